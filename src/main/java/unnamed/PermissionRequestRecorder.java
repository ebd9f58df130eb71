/*
 * Decides when to ask for runtime permissions and remembers when each permission group was last
 * asked, so requestPermissions asks for a missing permission at most once a day. Timestamps live
 * in SpUtils under one key per group: markRequested writes them and isRequestedRecently reads
 * them. The activity must forward its result to onRequestPermissionsResult, which stamps each
 * asked permission and counts grants in the static grantedCount. allPermissionsGranted compares
 * that count with the required list, and resetGrantedCount clears it before a new round.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavafen.stepaward.business.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Android 动态权限请求工具类
 */
public class PermissionRequestRecorder {


    /**
     * Passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * 权限请求间隔 - 1天
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * The three permissions checked by needsPermissionRequest and hasAllPermissions and requested
     * by requestRequiredPermissions. Their count is the total that allPermissionsGranted expects.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"

    };

    public static void requestRequiredPermissions(Activity activity) {
        requestPermissions(activity, REQUIRED_PERMISSIONS);
    }

    /**
     * Returns true as soon as one required permission is both outside its one-day window and not
     * granted. A denied permission that was asked for less than a day ago does not count, so this
     * can return false while permissions are still denied.
     */
    public static boolean needsPermissionRequest(Context context) {
        for (String permission : REQUIRED_PERMISSIONS) {
            // 权限请求间隔时间已满
            if (!isRequestedRecently(permission)) {
                // 判断授权情况
                if (isPermissionMissing(context, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the last-request time for the permission's group and reports whether less than a day
     * has passed. For example, a stamp 23 hours old gives true, while one 25 hours old gives
     * false. The two storage permissions share one timestamp, as do the two location ones, so
     * asking for one also throttles the other. Names outside the listed groups return false and
     * are never throttled.
     */
    public static boolean isRequestedRecently(String permissionName) {
        long last = 0;
        long nowTime = System.currentTimeMillis();
        switch (permissionName) {
            case PermissionNames.PHONE_STATE:
                last = SpUtils.getLong("phone_state_request_last_timestamp");

                return nowTime - last < ONE_DAY_MILLIS;
            case PermissionNames.READ_STORAGE:
            case PermissionNames.WRITE_STORAGE:
                last = SpUtils.getLong("storage_request_last_timestamp");

                return nowTime - last < ONE_DAY_MILLIS;
            case PermissionNames.COARSE_LOCATION:
            case PermissionNames.FINE_LOCATION:
                last = SpUtils.getLong("location_request_last_timestamp");

                return nowTime - last < ONE_DAY_MILLIS;
            case PermissionNames.WRITE_CALENDAR:
                last = SpUtils.getLong("calendar_request_last_timestamp");

                return nowTime - last < ONE_DAY_MILLIS;
            default:
                // 不管
                break;
        }
        return false;
    }

    /**
     * Stores the current time under the permission's group key. Names outside the listed groups
     * are ignored, which matches the default case of isRequestedRecently.
     */
    public static void markRequested(String permissionName) {
        long nowTime = System.currentTimeMillis();
        switch (permissionName) {
            case PermissionNames.PHONE_STATE:
                SpUtils.putLong("phone_state_request_last_timestamp", nowTime);
                break;
            case PermissionNames.READ_STORAGE:
            case PermissionNames.WRITE_STORAGE:
                SpUtils.putLong("storage_request_last_timestamp", nowTime);
                break;
            case PermissionNames.COARSE_LOCATION:
            case PermissionNames.FINE_LOCATION:
                SpUtils.putLong("location_request_last_timestamp", nowTime);
                break;
            case PermissionNames.WRITE_CALENDAR:
                SpUtils.putLong("calendar_request_last_timestamp", nowTime);
                break;
        }
    }

    /**
     * These strings serve as switch labels above and equal the platform permission names, so the
     * names the system returns in onRequestPermissionsResult match them directly.
     */
    public interface PermissionNames {
        /**
         * 电话状态权限
         */
        String PHONE_STATE = "android.permission.READ_PHONE_STATE";
        /**
         * 外部存储权限
         */
        String WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        /**
         * 外部存储权限
         */
        String READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        /**
         * 粗略定位
         */
        String COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
        /**
         * 精确定位
         */
        String FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        /**
         * 写入日历
         */
        String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    }


    /**
     * Running count shared by every caller and reset only by resetGrantedCount. Both
     * requestPermissions and onRequestPermissionsResult add to it.
     */
    private static int grantedCount;

    public static void resetGrantedCount() {
        grantedCount = 0;
    }

    /**
     * True only when exactly three grants have been counted since the last reset. For example, two
     * grants counted in requestPermissions plus one granted in the result callback make 3.
     */
    public static boolean allPermissionsGranted() {
        return grantedCount == REQUIRED_PERMISSIONS.length;
    }
    /**
     * 权限缺失（大部分是未授权）
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean isPermissionMissing(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Collects the permissions that are not granted and were not asked for within the last day,
     * counting already-granted ones along the way. Any exception is caught and printed, so no
     * failure reaches the caller.
     */
    public static void requestPermissions(Activity activity, String[] permissionsArray) {
        try {
            List<String> permissions = new ArrayList();
            for (int i = 0; i < permissionsArray.length; i++) {
                // 权限未授权且间隔时间到达
                if (ActivityCompat.checkSelfPermission(activity, permissionsArray[i]) != PackageManager.PERMISSION_GRANTED && !isRequestedRecently(permissionsArray[i])) {
                    permissions.add(permissionsArray[i]);
                } else if (!isPermissionMissing(activity, permissionsArray[i])) {
                    // Only granted permissions are counted, not ones skipped because they were
                    // asked for within the day.
                    grantedCount++;
                }
            }
            // With nothing to ask, no dialog is shown and no result callback follows.
            if (permissions.size() < 1) {
                return;
            }
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first required permission that is not granted. Each granted one checked
     * before that point gets its group timestamp refreshed, which keeps requestPermissions from
     * asking for its group for a day.
     */
    public static boolean hasAllPermissions(Context context) {

        for (String permission : REQUIRED_PERMISSIONS) {
            int hasPermission = ActivityCompat.checkSelfPermission(context, permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {

                return false;
            } else {
                markRequested(permission);

            }
        }
        return true;
    }

    /**
     * For each permission in the system's answer, counts a grant, starts the one-day window by
     * stamping the request time, and reports the outcome to the optional callback. grantResults is
     * indexed in step with permissions.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        switch (requestCode) {
            case REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedCount++;
                    }
                    String name = permissions[i];
                    markRequested(name);

                    boolean isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (callback != null) {
                        callback.onPermissionResult(name, isGranted);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a get_per analytics event carrying the permission name and its state. Any exception
     * from the tracker is caught and printed.
     */
    public static void reportPermission(Context mcontext,String per_name,String per_state) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("per_name", per_name);//权限名
            params.put("per_state", per_state);//权限状态
            AnalyticsTracker.getInstance(mcontext).trackEvent("get_per", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per permission from onRequestPermissionsResult, in the order the system returned
     * them.
     */
    public interface PermissionCallback {
        /**
         * 权限结果回调
         *
         * @param permissionName
         * @param isGranted
         */
        void onPermissionResult(String permissionName, boolean isGranted);
    }
}
