package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gmiles.cleaner.CleanerPageActivity;
import com.gmiles.cleaner.appmanager.AppManageActivity;
import com.gmiles.cleaner.wechat.activity.WechatCleanActivity;

/**
 * Opens the cleaner SDK's feature pages.
 */
public class CleanPageLauncher {

    private static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent page(Context context, String title) {
        return new Intent(context, CleanerPageActivity.class).putExtra(CleanerPageActivity.EXTRA_TITLE, title);
    }

    public static void launchCpuCoolDown(Context context) {
        open(context, page(context, "手机降温"));
    }

    public static void launchPhoneAcceleration(Context context) {
        open(context, page(context, "手机加速"));
    }

    /** autoScan: the page starts scanning as it opens. */
    public static void launchJunkClean(Context context, boolean autoScan) {
        open(context, page(context, "垃圾清理").putExtra("autoScan", autoScan));
    }

    public static void launchPowerSaving(Context context) {
        open(context, page(context, "省电管家"));
    }

    public static void launchWechatClean(Context context) {
        open(context, new Intent(context, WechatCleanActivity.class));
    }

    public static void launchAppManage(Context context) {
        open(context, new Intent(context, AppManageActivity.class));
    }

    /** The clean panel's changing entry. */
    public static void launchDynamicFeature(Context context) {
        open(context, page(context, "病毒查杀"));
    }

    /** The junk clean page, scanning as it opens. */
    public static void openCleanPage(Context context) {
        launchJunkClean(context, true);
    }

    /** The junk clean page for the audit channel group: it waits for the user to start the scan. */
    public static void openReviewCleanPage(Context context) {
        launchJunkClean(context, false);
    }
}
