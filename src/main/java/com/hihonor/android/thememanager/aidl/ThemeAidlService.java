/*
 * Runs a bound service whose binder lets permitted callers ask for a theme, wallpaper or
 * lock-style change and get a result code back. requestSwitchTheme enforces the permission and
 * sends the desktop-wallpaper action straight to ThemeService. For other requests it stores the
 * caller's callback in a static map keyed by package name, then starts one of three AsyncTasks
 * chosen by that package. ThemeTask and LockStyleTask report back on the main thread through
 * forwardResult and sendResult, which call the stored callback and then drop it. WallpaperTask
 * only refreshes an open wallpaper setting page. Every use of the map in this class holds the
 * map's own lock, and onDestroy empties it.
 */
package com.hihonor.android.thememanager.aidl;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;
import com.hihonor.android.thememanager.service.ThemeService;
import com.hihonor.android.thememanager.wallpaper.WallPaperSetActivity;
import com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils2;
import unnamed.DiyApplyTask;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.ModuleInfoHelper;
import unnamed.ThemeApplyHelper2;
import unnamed.ThemeFileUtils;
import unnamed.TypedAdapter;
import unnamed.WallpaperUtils2;
import unnamed.XmlParser;

public class ThemeAidlService extends Service {
    public static final String TAG = "ThemeAidlService";

    /**
     * Checked first on every binder call; enforceCallingPermission throws SecurityException when
     * the calling process lacks it, so no path below runs for such callers.
     */
    private static final String THIRD_REQUEST_PERMISSION =
            "com.hihonor.android.thememanager.permission.THEMEMANAGER_INTERFACE";

    /**
     * Initial capacity for both the callback map and the single-entry DIY apply map.
     */
    private static final int INIT_SIZE = 16;

    private static final int NEGATIVE_ONE = -1;

    /**
     * Holds at most one callback per caller package; an entry lives from registration until
     * sendResult runs for that package or the service is destroyed.
     */
    private static HashMap<String, IRequestCallBack> sCallbackList = new HashMap<>(INIT_SIZE);

    public IApplyTheme.Stub switchTheme = new IApplyTheme.Stub() {
        @Override
        public void requestSwitchTheme(Intent intent, int requestCode, IRequestCallBack callback)
                throws RemoteException {
            // Enforcement comes before the action check, so the wallpaper shortcut below also
            // needs the permission.
            enforceCallingPermission(THIRD_REQUEST_PERMISSION, null);
            // This action skips the callback and package checks and returns without reporting
            // anything through the callback.
            if (intent != null && "com.hihonor.android.thememanager.setdesktopwallpaper".equals(intent.getAction())) {
                LogUtil2.info(TAG, "update wallpaper");
                ThemeService.enqueueWork(getApplicationContext(), intent);
                return;
            }
            // A request without callback or intent is dropped without a reply, since there is
            // nothing to answer to.
            if (callback == null || intent == null) {
                LogUtil2.error(TAG, "requestSwitchTheme callback or intent is null");
                return;
            }
            String pkgname = "";
            // Reading extras unparcels the bundle and can throw BadParcelableException; pkgname
            // then keeps its initial value and the emptiness check below rejects it, as it does a
            // missing extra.
            try {
                pkgname = intent.getStringExtra("packageName");
            } catch (BadParcelableException e) {
                LogUtil2.error(TAG, "ThemeAidlService BadParcelableException");
            }
            if (TextUtils.isEmpty(pkgname)) {
                LogUtil2.error(TAG, "requestSwitchTheme packageName is empty, do nothing ");
                // 1 is the failure code sent to callers; the tasks return 0 on success.
                callback.onRequestResult(requestCode, 1, new Intent());
                return;
            }
            synchronized (sCallbackList) {
                // When the package already has a pending callback, the new one is not stored.
                // Example: two requests from one package run two tasks; the first finished task
                // answers the first callback and removes the entry, and the second task's result
                // finds no entry and is dropped.
                if (!getCallbackMap().containsKey(pkgname)) {
                    //保存调用方的回调，以便结束时通知对方
                    getCallbackMap().put(pkgname, callback);
                }
            }
            // WallpaperTask never calls forwardResult, so the callback stored for these two
            // packages stays in the map until another result for that package is sent or the
            // service is destroyed.
            if ("com.android.settings".equals(pkgname) || "com.android.systemui".equals(pkgname)) {
                new WallpaperTask().execute();
            } else if ("com.hihonor.magazine".equals(pkgname)) {
                new LockStyleTask(pkgname, intent, requestCode, getApplicationContext()).execute();
            } else {
                new ThemeTask(pkgname, intent, requestCode, getApplicationContext()).execute();
            }
        }
    };

    public ThemeAidlService() {
        /* do nothing */
    }

    /**
     * Returns the live static map, not a copy; callers must lock on sCallbackList, which is this
     * same object.
     */
    static HashMap getCallbackMap() {
        return sCallbackList;
    }

    /**
     * Enters or leaves power-save mode in the background and reports the outcome to the caller on
     * the main thread.
     */
    private static final class ThemeTask extends AsyncTask<String, Void, Integer> {
        int mRequestCode;

        String mPkg;

        Intent mIntent;

        Context mContext;

        public ThemeTask(String pkgname, Intent intent, int requestCode, Context context) {
            this.mRequestCode = requestCode;
            this.mPkg = pkgname;
            this.mIntent = intent;
            this.mContext = context;
        }

        @Override
        protected Integer doInBackground(String... params) {
            LogUtil2.warn(TAG, "requestSwitchTheme ThemeTask doInBackground switch theme");
            // requestSwitchTheme never passes a null intent; this guard only matters for other
            // constructions of the task.
            if (mIntent == null) {
                LogUtil2.error(TAG, "requestSwitchTheme ThemeTask mIntent is empty, do nothing ");
                return 1;
            }
            // The intent is only logged further down; whether to enter or exit power mode depends
            // solely on the current power-theme setting.
            return handlePowerSave(mContext, mIntent);
        }

        /**
         * The caller is answered before the configuration update, and that update runs only on
         * success and when the new power-theme mode is off.
         */
        protected void onPostExecute(Integer result) {
            forwardResult(mRequestCode, result, mPkg);
            if (result == 0 && !PowerThemeHelper.isNewPowerTheme()) {
                LogUtil2.info(TAG, "updateConfiguration from ThemeAidlService");
                ThemeApplyHelper2.updateConfiguration();
            }
        }
    }

    /**
     * Passes false so the DIY apply task is told not to send its broadcast.
     */
    static void changeLockStyleSilently(Context context, DiyDetailInfo diyDetailInfo) {
        changeLockStyle(context, diyDetailInfo, false);
    }

    /**
     * Handles the magazine-lock request by applying the first available unlock style when the
     * feature is switched on and the lock screen is not already a magazine one.
     */
    private static final class LockStyleTask extends AsyncTask<String, Void, Integer> {
        private int mRequestCode;

        private String mPkg;

        private Intent mIntent;

        private Context mContext;

        LockStyleTask(String pkgname, Intent intent, int requestCode, Context context) {
            this.mRequestCode = requestCode;
            this.mPkg = pkgname;
            this.mIntent = intent;
            this.mContext = context;
        }

        @Override
        protected Integer doInBackground(String... params) {
            LogUtil2.info(TAG, "requestSwitchTheme LockStyleTask doInBackground switch LockStyle from packagename:"
                    + FileUtil2.getLastWordOfPackageName(mPkg));
            if (mIntent == null) {
                LogUtil2.error(TAG, "requestSwitchTheme LockStyleTask mIntent is empty, do nothing ");
                return 1;
            }
            // Defaults to 0, so an unreadable extra is treated the same as the feature being off.
            int isLockStyleOn = 0;
            try {
                isLockStyleOn = mIntent.getIntExtra("enable_magazinelock_feature", 0);
            } catch (BadParcelableException e) {
                LogUtil2.error(TAG, "LockStyleTask BadParcelableException");
            } catch (Exception e) {
                LogUtil2.error(TAG, "LockStyleTask Exception");
            }
            LogUtil2.info(TAG, CommonUtils2.buildIntStrings(isLockStyleOn, "isLockStyleOn: ",
                    " LockStyleTask isCurrentLockMagazine: ").append(ThemeHelper.isCurrentLockMagazine()).toString());
            // A null list from the loader fails the request with 1; an empty list passes through
            // and ends in success without any change.
            List<DiyDetailInfo> diyDetailInfos = listDiyDetailInfos(mContext);
            if (diyDetailInfos == null) {
                return 1;
            }
            // Only the exact value 1 enables; for example 2 or 0 reaches the log-only branch and
            // still returns 0.
            if (isLockStyleOn == 1) {
                // The current magazine check avoids reapplying when the lock screen already shows
                // a magazine style; only the first unlock entry is used.
                if (!ThemeHelper.isCurrentLockMagazine() && diyDetailInfos.size() > 0) {
                    DiyDetailInfo diyDetailInfo = diyDetailInfos.get(0);
                    changeLockStyleSilently(mContext, diyDetailInfo);
                }
            } else {
                LogUtil2.info(TAG, "closeMagazine, doNoting");
            }
            return 0;
        }

        protected void onPostExecute(Integer result) {
            forwardResult(mRequestCode, result, mPkg);
        }
    }

    /**
     * Thin wrappers like this one and the three below just delegate to the private helpers further
     * down.
     */
    static int handlePowerSave(Context context, Intent intent) {
        return doPowerSave(intent, context);
    }

    static boolean checkWallpaperChangeNeeded() {
        return needChangeWallpaper();
    }

    /**
     * Swaps the home wallpaper path between its normal and dark file names to match the current
     * dark-mode state.
     */
    public static class WallpaperTask extends AsyncTask<Void, Void, Integer> {
        // result code meaning the wallpaper setting page needs a refresh
        final int NEED_UPDATE_WALLPAPER = 1;

        /**
         * Switches the home wallpaper between its normal and dark variant.
         *
         * @param unused not used
         * @return NEED_UPDATE_WALLPAPER if the current wallpaper has a dark variant, else 0
         */
        @Override
        protected Integer doInBackground(Void... unused) {
            LogUtil2.info(TAG, "WallpaperTask doInBackground switch wallpaper");
            int result = 0;
            // The path is rewritten by file-name substitution rather than looked up again.
            String homeWall = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
            String changeToWall = "";
            if (checkWallpaperChangeNeeded()) {
                ThemeInfo curThemeInfo = ThemeHelper.getCurrentWallpaperThemeInfo();
                if (curThemeInfo != null) {
                    if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
                        // Example: dark mode on and "/t/home_wallpaper.jpg" becomes
                        // "/t/home_dark_wallpaper.jpg"; a path already holding
                        // "home_dark_wallpaper" does not contain "home_wallpaper", so nothing
                        // changes.
                        if (homeWall.contains(("home_wallpaper"))) {
                            changeToWall = homeWall.replace("home_wallpaper",
                                    "home_dark_wallpaper");
                        }
                    } else {
                        if (homeWall.contains(("home_dark_wallpaper"))) {
                            changeToWall = homeWall.replace("home_dark_wallpaper",
                                    "home_wallpaper");
                        }
                    }
                    // The module info is updated only when the substituted file exists, so a theme
                    // lacking one variant keeps its current wallpaper.
                    if (FileUtil2.isFileExists(changeToWall)) {
                        ModuleInfoHelper.updateModuleInfo("home_wallpaper",
                                changeToWall, curThemeInfo.getTitle(null),
                                curThemeInfo.getCNTitle());
                    }
                }
                // Set whenever the theme is flagged as having a dark wallpaper, even if no file
                // swap happened.
                result = NEED_UPDATE_WALLPAPER;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            LogUtil2.info(TAG, "result :" + result);
            if (result == NEED_UPDATE_WALLPAPER) {
                // Only a wallpaper setting page on top of the activity stack is refreshed; any
                // other activity is left alone.
                FragmentActivity activity = ActivityMgr.INSTANCE.getLastActivity();
                if (activity instanceof WallPaperSetActivity) {
                    ((WallPaperSetActivity) activity).refresh();
                }
            }
        }
    }

    static List listDiyDetailInfos(Context context) {
        return getDiyDetailInfos(context);
    }

    static void forwardResult(int requestCode, int result, String pkgname) {
        sendResult(pkgname, requestCode, result);
    }

    /**
     * Wraps one DiyDetailInfo under the "unlock" key and starts a DiyApplyTask with applying the
     * unlock wallpaper switched off.
     */
    private static void changeLockStyle(Context context, DiyDetailInfo diyDetailInfo, boolean isSendBroadCast) {
        HashMap<String, DiyDetailInfo> diyApplyInfoMap = new HashMap<>(INIT_SIZE);
        diyApplyInfoMap.put("unlock", diyDetailInfo);
        DiyApplyTask diyApplyTask = new DiyApplyTask(context.getApplicationContext(), diyApplyInfoMap,
                true);
        diyApplyTask.setApplyUnlockWallpaper(false);
        boolean isServiceSupportAiSlideshow = isServiceRunning(context, AiSlideshowWallpaperService.class);
        // Slideshow support needs both the slideshow wallpaper service to be running and the
        // system to support carousel wallpapers.
        boolean isSystemSupportAiSlideshow = isServiceSupportAiSlideshow
                && ThemeFileUtils.isMagic9OSSupportCarouselWallpaper(context);
        boolean supportAiSlideshow = isServiceSupportAiSlideshow && isSystemSupportAiSlideshow;
        LogUtil2.info(TAG, "changeLockStyle supportAiSlideshow = " + supportAiSlideshow);
        if (ThemeHelper.isCurrentLiveUnlock() || supportAiSlideshow) {
            //动态锁屏或轮播壁纸时不切换锁屏样式
            diyApplyTask.setWhetherChangeUnlockStyle(false);
        }
        // The broadcast flag comes from the caller; changeLockStyleSilently passes false.
        diyApplyTask.setmIsSendBroadCast(isSendBroadCast);
        diyApplyTask.execute();
    }

    /**
     * Asks the DIY loader only for entries of the "unlock" module.
     */
    private static List<DiyDetailInfo> getDiyDetailInfos(Context context) {
        Bundle bundle = TypedAdapter.newStringBundle("module_name", "unlock");
        DiyDetailDataLoader diyDetailDataLoader = new DiyDetailDataLoader(context, bundle);
        return diyDetailDataLoader.getDetailInfos();
    }

    /**
     * True when the current theme is a preset item or its packaged unlock/theme.xml declares the
     * "magazine" style; any missing step along the lookup yields false for the style part.
     */
    private static boolean isCurrentInfoStyleIsMagazine() {
        ItemInfo currentItem = ThemeHelper.getCurrentThemeInfo();
        ItemInfo themeInfo = null;
        if (currentItem != null) {
            themeInfo = ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(), currentItem.title);
        }
        XmlParser.UnlockInfo unlockInfo = null;
        if (themeInfo != null) {
            unlockInfo = XmlParser.getUnlockInfoFromZip(themeInfo.packagePath, "unlock" + File.separator + "theme.xml");
        }
        boolean isMagazineStyle = unlockInfo != null && "magazine".equals(unlockInfo.getStyle());
        return (themeInfo != null && themeInfo.isPresetItem()) || isMagazineStyle;
    }

    /**
     * Matches running services by fully qualified class name. On Android 8 and later this list
     * holds only the caller's own services, which still includes this app's slideshow service.
     */
    private static boolean isServiceRunning(Context context, Class<?> mClass) {
        boolean isRunning = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return isRunning;
            }
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
            if (serviceList == null) {
                return isRunning;
            }
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                if (mClass.getName().equals(serviceInfo.service.getClassName())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("isServiceRunning e : "), TAG);
            return false;
        }
        return false;
    }

    /**
     * Returns true only for a static wallpaper whose current theme marks wallpaperDark with the
     * exact string "true".
     */
    private static boolean needChangeWallpaper() {
        boolean isLiveWP = WallpaperUtils2.isLiveWallpaper();
        if (isLiveWP) {
            LogUtil2.info(TAG, "needChangeOrRestoreDarkWallpaper is livewallpaper");
            return false;
        }
        ThemeInfo curThemeInfo = ThemeHelper.getCurrentWallpaperThemeInfo();
        if (curThemeInfo == null) {
            LogUtil2.info(TAG, "needChangeOrRestoreDarkWallpaper current themem is null");
            return false;
        }
        if (!"true".equals(curThemeInfo.wallpaperDark)) {
            LogUtil2.info(TAG, "needChangeOrRestoreDarkWallpaper curThemeInfo.wallpaperDark is not true");
            return false;
        }
        LogUtil2.info(TAG, "needChangeOrRestoreDarkWallpaper true");
        return true;
    }

    private static void sendResult(String pkgname, int requestCode, int result) {
        // The entry is removed after onRequestResult is called, also when the call throws
        // RemoteException.
        synchronized (sCallbackList) {
            LogUtil2.info(TAG, "requestSwitchTheme sendResult sCallbackList.containsKey(pkgName) " + sCallbackList.containsKey(pkgname));
            // With no entry for the package, for example after onDestroy or an earlier reply, the
            // result is dropped silently.
            if (sCallbackList.containsKey(pkgname)) {
                try {
                    IRequestCallBack callBack = sCallbackList.get(pkgname);
                    LogUtil2.error(TAG, "requestSwitchTheme sendResult pkgName" + " "
                            + FileUtil2.getLastWordOfPackageName(pkgname) + ",callback=" + callBack);
                    if (callBack != null) {
                        LogUtil2.info(TAG, "requestSwitchTheme onRequestResult result =" + result);
                        // The reply carries only the request code and result; the intent is always
                        // empty.
                        callBack.onRequestResult(requestCode, result, new Intent());
                    }
                } catch (RemoteException e) {
                    LogUtil2.error(TAG, "RemoteException >> " + LogUtil2.printException(e));
                } finally {
                    sCallbackList.remove(pkgname);
                }
            }
        }
    }

    /**
     * Whether power mode is on selects the direction; the helper's return value becomes the result
     * code sent to the caller.
     */
    private static int doPowerSave(Intent intent, Context context) {
        LogUtil2.info(TAG, "doPowerSave intent=" + intent);
        if (PowerThemeHelper.isPowerThemeOn(context)) {
            LogUtil2.warn(TAG, "doPowerSave PowerTheme On ");
            return PowerThemeHelper.enterPowerMode();
        } else {
            LogUtil2.warn(TAG, "doPowerSave PowerTheme off ");
            return PowerThemeHelper.exitPowerMode();
        }
    }

    /**
     * Cold-start reporting runs only when the device is unlocked; every bind returns the same stub
     * instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            if (AppStartupStatics.checkIsUnlocked(getApplicationContext())) {
                AppStartupStatics.reportColdStartup(this, intent.getAction());
            }
        } else {
            if (AppStartupStatics.checkIsUnlocked(getApplicationContext())) {
                AppStartupStatics.reportColdStartup(this);
            }
        }
        return switchTheme;
    }

    @Override
    public void onDestroy() {
        // Dropping pending callbacks means tasks finishing after destruction find no entry and
        // send no reply.
        synchronized (sCallbackList) {
            sCallbackList.clear();
        }
        super.onDestroy();
    }
}
