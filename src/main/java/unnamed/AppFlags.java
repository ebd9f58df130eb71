package unnamed;

/**
 * A process-wide flag that the main page resets when it is destroyed.
 */
public class AppFlags {
    private static boolean enabled;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void reset() {
        enabled = false;
    }
}
