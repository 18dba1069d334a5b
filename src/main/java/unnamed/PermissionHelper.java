/*
 * Checks, requests and reacts to runtime permissions for an activity. checkAndRequestPermission
 * picks the set to check: storage and phone state, or storage alone in local-only mode or for a
 * system app whose telephony flag reads 1. If any is missing, it asks for the whole set under
 * request code 1001, either directly or through an external multi-permission screen, and returns
 * whether all were already granted. The activity forwards its results to
 * onRequestPermissionsResult, which shows dialog 1 on a denial. createPermissionDialog builds an
 * explanation dialog whose buttons open the app's settings page or finish the activity.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.provider.Settings;
import android.view.View;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class PermissionHelper {
    /**
     * Log tag used by every message in this class.
     */
    public static final String TAG = "PermissionHelper";

    /**
     * Right-button handler: dismisses the dialog, opens this app's system details page, then
     * finishes the activity. If startActivity throws, the failure is only logged and finish is
     * skipped, so the activity stays open with the dialog already gone.
     */
    private static void openSettingsAction(AlertDialog alertDialog, Activity activity, View view) {
        // Enter and exit instrumentation calls bracket the handler; exceptions are caught in
        // between so the exit call is still reached.
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app, with the package name taken from the application object
        // rather than from the activity.
        intent.setData(Uri.fromParts("package", ThemeManagerApp.getApp().getPackageName(), null));
        try {
            ThemeHelper.safeDismissDialog(alertDialog);
            activity.startActivity(intent);
            activity.finish();
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, "startActivityForResult ActivityNotFoundException ");
        } catch (Exception e) {
            LogUtil2.error(TAG, "startActivityForResult Exception ");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Left-button handler: dismisses the dialog and finishes the activity, logging any exception
     * instead of letting it escape past the exit call.
     */
    private static void finishAction(AlertDialog alertDialog, Activity activity, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        try {
            ThemeHelper.safeDismissDialog(alertDialog);
            activity.finish();
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "activityFinish BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error(TAG, "activityFinish Exception ");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Cancel handler, reached by the back key because outside touches do not cancel; same
     * dismiss-and-finish as the left button but without click instrumentation.
     */
    private static void finishOnCancelAction(AlertDialog alertDialog, Activity activity, DialogInterface dialog) {
        try {
            ThemeHelper.safeDismissDialog(alertDialog);
            activity.finish();
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "activityFinish BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error(TAG, "activityFinish Exception ");
        }
    }

    /** Asks the system for the permissions; the result reaches the activity under requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 检查并请求权限
     *
     * @param activity activity
     */
    public static boolean checkAndRequestPermission(Activity activity) {
        LogUtil2.info(TAG, "checkPermission");
        // A null activity reports true, as though permissions were granted, so the caller proceeds
        // without any request.
        if (activity == null) {
            LogUtil2.error(TAG, "checkPermission fail for context is Empty");
            return true;
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // Both must hold: the package carries FLAG_SYSTEM and the telephony flag reads 1.
        boolean isSystemApp = isSystemApp(activity, activity.getPackageName()) && supportNewPermissionCheck();
        // Example: local-only mode, or a system app on a supporting device, checks just
        // WRITE_EXTERNAL_STORAGE; otherwise READ_PHONE_STATE is checked as well.
        if (ThemeHelper.isOnlyLocal() || isSystemApp) {
            LogUtil2.error(TAG, "checkPermission local check only storage check");
            permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Always takes the in-app request path, never the external screen.
        return checkAndRequestPermission(activity, permissions, true);
    }

    /**
     * 检查并请求权限固定权限列表
     *
     * @param activity activity
     * @param permissions 被检查的权限列表
     * @param requestLocal 是否调用本身的请求权限接口
     * @return 是否有权限 true是有权限，false是无权限
     */
    public static boolean checkAndRequestPermission(Activity activity, String[] permissions, boolean requestLocal) {
        // A null activity or an empty list returns true without asking for anything.
        if (activity == null || CollectionUtils.isEmpty(permissions)) {
            LogUtil2.error(TAG, "checkPermission fail --> null params");
            return true;
        }
        boolean isPermissionNotExit = false;
        // Stops at the first missing permission; the request below still covers the whole array,
        // including entries already granted.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                isPermissionNotExit = true;
                break;
            }
        }
        if (isPermissionNotExit) {
            if (requestLocal) {
                LogUtil2.info(TAG, "local request permission");
                // Code 1001 is the one onRequestPermissionsResult filters on.
                activity.requestPermissions(permissions, 1001);
            } else {
                LogUtil2.info(TAG, "goto system request permission");
                // On this path the answer comes back through the activity's onActivityResult with
                // code 1001, unless the fallback request is used.
                gotoSystemManagerCheckPermission(activity, permissions, 1001);
            }
        }
        // True only when every listed permission was granted at call time; a request just sent
        // counts as false.
        return !isPermissionNotExit;
    }

    /**
     * 是否支持手机识别码的新的校验方式
     */
    private static boolean supportNewPermissionCheck() {
        boolean isSupport = false;
        // If this lookup yields null, getDeclaredField throws NullPointerException, which the
        // generic catch absorbs, so the result stays false.
        Class clazz = TelephonyManagerResolver.getHwTelephonyManagerClass();
        try {
            Field supportField = clazz.getDeclaredField("SUPPORT_SYSTEMAPP_GET_DEVICEID");
            supportField.setAccessible(true);
            // Any value other than 1, or any failure to find or read the field, leaves the result
            // false.
            isSupport = supportField.getInt(clazz) == 1;
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            LogUtil2.error(TAG, "supportNewPermissionCheck has an error");
        } catch (Exception e) {
            LogUtil2.error(TAG, "supportNewPermissionCheck, exception");
        }
        return isSupport;
    }

    /**
     * 检查权限
     *
     * @param context context
     * @param permission permission
     * @return 是否有权限 true是有权限，false是无权限
     */
    public static boolean checkGrantedPermission(Context context, String permission) {
        // Unlike checkAndRequestPermission, a null context counts as not granted.
        if (context == null) {
            LogUtil2.error(TAG, "check permission error:context is null");
            return false;
        }
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            LogUtil2.info(TAG, "check granted Permission true");
            return true;
        }
        LogUtil2.info(TAG, "check granted Permission false");
        return false;
    }

    /**
     * 创建权限提示框
     *
     * @param activity activity
     * @return dialog
     */
    public static AlertDialog createPermissionDialog(Activity activity) {
        // Returns null for a null activity, so callers must check before showing it.
        if (activity == null) {
            LogUtil2.error(TAG, "createPermissionDialog fail --> null params");
            return null;
        }
        View customView = View.inflate(activity, R.layout.common_dialog_permission, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customView);
        // Both ids must exist in the inflated layout, or setListeners fails on a null button.
        HwButton leftButton = customView.findViewById(R.id.dialog_common_left_button);
        HwButton rightButton = customView.findViewById(R.id.dialog_common_right_button);
        // The dialog is built but not shown; the caller has to show it.
        AlertDialog dialog = builder.create();
        // Outside touches do not cancel, so only the two buttons or the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        setListeners(rightButton, leftButton, dialog, activity);
        return dialog;
    }

    // Right button opens the app settings page; left button and cancel finish the activity.
    private static void setListeners(
            HwButton rightButton,
            HwButton leftButton,
            AlertDialog dialog,
            Activity activity) {
        rightButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSettingsOnClick(dialog, activity, v);
                    }
                });
        leftButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishOnClick(dialog, activity, v);
                    }
                });
        // Back-key cancel finishes the activity just as the left button does.
        dialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finishOnCancel(dialog, activity, dialogInterface);
                    }
                });
    }

    public static void finishOnClick(AlertDialog dialog, Activity activity, View v) {
        PermissionHelper.finishAction(dialog, activity, v);
    }

    public static void finishOnCancel(AlertDialog dialog, Activity activity, DialogInterface v) {
        PermissionHelper.finishOnCancelAction(dialog, activity, v);
    }

    public static void openSettingsOnClick(AlertDialog dialog, Activity activity, View v) {
        PermissionHelper.openSettingsAction(dialog, activity, v);
    }

    /**
     * 统一权限请求界面
     *
     * @param activity activity
     * @param permissions permissions
     * @param requestCode requestCode
     */
    private static void gotoSystemManagerCheckPermission(Activity activity, String[] permissions, int requestCode) {
        LogUtil2.info(TAG, "gotoSystemManagerCheckPermission start");
        if (activity == null) {
            LogUtil2.error(TAG, "gotoSystemManagerCheckPermission fail --> null params");
            return;
        }
        try {
            // Targets one explicit package with the multi-permission action, passing the
            // permission array as an extra.
            Intent intent = new Intent("hihonor.intent.action.REQUEST_MULTI_PERMISSIONS");
            intent.setPackage("com.hihonor.systemmanager");
            intent.putExtra("KEY_HW_PERMISSION_ARRAY", permissions);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If the external screen cannot be started, falls back to the normal runtime request
            // with the same code, so the answer then reaches onRequestPermissionsResult.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 是否是系统应用
     *
     * @param context context
     * @param pkg pkg
     * @return true是系统应用，false不是系统应用
     */
    private static boolean isSystemApp(Context context, String pkg) {
        if (context == null) {
            LogUtil2.error(TAG, "isSystemApp fail --> context is null");
            return false;
        }
        boolean result = false;
        try {
            // Flag 0 asks for no extra package data; only the FLAG_SYSTEM bit of flags is tested.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
            if (applicationInfo != null) {
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    result = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is logged and reported as not a system app.
            LogUtil2.error(TAG, LogUtil2.printException(e));
        }
        return result;
    }

    public void onRequestPermissionsResult(
            Activity activity, int requestCode, int[] grantResults) {
        // The activity must forward its own callback here; a null activity or an empty result
        // array, which the system sends when the request is interrupted, is ignored.
        if (activity == null || CollectionUtils.isEmpty(grantResults)) {
            LogUtil2.error(TAG, "setPermissionResult fail --> null params");
            return;
        }
        // Only code 1001, the one used by checkAndRequestPermission, is handled.
        if (requestCode == 1001) {
            setPermissionResult(activity, grantResults);
        }
    }

    private void setPermissionResult(@NotNull Activity activity, int[] grantResults) {
        // Walks the results in order and stops at the first denial. Example: {GRANTED, DENIED}
        // runs the cache check for the first entry, then shows the dialog for the second.
        for (final int grantResult : grantResults) {
            LogHelper.logValue(grantResult, "onRequestPermissionsResult result ", TAG);
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                // Requests managed dialog 1 by id; the activity's onCreateDialog has to supply it.
                activity.showDialog(1);
                return;
            } else {
                String cacheFilePath = ThemeHelper.getCacheFilePath(ThemeManagerApp.getApp());
                // Without a cache path this entry is skipped and the loop moves on to the next
                // result.
                if (cacheFilePath == null) {
                    LogUtil2.error(TAG, "path is null");
                    continue;
                }
                File themeFile = new File(cacheFilePath);
                List<ThemeInfo> localList = ThemeHelper.getLocalTheme(activity);
                boolean localListIsEmpty = CollectionUtils.isEmpty(localList);
                // A granted entry passes quietly only when the cache file exists, passes
                // checkHwtIsExist and local themes are present; otherwise it only logs.
                if (themeFile.exists() && ThemeHelper.checkHwtIsExist(themeFile) && !localListIsEmpty) {
                    continue;
                } else {
                    LogUtil2.info(TAG, "onRequestPermissionsResult startScanThemeTask");
                }
            }
        }
    }
}
