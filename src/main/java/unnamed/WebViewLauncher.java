package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;

/**
 * Opens a web page in the app's web view page (route /web/CommonWebViewPage).
 */
public class WebViewLauncher {

    /** A page of the app's web server, by its path there. */
    public static void launch(Context context, String path) {
        launch(context, path, true, "");
    }

    /**
     * relative: the address is a path on the app's web server (ApiUrlBuilder adds the host),
     * otherwise a full address. An empty title leaves the page's own.
     */
    public static void launch(Context context, String address, boolean relative, String title) {
        ARouter.getInstance().build("/web/CommonWebViewPage")
                .withString("title", title)
                .withString("html", relative ? ApiUrlBuilder.buildUrl(address) : address)
                .navigation(context);
    }
}
