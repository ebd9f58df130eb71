package unnamed;

/**
 * Posted when the auto-permission check has run, with whether the permissions are granted.
 */
public class CheckAutoPermissionEvent {
    private final boolean granted;

    public CheckAutoPermissionEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
