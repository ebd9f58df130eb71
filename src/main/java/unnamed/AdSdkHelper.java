package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.quavafen.charge.module.logout.BeforeLogoutHandler;

/**
 * Starts the ad SDK: only its pre-init until the privacy agreement is accepted.
 */
public class AdSdkHelper {

    public static void init(Application application, boolean preInitOnly) {
        SceneAdSdk.setBeforeLogoutHint(new BeforeLogoutHandler());
        if (preInitOnly) {
            SceneAdSdk.preInit(application);
        } else {
            SceneAdSdk.init(application);
        }
    }

    /** The full start, also run again after the SDK's params have changed. */
    public static void init(Application application) {
        init(application, false);
    }
}
