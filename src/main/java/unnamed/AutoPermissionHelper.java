package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.test.rommatch.activity.PermissionListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The protection permissions flow: checks them, asks for them through the permission list
 * (request 110), and tells the page the outcome.
 */
public class AutoPermissionHelper {
    public static final int REQUEST_CODE = 110;
    private final Activity activity;
    private boolean destroyed;

    public AutoPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /**
     * Posts whether the permissions are granted, for the page to act on.
     */
    public void startAutoPermission(Context context) {
        if (destroyed) {
            return;
        }
        EventBus.getDefault().post(new CheckAutoPermissionEvent(PermissionUtils2.hasAllPermissions(context)));
    }

    public void showPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("金豆保护")
                .setMessage("开启保护权限，金豆不再丢失")
                .setPositiveButton("去开启", (dialog, which) ->
                        activity.startActivityForResult(new Intent(activity, PermissionListActivity.class), REQUEST_CODE))
                .setNegativeButton("取消", null)
                .show();
    }

    public void onPermissionGranted(Activity activity) {
        Toast.makeText(activity, "权限已开启", Toast.LENGTH_SHORT).show();
    }
}
