package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Status bar icons: dark ones over a light page, light ones otherwise.
 */
public class StatusBarUtils {

    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
