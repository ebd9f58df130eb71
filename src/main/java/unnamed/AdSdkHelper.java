package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * Starts the ad SDK: only its pre-init until the privacy agreement is accepted.
 */
public class AdSdkHelper {

    public static void init(Application application, boolean preInitOnly) {
        if (preInitOnly) {
            SceneAdSdk.preInit(application);
        } else {
            SceneAdSdk.init(application);
        }
    }
}
