package unnamed;

/**
 * The outcome of a connection WifiScanManager started: posted on EventBus.
 */
public class WifiLinkEvent {

    private final boolean success;

    public WifiLinkEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
