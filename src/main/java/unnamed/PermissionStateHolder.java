package unnamed;

/**
 * Whether the auto-permission dialog has done its part in this run of the main page: set once the
 * permissions are found granted, after which the dialog is not offered again.
 */
public class PermissionStateHolder {
    private static boolean dialogShown;

    public static void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static void clear() {
        dialogShown = false;
    }
}
