package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.test.rommatch.activity.PermissionListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The "金豆保护" (gold bean protection) permissions flow: checks the permissions, asks for them
 * through the permission-guide library's list page (request 110), and tells the page the outcome
 * with CheckAutoPermissionEvent.
 */
public class AutoPermissionHelper {
    public static final int REQUEST_CODE = 110;
    /** The permissions PermissionRequestRecorder.hasAllPermissions checks. */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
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
        EventBus.getDefault().post(new CheckAutoPermissionEvent(PermissionRequestRecorder.hasAllPermissions(context)));
    }

    /**
     * Asks the user to turn the protection on; confirming opens the permission list for request
     * 110. Once the permissions are granted the dialog is no longer offered.
     */
    public void showPermissionDialog(Activity activity) {
        if (destroyed || PermissionStateHolder.isDialogShown()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("金豆保护")
                .setMessage("开启保护权限，金豆不再丢失")
                .setPositiveButton("去开启", (dialog, which) -> activity.startActivityForResult(
                        new Intent(activity, PermissionListActivity.class)
                                .putExtra(PermissionListActivity.EXTRA_PERMISSIONS, PERMISSIONS), REQUEST_CODE))
                .setNegativeButton("取消", null)
                .show();
    }

    public void onPermissionGranted(Activity activity) {
        Toast.makeText(activity, "权限已开启", Toast.LENGTH_SHORT).show();
    }
}
