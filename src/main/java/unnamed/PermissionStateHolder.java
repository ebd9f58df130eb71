package unnamed;

/**
 * Whether the auto-permission dialog has been shown in this run of the main page.
 */
public class PermissionStateHolder {
    private static boolean dialogShown;

    public static void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    public static void clear() {
        dialogShown = false;
    }
}
