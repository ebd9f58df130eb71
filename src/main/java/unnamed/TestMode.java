/*
 * The enabled flag starts true and is passed to ApiUrlBuilder.getBaseUrl. Test mode means the
 * resulting URL contains "test".
 */
package unnamed;

import com.quavafen.stepaward.business.net.ApiUrlBuilder;

public class TestMode {
    private static boolean enabled = true;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        TestMode.enabled = enabled;
    }

    public static boolean isTestMode() {
        return ApiUrlBuilder.getBaseUrl(enabled).contains("test");
    }
}
