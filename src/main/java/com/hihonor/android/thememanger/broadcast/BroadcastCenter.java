/*
 * Routes system broadcasts by action. A connectivity change queues download work, runs an update
 * check and may retry an unfinished theme renewal. A SIM change with status "LOADED" hands the
 * intent to ThemeService. A new user triggers disabling of PageActivity when that user is a
 * managed profile. onReceive guards the inputs and catches everything, so no handler failure
 * escapes the receiver. currentIsOwnerUser is a standalone static check for other callers.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.BadParcelableException;
import android.os.UserManager;

import com.hihonor.android.content.ContextEx;
import com.hihonor.android.content.pm.UserInfoEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.os.UserManagerEx;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.PageActivity;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.NetworkManager;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.downloader.DownloadService;
import com.hihonor.android.thememanager.service.ThemeService;
import com.hihonor.android.thememanager.update.UpdateCheck;
import com.hihonor.secure.android.common.intent.SafeIntent;

import unnamed.ThemeChangeHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;

/**
 * 广播处理中心：负责处理广播码流，分配给具体的处理模块来做
 */
public class BroadcastCenter extends BroadcastReceiver {

    private static final String TAG = "BroadcastReceiver";

    public static final String SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

    public static final String ACTION_VOLUME_STATE_CHANGED = "android.os.storage.action.VOLUME_STATE_CHANGED";

    public static final String ACTION_SIM_DATA_CHANGE = "com.hihonor.settingsprovider.sim_data_changed";

    public static final String KEY_VOLUME_STATE = "android.os.storage.extra.VOLUME_STATE";

    public static final int VOLUME_STATE_AMOUNT = 2;

    /**
     * 系统接收到广播时被调用
     *
     * @param context 上下文
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Catching Throwable means errors from SafeIntent or any handler are logged and swallowed,
        // and the broadcast never crashes the process.
        try {
            SafeIntent safeIntent = new SafeIntent(intent);
            // 1. 限制入参 context 不能为 null
            if (context == null) {
                LogUtil2.error(TAG, "onReceive --> null params");
                return;
            }
            // 2. 根据 action 来分配处理
            final String action = safeIntent.getAction();
            if (action == null) {
                LogUtil2.error(TAG, "onReceive --> null action");
                return;
            }

            LogUtil2.info(TAG, "startService to check download action=" + action);
            // The original intent, not the SafeIntent, is passed on, so each case that reads
            // extras catches BadParcelableException itself.
            handleAction(action, context, intent);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("onReceive startService to check download e ="), TAG);
        }
    }

    private void handleAction(final String action, Context context, Intent intent) {
        // Any action without a case, including the volume and SIM data constants declared above,
        // is only logged as a warning.
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION :
                actionConnectivity(context);
                break;

            case SIM_STATE_CHANGED :
                try {
                    // A missing extra gives null, which compares false, so the intent is forwarded
                    // only for an explicit "LOADED".
                    if ("LOADED".equals(intent.getStringExtra("ss"))) {
                        ThemeService.enqueueWork(context, intent);
                    }
                } catch (BadParcelableException e) {
                    LogUtil2.error(TAG, "SIM_STATE_CHANGED BadParcelableException");
                } catch (Exception e) {
                    LogUtil2.error(TAG, "SIM_STATE_CHANGED Exception");
                }
                break;

            case "android.intent.action.USER_ADDED" :
                try {
                    // A missing user handle extra becomes -1, which disableMainScreen rejects
                    // before doing any work.
                    disableMainScreen(context, intent.getIntExtra("android.intent.extra.user_handle", -1));
                } catch (BadParcelableException e) {
                    LogUtil2.error(TAG, "ACTION_USER_ADDED BadParcelableException");
                } catch (Exception e) {
                    LogUtil2.error(TAG, "ACTION_USER_ADDED Exception");
                }
                break;

            default :
                LogUtil2.warn(TAG, "no corresponding action");
                break;
        }
    }

    /**
     * Starts at true and turns false only when the user id is nonzero, so an exception while
     * reading the id still reports the owner. Example: user id 10 gives false. A null context
     * falls back to the application instance.
     */
    public static boolean currentIsOwnerUser(Context context) {
        boolean isOwner = true;
        try {
            if (context == null) {
                context = ThemeManagerApp.getApp();
            }
            if (ContextEx.getUserId(context) != 0) {
                isOwner = false;
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("currentIsOwnerUser CauseException : "), TAG);
        }
        return isOwner;
    }

    /**
     * Creates a package context as the given user so the component change applies to that user's
     * copy of the app. Only a managed profile gets PageActivity disabled. DONT_KILL_APP keeps the
     * running process alive.
     */
    private void disableMainScreen(Context baseContext, int userId) {
        if ((userId < 0) || (baseContext == null)) {
            LogUtil2.error(TAG, "disableMainScreen fail");
            return;
        }

        Context context;
        try {
            context = ContextEx.createPackageContextAsUser(baseContext, baseContext.getPackageName(),
                    0, UserHandleEx.getUserHandle(userId));
        } catch (Exception e) {
            LogUtil2.error(TAG, "disableMainScreen --> init context fail");
            return;
        }

        if (context == null) {
            LogUtil2.error(TAG, "disableMainScreen --> null context");
            return;
        }

        // "user" is the user manager service name. A null UserInfoEx leaves the component
        // unchanged.
        UserInfoEx userInfoEx = UserManagerEx.getUserInfoEx(
                (UserManager) context.getSystemService("user"), ContextEx.getUserId(context));
        if ((userInfoEx != null) && (userInfoEx.isManagedProfile())) {
            final ComponentName name = new ComponentName(context, PageActivity.class);
            context.getPackageManager()
                    .setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * action连接
     *
     * @param context context
     */
    private void actionConnectivity(Context context) {
        // Does nothing without an online service or a usable network, so the download and update
        // steps below run only while connected.
        if (!OnlineManager.getInstance().haveOnlineService()) {
            LogUtil2.error(TAG, "mService is null");
            return;
        }
        if (!NetworkManager.isNetworkAvailable(context)) {
            LogUtil2.error(TAG, "No network");
            return;
        }
        // Each connection queues a network-change download job, checks for updates and queues a
        // download-update job, in that order.
        Intent downloadIntent = new Intent();
        downloadIntent.putExtra("actionType", "com.hihonor.thememanager.network_change");
        DownloadService.enqueueWork(context, downloadIntent);

        UpdateCheck.INSTANCE.checkUpdate();

        Intent updateIntent = new Intent();
        updateIntent.putExtra("actionType", "com.hihonor.thememanager.download_update");
        DownloadService.enqueueWork(context, updateIntent);
        // 检测上次是否renewTheme未完成
        if (!ThemeHelper.checkTaskStatus(context, "ota_check_uncompleted")) {
            return;
        }
        LogUtil2.info(TAG,
                "Last OTA online theme update was uncompleted due to no network,try renew theme again");
        // If renewal is still needed, ThemeService receives a PRE_BOOT_COMPLETED action to redo
        // it. Otherwise the flag is cleared so later connections skip this check.
        if (ThemeChangeHelper.shouldRenewTheme(ThemeHelper.getDefaultThemeInfo(context),
                ThemeHelper.getCurrentThemeInfo())) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.intent.action.PRE_BOOT_COMPLETED");
            ThemeService.enqueueWork(context, serviceIntent);
        } else {
            LogUtil2.info("TAG", "Check theme on network connected, but no need to renew.");
            ThemeHelper.saveTaskStatus(context, "ota_check_uncompleted", false);
        }
    }
}
