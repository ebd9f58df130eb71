/*
 * Reads whether the privacy agreement was accepted from a private preferences file, through one
 * instance shared by every caller and created on the first request.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has accepted the privacy agreement, kept in preferences.
 */
public class PrivacyAgreement {
    private static PrivacyAgreement instance;
    private final SharedPreferences prefs;

    private PrivacyAgreement(Context context) {
        // Only the application context is kept, so the long-lived shared instance holds on to no
        // page.
        prefs = context.getApplicationContext().getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE);
    }

    public static synchronized PrivacyAgreement getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyAgreement(context);
        }
        return instance;
    }

    public boolean isAgreed() {
        // A missing key reads as false: not agreed until true is stored under "agreed".
        return prefs.getBoolean("agreed", false);
    }
}
