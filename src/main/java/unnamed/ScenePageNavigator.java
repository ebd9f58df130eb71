package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * Opens one of the ad SDK's pages by its path.
 */
public class ScenePageNavigator {

    public static void openPage(Context context, String path) {
        SceneAdSdk.launch(context, path);
    }
}
