/*
 * Checks and requests runtime permissions for a fixed group of phone-state and storage
 * permissions, and limits repeat prompts with per-group request timestamps saved through SpUtils.
 * requestMissingPermissions adds each already-granted permission to a shared static counter and
 * asks the system for the rest under requestCode. The activity's result callback must be forwarded
 * to dispatchPermissionResult, which adds newly granted permissions to the same counter and
 * records a request time for each. isRequestedRecently compares those times with one day.
 * resetGrantedCount has to run before a new round for allGranted to see a fresh count.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavafen.stepaward.business.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限检测/申请工具类.
 */
public class PermissionHelper {

    /**
     * Passed to the system with each request and matched in dispatchPermissionResult, which
     * ignores results that carry any other code.
     */
    public static final int requestCode = 1;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in int before widening to long.
     */
    private static final long oneDayMillis = 24 * 60 * 60 * 1000;

    /**
     * requestMissingPermissions and dispatchPermissionResult both add to this counter; only
     * resetGrantedCount sets it back to zero.
     */
    private static int grantedCount;

    /**
     * requestAllPermissions, needsPermissionRequest and hasAllPermissions all work on this group,
     * and its length of three is what allGranted compares with.
     */
    private static final String[] permissions = {PermissionNames.phoneStatePermission,
            PermissionNames.readStoragePermission, PermissionNames.writeStoragePermission};

    public static void requestAllPermissions(Activity activity) {

        requestMissingPermissions(activity, permissions);
    }

    /**
     * Returns true as soon as any permission in the group has not been asked within the last day.
     * It reads only timestamps, not whether the permission is held.
     */
    public static boolean needsPermissionRequest() {

        for (String permission : permissions) {

            if (!isRequestedRecently(permission)) {
                return true;
            }

        }

        return false;
    }

    public interface PermissionNames {
        public String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;

        public String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        public String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;

        public String coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
        public String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;

        public String writeCalendarPermission = Manifest.permission.WRITE_CALENDAR;
    }

    /**
     * Maps a permission to its group's timestamp key: both storage permissions share one key and
     * both location permissions share another. If the last storage request was at T, then at T +
     * 23 h the difference is below 86,400,000, the case breaks and true is returned; at T + 24 h
     * it returns false. Permissions not listed return false.
     */
    public static boolean isRequestedRecently(String permission) {

        long currentTimeStamp = System.currentTimeMillis();

        switch (permission) {
            case PermissionNames.writeStoragePermission:
            case PermissionNames.readStoragePermission: {

                if (currentTimeStamp - SpUtils.getLong(
                        "storage_request_last_timestamp") >= oneDayMillis) {
                    return false;
                }

                break;
            }

            case PermissionNames.coarseLocationPermission:
            case PermissionNames.fineLocationPermission: {

                if (currentTimeStamp - SpUtils.getLong(
                        "location_request_last_timestamp") >= oneDayMillis) {
                    return false;
                }

                break;
            }

            case PermissionNames.writeCalendarPermission: {

                if (currentTimeStamp - SpUtils.getLong(
                        "calendar_request_last_timestamp") >= oneDayMillis) {
                    return false;
                }

                break;
            }

            case PermissionNames.phoneStatePermission: {

                if (currentTimeStamp - SpUtils.getLong(
                        "phone_state_request_last_timestamp") >= oneDayMillis) {
                    return false;
                }

                break;
            }

            default:
                return false;
        }

        return true;
    }

    /**
     * Writes the current time under the same group keys that isRequestedRecently reads, so
     * recording one storage permission marks both as recent. Unlisted permissions write nothing.
     */
    public static void recordRequestTime(String permission) {

        long currentTimeStamp = System.currentTimeMillis();

        switch (permission) {
            case PermissionNames.writeStoragePermission:
            case PermissionNames.readStoragePermission: {

                SpUtils.putLong("storage_request_last_timestamp",
                        currentTimeStamp);
                break;
            }

            case PermissionNames.coarseLocationPermission:
            case PermissionNames.fineLocationPermission: {

                SpUtils.putLong("location_request_last_timestamp",
                        currentTimeStamp);
                break;
            }

            case PermissionNames.writeCalendarPermission: {

                SpUtils.putLong("calendar_request_last_timestamp",
                        currentTimeStamp);
                break;
            }

            case PermissionNames.phoneStatePermission: {

                SpUtils.putLong(
                        "phone_state_request_last_timestamp",
                        currentTimeStamp);
                break;
            }

            default:
                break;
        }
    }

    public static void resetGrantedCount() {
        grantedCount = 0;
    }

    /**
     * This is an exact comparison. The count grows with each granted permission, so it can pass
     * the list length, and then this stays false until reset.
     */
    public static boolean allGranted() {

        if (grantedCount == permissions.length) {
            return true;
        }

        return false;
    }

    public static void showLocationPermissionHint(Activity activity) {

        // Only the coarse-location key is read, and fine location shares it. Within a day of the
        // last request a toast is shown instead of a new system prompt.
        if (isRequestedRecently(PermissionNames.coarseLocationPermission)) {
            Toast.makeText(activity, "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            requestMissingPermissions(activity,
                    new String[]{PermissionNames.coarseLocationPermission});
        }

    }

    public static boolean isPermissionMissing(Context context, String permission) {

        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * 请求缺失的权限
     *
     * @param permissionList 需要请求的权限
     */
    public static void requestMissingPermissions(Activity activity, String[] permissionList) {

        // Any exception while checking or requesting is caught and printed, so the caller gets no
        // sign of failure.
        try {

            List<String> needRequestPermission = new ArrayList<>();

            for (int i = 0; i < permissionList.length; i++) {

                if (ActivityCompat.checkSelfPermission(activity, permissionList[i])
                        == PackageManager.PERMISSION_GRANTED) {//判断是否拥有权限

                    // Each call adds every already-granted entry again, so two calls without
                    // resetGrantedCount count the same permissions twice.
                    grantedCount++;

                }
                else {
                    needRequestPermission.add(permissionList[i]);
                }

            }

            // When nothing is missing no request is made, so no result callback arrives for this
            // call and no timestamp is recorded.
            if (needRequestPermission.size() < 1) {
                return;
            }

            String[] list = new String[needRequestPermission.size()];

            ActivityCompat
                    .requestPermissions(activity, needRequestPermission.toArray(list), requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the system each time and leaves grantedCount untouched, unlike allGranted.
     */
    public static boolean hasAllPermissions(Context context) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 收到权限申请回调
     */
    public static void dispatchPermissionResult(Activity activity, int code, String[] permissions,
                                                int[] grantResults, PermissionResultListener listener) {
        switch (code) {
            case PermissionHelper.requestCode:

                // Reads grantResults at the same index as permissions. A request time is recorded
                // for every permission in the result, granted or denied, so a denial also starts
                // the one-day wait. The listener is called once per permission, in result order.
                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedCount++;
                    }
                    String permission = permissions[i];
                    PermissionHelper.recordRequestTime(permission);

                    if (listener != null) {
                        listener.onResult(permission, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    }
                }
                break;
        }
    }

    public interface PermissionResultListener {
        void onResult(String permission, boolean isGranted);
    }

    /**
     * Sends a "get_per" analytics event with the permission name and state; any failure is
     * printed, not thrown.
     */
    public static void trackPermissionState(Context context, String name, String state) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("per_name", name);
            map.put("per_state", state);
            AnalyticsTracker.getInstance(context).trackEvent("get_per", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
