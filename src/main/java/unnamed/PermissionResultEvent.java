package unnamed;

/**
 * Posted with the outcome of the protection-permission request.
 */
public class PermissionResultEvent {
    private boolean granted;

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
