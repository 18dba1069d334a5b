/*
 * Answers permission questions for a context, an app or an activity. It checks whether each
 * permission is granted at runtime, whether the app's manifest requests it, whether the system
 * would show a rationale for it, and whether any of them is a location permission. The array
 * checks stop at the first permission that decides the answer.
 */
package unnamed;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * 权限工具类
 */
public class PermissionUtil {
    /**
     * Coarse and fine location, the two permissions isLocationPermission matches against.
     */
    public static final String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static boolean isPermissionGranted(Context context, String permission) {

        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * 判断权限是否全部已获取
     *
     * @param context 上下文
     * @param permissions 权限
     * @return 是否获取权限true已获取 false没获取
     */
    public static boolean isPermissionGranted(Context context, String[] permissions) {
        // A null or empty array counts as all granted, so it returns true with nothing to check.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                boolean ret = isPermissionGranted(context, permission);
                if (!ret) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 判断当前应用是否有指定权限
     *
     * @param app Application
     * @param permissions 权限
     * @return true-有权限，false-无权限
     */
    public static boolean isAppHasPermission(Application app, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        try {
            PackageManager packageManager = app.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    app.getPackageName(),
                    PackageManager.GET_PERMISSIONS
            );

            // requestedPermissions lists what the manifest declares, so finding a permission here
            // does not mean the user granted it.
            List<String> permissionList = Arrays.asList(packageInfo.requestedPermissions);
            for (String permission : permissions) {
                if (!permissionList.contains(permission)) {
                    return false;
                }
            }
            return true;

        } catch (PackageManager.NameNotFoundException exception) {
            McCardLogger.e("PermissionUtil", exception, "PackageManager.NameNotFoundException");
        }
        return false;
    }

    /**
     * 是否存在被禁止并且不弹框的权限
     *
     * @param activity activity
     * @param permissions 权限
     * @return true - 至少一个权限被禁止并且不弹框
     */
    public static boolean isForbiddenPermission(Activity activity, String[] permissions) {
        // A null activity reports no forbidden permission.
        if (activity == null) {
            return false;
        }
        // shouldShowRequestPermissionRationale also returns false for a permission that was never
        // requested or is already granted, so true here does not by itself prove a denial.
        for (String permission : permissions) {
            boolean showRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permission);
            // One permission without a rationale is enough for true.
            if (!showRequestPermissionRationale) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是定位权限
     *
     * @param permissions 权限
     * @return true - 是定位权限
     */
    public static boolean isLocationPermission(String[] permissions) {
        // Any single match is enough; for example, {CAMERA, ACCESS_FINE_LOCATION} returns true.
        List<String> list = Arrays.asList(LOCATION_PERMISSION);
        for (String permission : permissions) {
            if (list.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否展示UI
     *
     * @param activity activity
     * @param permissions 权限
     * @return true - UI可以，false UI隐藏
     */
    public static boolean isShowUi(Activity activity, String[] permissions) {
        // A null activity hides the UI.
        if (activity == null) {
            return false;
        }
        // For a non-null activity this is the inverse of isForbiddenPermission: the UI shows only
        // when every permission would show a rationale, and an empty array gives true.
        for (String permission : permissions) {
            boolean showRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permission);
            if (!showRequestPermissionRationale) {
                return false;
            }
        }
        return true;
    }

}
