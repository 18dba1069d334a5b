/*
 * Base activity offering runtime permission checks with two result paths. checkPermission requests
 * missing permissions under request code 1 and reports through the overridable array-based success
 * and failure hooks. checkPermissionCustomized stores a PermissionResultListener, uses the
 * caller's request code, and reports through that listener plus the code-based success hook.
 * onRequestPermissionsResult routes by request code: 1 goes to the array hooks, any other code
 * goes to handlePermissionRequestResult. The class also applies pad padding before creation and
 * offers action-bar theming and a display-cutout setting for unfolded devices.
 */
package com.hihonor.membercard.ui.webview;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DisplayUtils3;
import unnamed.McCardLogger;
import androidx.core.app.ActivityCompat;
import unnamed.ScreenUtils;
import unnamed.DisplayUtil;

public class BaseCheckPermissionActivity extends FragmentActivity {
    /**
     * Holds the permissions that the last check call found not granted; it is cleared at the start
     * of each check and shared by both check methods.
     */
    protected List<String> mRequestList = new ArrayList<>();
    /**
     * Set by checkPermissionCustomized and kept for later results; it may be null, so each use is
     * null-checked.
     */
    private PermissionResultListener permissionResultListener;

    public interface PermissionResultListener {
        void grantedAll();

        void refused(List<String> refusedPermissionList);

        void closedForeverByUser(List<String> refusedPermissionList);
    }

    /**
     * 是否需要EventBus进行注册
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Pad padding is applied before super.onCreate, using the ids from getContentViewIds,
        // which subclasses may override.
        DisplayUtils3.setPadPadding(this, getContentViewIds());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTitle(final int resId) {
        super.setTitle(resId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one checkPermission uses; an empty result array triggers neither
        // hook.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // The first denied entry sends the whole request to onRequestPermissionFailed;
                // success needs every entry granted.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        onRequestPermissionFailed(permissions, grantResults);
                        return;
                    }
                }
                onRequestPermissionSuccess(permissions, grantResults);
            }
        } else {
            handlePermissionRequestResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stops at the first denied permission. If a rationale would still be shown, the listener gets
     * refused; otherwise the hint hook runs first and the listener gets closedForeverByUser. Both
     * listener calls pass the full permissions array, not only the denied entry.
     */
    private void handlePermissionRequestResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            // shouldShowRequestPermissionRationale returns true after a plain denial and false
            // once the user has chosen not to be asked again.
            boolean isUserNotRemind = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);

            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (isUserNotRemind) {
                    if (permissionResultListener != null) {
                        permissionResultListener.refused(Arrays.asList(permissions));
                    }
                    McCardLogger.d("request permission is forbid:" + permissions[i]);
                } else {
                    onUserForbidPermissionHint(permissions[i], requestCode);
                    if (permissionResultListener != null) {
                        permissionResultListener.closedForeverByUser(Arrays.asList(permissions));
                    }
                }
                return;
            }
        }
        // Reached only when every permission is granted.
        onRequestPermissionSuccess(permissions, requestCode);
        if (permissionResultListener != null) {
            permissionResultListener.grantedAll();
        }
    }

    public void checkPermission(@NonNull String[] permissions) {
        McCardLogger.d("checkPermission start");
        // Only the missing permissions are requested; for example, for CAMERA and STORAGE with
        // CAMERA already granted, only STORAGE is asked for, under code 1.
        mRequestList.clear();
        int size = permissions.length;
        int[] grantResults = new int[size];
        if (permissions.length > 0) {
            int index = 0;
            for (String permission : permissions) {
                //未授权的权限存入mRequestList
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mRequestList.add(permission);
                }
                grantResults[index++] = result;
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
        }
        // With nothing missing, success is reported at once with the per-permission results and no
        // system dialog appears; an empty input array also ends up here.
        if (ScreenUtils.isCollectionEmpty(mRequestList)) {
            onRequestPermissionSuccess(permissions, grantResults);
        } else {
            requestPermission(mRequestList, 1);
        }
    }

    /** 应用层自定义权限申请回调 */
    public void checkPermissionCustomized(@NonNull String[] permissions, int requestCode, PermissionResultListener permissionResultListener) {
        // Replaces any earlier listener; the new one is kept for the later result callback.
        this.permissionResultListener = permissionResultListener;
        mRequestList.clear(); //未授权权限数组
        int size = permissions.length;
        int[] grantResults = new int[size]; //授权结果数组
        if (permissions.length > 0) {
            int index = 0;
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mRequestList.add(permission);
                }
                grantResults[index++] = result;
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
        }
        // An empty permissions array leaves the list empty, so it is reported as all granted with
        // no dialog.
        if (ScreenUtils.isCollectionEmpty(mRequestList)) {  //检查权限是否已获取，如果已获取直接返回就可以了
            onRequestPermissionSuccess(permissions, requestCode);
            if (permissionResultListener != null) {
                permissionResultListener.grantedAll();
            }
        } else {
            requestPermission(mRequestList, requestCode);
        }
    }

    /**
     * A null or empty list sends no request, so no result callback follows.
     */
    protected void requestPermission(List<String> list, int identityCode) {
        if (list != null && list.size() > 0) {
            ActivityCompat.requestPermissions(BaseCheckPermissionActivity.this,
                    list.toArray(new String[0]), identityCode);
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(@NonNull String[] permissions, int identityCode) {
        // An empty array sends no request, so onRequestPermissionsResult is not called.
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(BaseCheckPermissionActivity.this,
                    permissions, identityCode);
        }
    }

    /**
     * Returns true only if every permission is granted; an empty array returns false, while
     * checkPermission treats an empty array as success.
     */
    public boolean checkPermissionsState(@NonNull String[] permissions) {
        boolean hasPermisson = true;
        if (permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasPermisson = false;
                    break;
                }
            }
        } else {
            hasPermisson = false;
        }
        return hasPermisson;
    }

    /**
     * 权限申请失败的回调
     */
    protected void onRequestPermissionFailed(@NonNull String[] permission, @NonNull int[] grantResults) {
    }

    /**
     * 权限循环申请完毕后的回调
     */
    protected void onRequestPermissionSuccess(@NonNull String[] permission, @NonNull int[] grantResults) {
    }

    /**
     * 权限申请成功的回调
     */
    protected void onRequestPermissionSuccess(@NonNull String[] permission, int identityCode) {
        McCardLogger.d("==onRequestPermissionSuccess===requestCode:" + identityCode);
    }

    protected void onUserForbidPermissionHint(String permission, int identityCode) {
        McCardLogger.d("==onUserForbidPermissionHint====permission:"
                + permission + " requestCode:" + identityCode);
    }

    /**
     * 获取rootView的id
     */
    protected int[] getContentViewIds() {
        // Default root id used for pad padding and ring setup; subclasses can return other ids or
        // none.
        return new int[]{android.R.id.content};
    }

    protected void setActionBartTheme(int id) {
        // The framework action_bar view is found by its id name, and nothing changes if it is
        // absent. The same resource id is used as a drawable for the bar and as a color for the
        // status bar, so it must resolve as both.
        int action_bar_id = Resources.getSystem().getIdentifier("action_bar", "id", "android");
        View actionBar = findViewById(action_bar_id);
        if (actionBar != null) {
            actionBar.setBackground(getDrawable(id));
            getWindow().setStatusBarColor(getResources().getColor(id, null));
        }
    }

    protected void setForPad() {
        McCardLogger.d("get in setForPad");
        // The short-edges cutout mode is set only in landscape on devices that DisplayUtil reports
        // as unfolded foldables; in all other cases the window attributes are left untouched.
        if (DisplayUtils3.isScreenLandscape(this)) {
            boolean isAbove13IFD = DisplayUtil.isUnFoldMagicFoldableDevice(this);
            if (isAbove13IFD) {
                McCardLogger.d("should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
                WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
                mLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(mLayoutParams);
            }
        }
    }
}
