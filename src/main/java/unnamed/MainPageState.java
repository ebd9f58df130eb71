package unnamed;

/**
 * Whether the main page has been shown.
 */
public class MainPageState {
    private static boolean shown;

    public static void setShown(boolean value) {
        shown = value;
    }
}
