/*
 * Handles queued background work for theme management: onHandleWork picks a routine by the
 * intent's action to rescan themes, fonts and live wallpapers, refresh wallpapers and thumbnails,
 * restore default settings and ringtones, and run pre-boot theme checks. Work enters through
 * enqueueWork and runs off the main thread, one intent at a time. State shared across calls is the
 * static lastBroadcastTime, which debounces wallpaper updates, and three optional customization
 * objects: mThemeCust is created in onCreate, and the SIM wallpaper and ringtone objects are
 * created on first use. The ringtone path runs from the media-scan-finished action through
 * checkDefaultRingtone and nextCheckRingtone, sets PREF_RINGTONE_OK, and then triggers the SIM
 * ringtone check. Most routines log and swallow their own exceptions so that one failing step does
 * not abort the job.
 */
package com.hihonor.android.thememanager.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.BadParcelableException;
import android.os.Looper;
import android.os.OperationCanceledException;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.ThemeJobIntentService;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.content.pm.UserInfoEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserManagerEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ResRestoreHelper;
import com.hihonor.android.thememanager.common.RingtoneThemeInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg;
import com.hihonor.android.thememanager.ringtone.HwCustRingtoneSetBySimcard;
import com.hihonor.android.thememanager.ringtone.RingtoneHelper;
import com.hihonor.android.thememanager.theme.apply.source.ApplySource;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.android.thememanager.wallpaper.HwCustSetWallpaperByMcc;
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper;
import com.hihonor.android.thememanger.broadcast.PreBootReceiver;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AodSettings;
import unnamed.BitmapUtils3;
import unnamed.CollectionUtils;
import unnamed.ConfigurationUpdater;
import unnamed.DecryptFileHelper;
import unnamed.ExceptionLogHelper;
import unnamed.FontHelper;
import unnamed.LiveWallpaperHelper;
import unnamed.LogConcatHelper;
import unnamed.LogUtil;
import unnamed.MainThreadPoster;
import org.greenrobot.eventbus.EventBus;
import unnamed.ModuleInfoHelper;
import unnamed.RingtoneThemeHelper;
import unnamed.ShellUtils;
import unnamed.StringBuilderHelper;
import unnamed.ThemeChangeHelper;
import unnamed.ThemeConvertHelper;
import unnamed.ThemeServiceHelper;
import unnamed.VibratorHelper;
import unnamed.WallpaperListLoader;
import unnamed.WallpaperUtils2;

/**
 * service类，通过各种action进行分发，处理主题的开机预置主题，存储卡加载时的字体、主题、动态壁纸等的扫描工作
 */
public class ThemeService extends ThemeJobIntentService {
    /**
     * Handled like a volume state change but without AOD init or trial release: it runs the same
     * performMediaMount scan sequence.
     */
    public static final String ACTION_SCAN_GET_STORAGE_PERMISSION =
            "com.android.action.SCAN_GET_STORAGE_PERMISSION";

    /**
     * With a non-empty EXTRA_FILE_PATH only that theme is scanned; otherwise every theme is
     * rescanned.
     */
    public static final String ACTION_SCAN_THEME = "com.android.action.SCAN_THEME";

    /**
     * Read by actionScanTheme; a missing or empty value falls back to a full scan.
     */
    public static final String EXTRA_FILE_PATH = "file_path";

    public static final String ACTION_SETTING_TRANS_GALLERY_WALLPAPER =
            "com.hihonor.settings.action.SET_WALLPAPER";

    /**
     * Handled by handleUpdateWallpaper, which needs enough free storage and drops requests that
     * arrive within SIMPLE_DELAY_TIME of the last accepted one.
     */
    public static final String ACTION_UPDATE_WALLPAPER = "com.hihonor.android.thememanager.setdesktopwallpaper";

    // 通知更新壁纸所用的表示
    public static final String UPDATE_WALLPAPER_TYPE = "update_wallpaper_type";

    /**
     * Shake and random take the same path, a random pick from a gallery or the installed home
     * wallpapers.
     */
    public static final String UPDATE_WALLPAPER_TYPE_SHAKE = "shake";

    public static final String UPDATE_WALLPAPER_TYPE_RANDOM = "random";

    /**
     * Clears the generated unlock wallpaper file and blanks its module row instead of choosing a
     * new image.
     */
    public static final String UPDATE_WALLPAPER_TYPE_LOCK = "lockWallpaper";

    /**
     * A single gallery directory; when present it takes precedence over
     * UPDATE_WALLPAPER_CAMERA_GALLERY.
     */
    public static final String UPDATE_WALLPAPER_GALLERY = "update_wallpaper_gallery";

    /**
     * String array of gallery directories, read only when UPDATE_WALLPAPER_GALLERY is absent.
     */
    public static final String UPDATE_WALLPAPER_CAMERA_GALLERY = "update_wallpaper_camera_gallery";

    /**
     * On this action the gallery file is renamed to the home wallpaper, thumbnails are
     * regenerated, and the change is flagged as made by the user.
     */
    public static final String ACTION_GALLERY_WALLPAPER = "com.hihonor.gallery.action.SET_WALLPAPER";

    // 默认铃声已全部设置完成的标志
    public static final String PREF_RINGTONE_OK = "all_ringtone_ok";

    private static final String TAG = "ThemeService";
    // 延时10秒
    private static final int DELAY_TIME = 10000;
    // 延时查询的间隔为500ms
    private static final int SIMPLE_DELAY_TIME = 500;
    // 列表初始容量
    private static final int MAXIMUM_CAPACITY = 10;
    /**
     * Relative path, so getCanonicalPath resolves it against the process working directory; only
     * internal videos whose canonical path contains it get a cached thumbnail.
     */
    private static final String SYSTEM_MEDIA_LEFT_BRACKET = "media/audio";
    /**
     * elapsedRealtime value in milliseconds of the last accepted wallpaper update. It is static,
     * so it is shared by every instance in the process and starts at 0, which lets the first
     * request after process start through.
     */
    private static long lastBroadcastTime = 0;

    /**
     * Stays null when the proxy returns nothing of this type; every use checks for null first.
     */
    private HwCustThemeService mThemeCust;

    /**
     * Created lazily by checkedSimRingtone; creation is retried on each call while it is null.
     */
    private HwCustRingtoneSetBySimcard mRingtoneSIMCust;

    /**
     * Created lazily by checkedSimWallpaper, with the same retry while it is null.
     */
    private HwCustSetWallpaperByMcc mWallpaperMccCust;

    /**
     * 将任务加入ThemeService的队列
     *
     * @param context context
     * @param intent intent
     */
    public static void enqueueWork(Context context, Intent intent) {
        if (context != null) {
            // JobIntentService requires every enqueue for one service class to use the same job
            // id, here 1003.
            JobIntentService.enqueueWork(context, ThemeService.class, 1003, intent);
        } else {
            LogUtil.error(TAG, "enqueueWork context is null");
        }
    }

    @Override
    protected final void onHandleWork(@NonNull Intent intent) {
        // Checked despite the NonNull annotation, so a null intent is ignored quietly.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.info(TAG, "ThemeService action = " + action);

        if ("android.os.storage.action.VOLUME_STATE_CHANGED".equals(action)) {
            LogUtil.info(TAG, "VOLUME_STATE_CHANGED aod init");
            AodSettings.init(ThemeManagerApp.getApp());
            // The trial-theme release is posted to the main thread 10000 ms later, so it runs
            // after the mount scan below has started on the worker thread.
            MainThreadPoster.postDelayed(
                    () -> TryOutHelper.getInstance().releaseTheme(this, "release_from_open_phone"), DELAY_TIME);
            performMediaMount();
        } else if (ACTION_SCAN_THEME.equals(action)) {
            // Wrapped in SafeIntent so a bad extra does not throw while the path is read.
            actionScanTheme(new SafeIntent(intent));
        } else if (ACTION_SCAN_GET_STORAGE_PERMISSION.equals(action)) {
            performMediaMount();
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            performMediaUnmount();
        } else if (ACTION_UPDATE_WALLPAPER.equals(action)) {
            handleUpdateWallpaper(intent);
        } else if (ACTION_GALLERY_WALLPAPER.equals(action)) {
            /*
             * 设置图库的壁纸接口，给图库的接口
             * 在这里更新壁纸的缩略图
             */
            ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
            // The rename runs before both thumbnail generators are called.
            WallpaperUtils2.renameGalleryToHomeWallpaper();
            WallpaperGeneratorHelper.INSTANCE.generateGalleryHomeThumbnail();
            WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
            ThemeHelper.setUserChangeTheme();
            ThemeHelper.setUserChangeWallpaper();
            // Toggles the thumbnail-complete setting so its value changes on every gallery set.
            ThemeService.changeDatabaseValues();
        } else if ("com.android.hihonor.RESTORE_DEFAULT_SETTINGS".equals(action)) {
            // The full settings restore runs first, then the ringtone theme is reapplied or
            // cleared.
            handleReceiveRecover(intent);
            recoverRingtoneTheme();
        } else if ("com.android.hihonor.RESTORE_DEFAULT_THEME".equals(action)) {
            LogUtil.info(TAG, "receive only recover theme");
            onlyRecoverTheme();
        } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action) || "com.hihonor.settingsprovider.sim_data_changed"
                .equals(action) || "android.intent.action.MEDIA_SCANNER_FINISHED".equals(action)) {
            // One handler serves three actions and branches inside on the action string.
            simChangedOrMediaScanFinished(intent, action);
        } else if ("android.intent.action.PRE_BOOT_COMPLETED".equals(action)) {
            handPreBoot();
        } else if ("com.hihonor.android.action.LIVE_WALLPAPER_INSTALL_COMPLETED".equals(action)) {
            // The install status and APK path are read from this intent's extras.
            applyThemeLiveWallpaper(this, intent);
        } else {
            LogConcatHelper.log(" unhandle action : ", action, TAG);
        }
    }

    /**
     * 动态壁纸包安装后成功后再设置对应的壁纸
     * @param context context
     * @param intent intent
     * */
    private void applyThemeLiveWallpaper(Context context, Intent intent) {
        // Starting from failure means any exception while reading extras falls through to the
        // theme wallpaper below.
        int code = PackageInstaller.STATUS_FAILURE;
        String path = "";
        try {
            code = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            path = intent.getStringExtra("theme_live_apk_path");
        } catch (BadParcelableException e) {
            LogUtil.error(TAG, "applyThemeLiveWallpaper BadParcelableException");
        } catch (Exception e) {
            LogUtil.error(TAG, "applyThemeLiveWallpaper Exception");
        }
        // Returns only when install succeeded, a path was given and applyLiveWallpaper returned a
        // non-empty result; every other case uses the fallback.
        if (PackageInstaller.STATUS_SUCCESS == code && !TextUtils.isEmpty(path) && !TextUtils
                .isEmpty(LiveWallpaperHelper.applyLiveWallpaper(path))) {
            return;
        }
        // Fallback restores the static theme wallpaper for the target chosen by wallpaperWhich.
        WallpaperUtils2.setThemeWallpaper(context, "systemui", 3,
                WallpaperUtils2.wallpaperWhich());
    }

    /**
     * 获取上次广播的时间（开机以来的时间）
     *
     * @return -
     */
    public static long getsLastBroadcastTime() {
        return lastBroadcastTime;
    }

    /**
     * 保存上次广播的时间
     *
     * @param lastBroadcastTime -
     */
    public static void setsLastBroadcastTime(long lastBroadcastTime) {
        ThemeService.lastBroadcastTime = lastBroadcastTime;
    }

    /**
     * 连续点击check，避免过于频繁
     *
     * @param delayTime 指定延时检测时间
     * @return 是否过于频繁
     */
    public boolean isSimpleRepeat(int delayTime) {
        // Example with delay 500: last=1000 and now=1300 gives diff 300, so it returns true and
        // keeps last; at now=1600 diff is 600, so it returns false and sets last to 1600. Rejected
        // calls never extend the window. A negative diff resets last to now and still counts as a
        // repeat.
        boolean flag;
        long now = SystemClock.elapsedRealtime();
        long diff = now - getsLastBroadcastTime();
        if (diff < 0) {
            setsLastBroadcastTime(now);
        }
        if (diff < delayTime) {
            flag = true;
        } else {
            setsLastBroadcastTime(now);
            flag = false;
        }
        return flag;
    }

    /**
     * 创建定制服务对象
     */
    @Override
    public void onCreate() {
        // Marked active before super.onCreate; onDestroy clears the mark after unbinding the
        // ringtone service.
        ThemeManagerApp.getApp().setActiveModule(this.getClass().getName(), true);
        super.onCreate();
        // The proxy may return null or an unrelated object; the instanceof check leaves mThemeCust
        // null in that case.
        Object cust = HwCustUtilsProxy.createObj(HwCustThemeService.class);
        if (cust instanceof HwCustThemeService) {
            mThemeCust = (HwCustThemeService) cust;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ringtone AIDL binding that the gallery and recovery paths may have used
        // during this service's life.
        ThemeRingtoneAidlUtils.unBindService(ThemeManagerApp.getApp());
        ThemeManagerApp.getApp().setActiveModule(this.getClass().getName(), false);
        super.onDestroy();
    }

    /**
     * Recovers default settings unless this is a demo reset, then restores vibrator settings and
     * reports "ok" to the settings app with the caller's serial_number echoed back, defaulting to
     * 0.
     */
    private void handleReceiveRecover(@NonNull Intent intent) {
        LogUtil.info(TAG, "receive recover settings");

        String type = null;

        try {
            type = intent.getStringExtra("reset_type");
        } catch (BadParcelableException badParcell) {
            LogUtil.error(TAG, "ThemeService.onHandleWork SETTING_RECOVER.get catch BadParcelableException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "ThemeService.onHandleWork SETTING_RECOVER.get catch Exception");
        }

        // A null type, from a missing extra or a failed read, also leads to a full settings
        // recovery.
        if (!"demo_version".equals(type)) {
            recoverSettingsItem();
        }

        try {
            Intent recIntent = new Intent("com.android.hihonor.RESTORE_SETTINGS_RESULT");
            // The result broadcast is limited to the settings package.
            recIntent.setPackage("com.android.settings");
            recIntent.putExtra("package_name", getPackageName());
            recIntent.putExtra("restore_result", "ok");
            recIntent.putExtra("serial_number", intent.getIntExtra("serial_number", 0));
            // Runs inside the same try, so an exception here skips the result broadcast.
            restoreVibrator();
            sendBroadcast(recIntent);
        } catch (BadParcelableException badParcel) {
            LogUtil.error(TAG, "ThemeService.onHandleWork SETTING_RECOVER.put catch BadParcelableException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "ThemeService.onHandleWork SETTING_RECOVER.put catch Exception");
        }
    }

    /**
     * Order: sync fonts, make sure the coverscreen module row exists, rescan themes and live
     * wallpapers, renew preset themes if the OTA ran without media, cache video thumbnails on
     * boot, apply the MCC wallpaper hook, then check theme resources.
     */
    private void performMediaMount() {
        LogUtil.info(TAG, "performMediaMount");
        scanFontFromDatabase();
        checkCoverscreenDb();
        scanAllTheme();
        scanAllLiveWallpaper();

        // OTA时媒体未就绪，需要重新检查预置主题
        if (ThemeHelper.checkTaskStatus(this.getApplicationContext(), "ota_media_not_ready")) {
            ThemeChangeHelper.checkRenewTheme(this.getApplicationContext());
        }
        // Video thumbnails are cached only when checkBootTask reports the boot task as pending.
        if (ThemeHelper.checkBootTask(this)) {
            checkSystemVideo();
        }
        // A synthetic MEDIA_MOUNTED intent lets the MCC wallpaper hook run on mount as well as on
        // SIM changes.
        checkedSimWallpaper(new Intent(Intent.ACTION_MEDIA_MOUNTED));

        // check and recover theme resource
        ResRestoreHelper.doCheckThemeRestore(this);
    }

    /**
     * Rescans so that themes and live wallpapers on the removed volume are refreshed.
     */
    private void performMediaUnmount() {
        scanAllTheme();
        scanAllLiveWallpaper();
    }

    private void actionScanTheme(SafeIntent intent) {
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        if (!TextUtils.isEmpty(filePath)) {
            scanSingleTheme(filePath);
        } else {
            scanAllTheme();
        }
    }

    /**
     * 扫描单个主题
     *
     * @param themePath theme path
     */
    private void scanSingleTheme(String themePath) {
        // After scanning it deletes, through a root shell rm, the path that DecryptFileHelper
        // derives from the theme file. Any exception is logged and the job continues.
        try {
            if (!TextUtils.isEmpty(themePath)) {
                ThemeHelper.scanSingleTheme(this, themePath);
                String decryptMode = DecryptFileHelper.getDecryName(new File(themePath));
                ShellUtils.rm("root", decryptMode);
            }
        } catch (NumberFormatException number) {
            LogUtil.error(TAG, "scanTheme NumberFormatException:");
        } catch (Exception e) {
            LogUtil.error(TAG, "scanTheme failure");
        }
    }

    /**
     * 切换缩略图保存完成的标志
     */
    public static void changeDatabaseValues() {
        // Flips between 0 and 1: a stored 0, or a missing value that defaults to 0, writes 1; any
        // other value writes 0.
        int flag = Settings.System.getInt(ThemeManagerApp.getApp().getContentResolver(),
                "save_thumbnail_image_complete", 0) == 0 ? 1 : 0;
        ThemeHelper.setHwSystemSettings(ThemeManagerApp.getApp().getContentResolver(), "save_thumbnail_image_complete", flag);
    }

    private void handleUpdateWallpaper(@NonNull Intent intent) {
        // The storage check comes before debouncing, so a request rejected for space does not
        // update lastBroadcastTime.
        if (!ThemeHelper.checkStorageSpace(this)) {
            LogUtil.debug(TAG, "No enough space for updateWallpaper");
            return;
        }
        if (isSimpleRepeat(SIMPLE_DELAY_TIME)) {
            return;
        }
        updateWallpaper(intent);
        // The update is flagged as made by the user even when the intent had no usable type.
        ThemeHelper.setUserChangeTheme();
        ThemeHelper.setUserChangeWallpaper();
    }

    /**
     * 处理sim卡状态变化、sim数据变化和媒体扫描结束的广播
     *
     * @param intent intent
     * @param action action
     */
    private void simChangedOrMediaScanFinished(@NonNull Intent intent, String action) {
        SafeIntent safeIntent = new SafeIntent(intent);
        LogUtil.info(TAG, "simChangedOrMediaScanFinished: action = " + action);
        // Default ringtones are checked only after the media scanner finishes.
        if ("android.intent.action.MEDIA_SCANNER_FINISHED".equals(action)) {
            // 扫描结束后再扫描铃声
            checkDefaultRingtone();
        }
        if ("com.hihonor.settingsprovider.sim_data_changed".equals(action)) {
            checkThemeHotUpdate(intent);
        }
        if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
            // Wallpaper and ringtone hooks run only when the "ss" extra is LOADED.
            if ("LOADED".equals(safeIntent.getStringExtra("ss"))) {
                checkedSimWallpaper(intent);
                checkedSimRingtone(intent);
            }
            // Fonts and sub-themes are rescanned on a SIM state change only when update_font_info
            // is 1.
            if (safeIntent.getIntExtra("update_font_info", -1) == 1) {
                scanFontFromDatabase();
                scanSubThemesFromDownloadDatabase();
            }
        } else {
            checkedSimWallpaper(intent);
            checkedSimRingtone(intent);
            scanFontFromDatabase();
            scanSubThemesFromDownloadDatabase();
        }
    }

    private void handPreBoot() {
        LogUtil.info(TAG, "handPreBoot start check");
        // The current theme is read before any conversion below and is what shouldRenewTheme is
        // given.
        ThemeInfo info = ThemeHelper.getCurrentThemeInfo();
        // The || short-circuits: when convertThemeToMagic returns true, checkAndSaveVersion is not
        // called.
        if (ThemeConvertHelper.convertThemeToMagic() || PreBootReceiver.checkAndSaveVersion()) {
            LogUtil.info(TAG, "updateConfiguration from handPreBoot");
            ConfigurationUpdater.updateConfiguration(false, 32);
        }
        if (ThemeChangeHelper.shouldRenewTheme(getApplicationContext(), info)) {
            LogUtil.info(TAG, "handPreBoot need reapply preset theme");
            ThemeChangeHelper.checkRenewTheme(getApplicationContext());
            checkSystemVideo();
        }
        // Runs on every pre-boot regardless of the renew result, followed by thumbnail
        // regeneration.
        clearDarkThemeValueFromVersionQ();
        WallpaperUtils2.checkedAndGenerateThumbnail();
    }

    /**
     * 清除各用户的深色模式属性值
     */
    private void clearDarkThemeValueFromVersionQ() {
        // For each user id it reads persist.deep.theme_<id> and sets it to null when it is
        // non-empty; a null user list ends the method.
        try {
            UserManager userManager = ThemeManagerApp.getApp().getSystemService(UserManager.class);
            List<UserInfoEx> userInfoList = UserManagerEx.getUsers(userManager);
            if (userInfoList == null) {
                return;
            }
            for (UserInfoEx userInfo : userInfoList) {
                int id = userInfo.getUserInfoId();
                String darkDefault = SystemPropertiesEx.get("persist.deep.theme_" + id);
                LogUtil.info(TAG, "darkDefault : " + darkDefault);
                if (!TextUtils.isEmpty(darkDefault)) {
                    PowerThemeHelper.setSystemProperties("persist.deep.theme_" + id, null);
                    LogUtil.info(TAG, "set dark value null : " + "persist.deep.theme_");
                }
            }
        } catch (SecurityException securityException) {
            LogUtil.error(TAG, "clearDarkThemeValueFromVersionQ causeSecurityException : "
                    + LogUtil.printException(securityException));
        } catch (Exception e) {
            ExceptionLogHelper.logException(e,
                    new StringBuilder("clearDarkThemeValueFromVersionQ causeException : "), TAG);
        }
    }

    private void checkThemeHotUpdate(Intent intent) {
        if (mThemeCust != null) {
            mThemeCust.setThemeHotUpdate(ThemeManagerApp.getApp(), intent);
        }
    }

    @SuppressLint("PreferForInList")
    private void nextCheckRingtone(HashMap<String, String> ringDatas, boolean reportOta) {
        List<String> otherModuleData = RingtoneHelper.saveRingtoneData(this, ringDatas, reportOta);
        if (otherModuleData.size() > 0) {
            for (String key : otherModuleData) {
                ringDatas.remove(key);
            }
        }
        if (ringDatas.size() == 0) {
            LogUtil.info(TAG, "checkDefaultRingtone: module file is empty");
            ThemeHelper.saveTaskStatus(this, PREF_RINGTONE_OK, true);
            checkSimRingtoneAfterPrefOk();
        }
    }

    private void saveRingtoneChange(HashMap<String, String> ringDatas, boolean reportOta) {
        nextCheckRingtone(ringDatas, reportOta);
    }

    /**
     * A ringtone counts as invalid when its URI setting or path setting is empty, or the path file
     * does not exist.
     */
    private boolean isRingUriInvalid(String path, String pathSub) {
        return (TextUtils.isEmpty(path) || TextUtils.isEmpty(pathSub) || !FileUtil2.isFileExists(pathSub));
    }

    /**
     * For each default ringtone key it reads the setting at the mapped path and at path plus
     * "_path". It collects the key when these are invalid or when the customization reports a
     * state change. clearDefaultRingtone runs for every key either way.
     */
    private List<String> getNeedSetDefaultss(ContentResolver cr) {
        List<String> needSetDefault = new ArrayList<>(6);
        for (String key : ThemeConstants.getRingtoneDefaultList()) {
            // 需要获取path
            String path = ThemeConstants.MODULE_TO_DEFAULT_PATH.get(key);
            String uri = ThemeHelper.getHwSystemSettingsWithDefault(cr, path, null);
            String pathSub = ThemeHelper.getHwSystemSettingsWithDefault(cr, path + "_path", null);
            String themeKey = ThemeConstants.MODULE_DEFAULT_THEME_PATH.get(key);
            if (isRingUriInvalid(uri, pathSub)) {
                LogUtil.debug(TAG, "checkDefaultRingtone：needSetDefault key = " + key);
                needSetDefault.add(key);
            } else if (mThemeCust != null && mThemeCust.checkRingtoneAtlState(this, path, themeKey)) {
                LogUtil.debug(TAG, "checkDefaultRingtone：needSetDefault key = " + key);
                needSetDefault.add(key);
            }
            if (mThemeCust != null) {
                mThemeCust.clearDefaultRingtone(this, themeKey);
            }
        }
        return needSetDefault;
    }

    /**
     * nextInt throws IllegalArgumentException for a size of zero or less, so callers must pass a
     * non-empty list; if no strong algorithm exists, index 0 is used.
     */
    private int getRandom(int size) {
        int random;
        try {
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            random = secureRandom.nextInt(size);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "getRandom NoSuchAlgorithmException : " + LogUtil.printException(e));
            random = 0;
        }
        return random;
    }

    /**
     * Picks a random wallpaper and, if it equals the current home wallpaper, takes the next one
     * with wrap-around. Example with three items: index 2 matching the current one becomes 0. With
     * one item the same wallpaper is set again.
     */
    private void updateIfSizeNotNull(List<WallPaperInfo> walls) {
        int random = getRandom(walls.size());
        WallPaperInfo wallPaper = walls.get(random);
        String path = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        // 如果相同，显示下一张壁纸
        if (path != null && path.equals(wallPaper.getWallpaperPath())) {
            if (random == walls.size() - 1) {
                random = 0;
            } else {
                random = random + 1;
            }
            wallPaper = walls.get(random);
            LogUtil.debug(TAG, " path = " + wallPaper.getWallpaperPath());
        }
        if (wallPaper != null) {
            WallpaperUtils2.setHomeWallpaper(wallPaper.getWallpaperPath());
        }
        String dstPath = StringBuilderHelper.appendAll(new StringBuilder(), ThemeConstants.PATH_DATASKIN_WALLPAPER,
                "gallery_home_wallpaper_0.jpg");
        File dstFile = new File(dstPath);
        File home = new File(ThemeConstants.getHomeWallpaperPath());

        // 桌面壁纸已存在时，删除图库生成的壁纸文件
        if (home.exists() && dstFile.exists()) {
            FileUtil2.deleteAll(dstFile);
        }
    }

    private void updateWallpaper(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = null;
        try {
            type = intent.getStringExtra(UPDATE_WALLPAPER_TYPE);
        } catch (BadParcelableException badParcel) {
            LogUtil.error(TAG, "updateWallpaper get UPDATE_WALLPAPER_TYPE catch " + "BadParcelableException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "updateWallpaper get UPDATE_WALLPAPER_TYPE catch Exception");
        }
        // A missing extra, or one that failed to read, ends the update.
        if (type == null) {
            return;
        }
        if (type.equals(UPDATE_WALLPAPER_TYPE_SHAKE) || type.equals(UPDATE_WALLPAPER_TYPE_RANDOM)) {
            updateWallpaperTypeGallery(intent);
        } else if (type.equals(UPDATE_WALLPAPER_TYPE_LOCK)) {
            updateWallpaperTypeLock();
        }
    }

    /**
     * Source precedence: the single gallery path, then each camera gallery directory, then the
     * installed home wallpapers. Nothing is set when the list is empty.
     */
    private void updateWallpaperTypeGallery(Intent intent) {
        WallpaperListLoader wallpaperListLoader = new WallpaperListLoader(this.getApplicationContext(), null);
        ArrayList<WallPaperInfo> newList = new ArrayList<>(MAXIMUM_CAPACITY);
        try {
            String path = intent.getStringExtra(UPDATE_WALLPAPER_GALLERY);
            String[] paths = intent.getStringArrayExtra(UPDATE_WALLPAPER_CAMERA_GALLERY);
            if (path != null) {
                newList.addAll(wallpaperListLoader.getWallPaperFromGallery(this.getApplicationContext(), path));
            } else if (paths != null) {
                for (String dir : paths) {
                    newList.addAll(wallpaperListLoader.getWallPaperFromGallery(this.getApplicationContext(), dir));
                }
            } else {
                newList.addAll(wallpaperListLoader.getWallPaper(this, "home_wallpaper"));
            }
            if (newList.size() > 0) {
                // Called only with a non-empty list, which keeps getRandom from getting zero.
                updateIfSizeNotNull(newList);
            }
        } catch (ArrayIndexOutOfBoundsException wallpaper) {
            LogUtil.error(TAG, "updateWallpaper, getStringExtra " + "| getStringArrayExtra is ArrayIndexOutOfBounds");
        } catch (IndexOutOfBoundsException wallpaper) {
            LogUtil.error(TAG, "updateWallpaper, getStringExtra | getStringArrayExtra is IndexOutOfBounds");
        } catch (BadParcelableException wallpaper) {
            LogUtil.error(TAG, "updateWallpaper handle installedWallpapers catch " + "BadParcelableException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "updateWallpaper handle installedWallpapers catch " + "Exception");
        }
    }

    /**
     * Deletes unlock_wallpaper_0.jpg through a root shell rm, then blanks the preview path and
     * both display names in the unlock_wallpaper module row. Database errors are logged only.
     */
    private void updateWallpaperTypeLock() {
        String path = ThemeConstants.PATH_DATASKIN_WALLPAPER + "unlock_wallpaper_0.jpg";
        ShellUtils.rm("root", path);
        ContentValues values = new ContentValues();
        values.put("preview_path", "");
        values.put("display_name_en", "");
        values.put("display_name_zh", "");
        try {
            this.getApplicationContext().getContentResolver().update(ModuleInfo.CONTENT_URI, values,
                    "module_name = ?", new String[]{"unlock_wallpaper"});
        } catch (SQLiteException sqlite) {
            LogUtil.error(TAG, "updateWallpaperTypeLock SQLiteException");
        } catch (SQLException sql) {
            LogUtil.error(TAG, "updateWallpaperTypeLock SQLException");
        } catch (IllegalStateException illegal) {
            LogUtil.error(TAG, "updateWallpaperTypeLock IllegalStateException");
        } catch (OperationCanceledException operation) {
            LogUtil.error(TAG, "updateWallpaperTypeLock OperationCanceledException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "updateWallpaperTypeLock Exception");
        }
    }

    /**
     * Applies the reset default theme, then for ringtone and notification looks up the stored
     * name, resolves it to a media URI and saves it back into settings. A missing default theme
     * stops before any change.
     */
    private void recoverSettingsItem() {
        LogUtil.info(TAG, "start recover settings item");
        ThemeInfo info = ThemeInfo.getTheme(this, ThemeHelper.getRestDefaultTheme(this));
        if (info == null) {
            return;
        }
        // Looper.prepare throws if the thread already has a looper, so it is called only when the
        // worker thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        new ApplySource().doApplyForBack(info);
        String[] modulenames = {"ringtone", "notification"};
        for (String modulename : modulenames) {
            String key = ThemeConstants.MODULE_DEFAULT_THEME_PATH.get(modulename);
            String name = ThemeHelper.getHwSystemSettingsWithDefault(getContentResolver(), (key), null);
            RingtoneHelper.saveRingInSettings(RingtoneHelper.queryRingMusicUri(this, name), modulename, false);
        }
        LogUtil.info(TAG, "end recover settings item");
    }

    private void onlyRecoverTheme() {
        LogUtil.info(TAG, "recover theme item");
        // Same theme reapply as recoverSettingsItem, but without touching ringtones.
        ThemeInfo info = ThemeInfo.getTheme(this, ThemeHelper.getRestDefaultTheme(this));
        if (info == null) {
            return;
        }
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        new ApplySource().doApplyForBack(info);
    }

    /**
     * With a default ringtone theme available, it either applies that theme to entries 0 and 2 and
     * records it, when isShowDefault is true, or clears current_ringtone_theme. Any Throwable from
     * the secure-settings write is logged.
     */
    private void recoverRingtoneTheme() {
        RingtoneThemeInfo info = RingtoneThemeHelper.getDefaultRingtoneTheme();
        if (info == null) {
            return;
        }
        ArrayList<Integer> rList = new ArrayList<>(4);
        rList.add(0);
        rList.add(2);

        boolean isOtaReportable = RingtoneThemeHelper.isShowDefault();
        if (isOtaReportable) {
            RingtoneThemeHelper.applyRingtoneTheme(this, info, rList, new boolean[]{true, true});
            RingtoneThemeHelper.putCurrentRingtoneThemeInformation(info);
        } else {
            if (ThemeManagerApp.getApp() != null && ThemeManagerApp.getApp().getContentResolver() != null) {
                try {
                    Settings.Secure.putString(ThemeManagerApp.getApp().getContentResolver(),
                            "current_ringtone_theme", "");
                } catch (Throwable e) {
                    LogUtil.error(TAG, "SecurityException in recoverRingtoneTheme");
                }
            }
        }
    }

    /**
     * The sticky ScanThemeFinishMsg is posted even when the scan threw, so subscribers, including
     * ones that register later, always get a finished signal.
     */
    private void scanAllTheme() {
        LogUtil.info(TAG, "start scanAllTheme");
        try {
            ThemeHelper.scanAllTheme(this);
        } catch (IllegalArgumentException illegal) {
            LogUtil.error(TAG, "scanTheme failure catch IllegalArgumentException");
        } catch (Exception e) {
            LogUtil.error(TAG, "scanTheme failure catch : " + e.getClass());
        }
        EventBus.getDefault().postSticky(new ScanThemeFinishMsg(true));
        LogUtil.info(TAG, "end scanAllTheme ");
    }

    /**
     * If the font table has rows, each row is matched to an in-memory downloaded font by equals
     * and rewritten from that font's values. Fonts in memory with no row are not inserted in this
     * case. If the table is empty, every in-memory font is inserted. The cursor is closed in
     * finally.
     */
    private void scanFontFromDatabase() {
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(FontInfo.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                List<FontInfo> fonts = FontHelper.getDownloadedFonts();
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        FontInfo dstFont = new FontInfo(cursor);
                        int index = fonts.indexOf(dstFont);
                        // 内存中找到了该字体，更新其信息
                        if (index != -1) {
                            FontInfo fontinfo = fonts.get(index);
                            FontInfo.updateFontInfoData(fontinfo, fontinfo.convertToValues());
                        }
                    }
                } else {
                    // databases中没有字体信息，可能第一次安装
                    int size = fonts.size();
                    for (int i = 0; i < size; i++) {
                        FontInfo font = fonts.get(i);
                        font.insertFontInfoToDb(this);
                    }
                }
            }
        } catch (SQLiteException sqlite) {
            LogUtil.error(TAG, "scanFontFromDatabase SQLiteException");
        } catch (SQLException sql) {
            LogUtil.error(TAG, "scanFontFromDatabase SQLException");
        } catch (IllegalStateException illegal) {
            LogUtil.error(TAG, "scanFontFromDatabase IllegalStateException");
        } catch (OperationCanceledException operation) {
            LogUtil.error(TAG, "scanFontFromDatabase OperationCanceledException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "scanFontFromDatabase Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks only for theme rows whose spare_two is 3, 90 or 91. Download records are copied in
     * only when no such row exists, so once a single one is present nothing more is copied.
     */
    private void scanSubThemesFromDownloadDatabase() {
        LogUtil.info(TAG, "scanSubThemesFromDownloadDB");
        Cursor cursor = null;
        try {
            final String[] columns = new String[] {"_id"};
            final String[] queryArgs = new String[] {String.valueOf(3), String.valueOf(90), String.valueOf(91)};
            cursor = this.getContentResolver().query(ThemeInfo.CONTENT_URI, columns,
                    "spare_two = ? OR spare_two = ? OR spare_two = ?", queryArgs, null);

            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    List<DownloadInfo> downloads = DownloadInfo.queryDownloadSubThemes();
                    LogUtil.info(TAG,
                            "scanSubThemesFromDownloadDB: themeInfo table has not subtype theme, start copy: "
                                    + CollectionUtils.sizeOf(downloads));
                    for (DownloadInfo down : downloads) {
                        ThemeInfo tInfo = ThemeHelper.getThemeInfo(down);
                        // Each copied theme is marked downloaded and installed before it is saved,
                        // so the saved row carries both states.
                        tInfo.setDownloaded();
                        tInfo.installTheme();
                        tInfo.saveThemeInfo(this);
                    }
                }
            } else {
                LogUtil.info(TAG, "scanSubThemesFromDownloadDB cursor is null");
            }
        } catch (IllegalArgumentException illegal) {
            LogUtil.error(TAG, "scanSubThemesFromDownloadDB catch IllegalArgumentException");
        } catch (SQLiteException sqlite) {
            LogUtil.error(TAG, "scanSubThemesFromDownloadDB SQLiteException");
        } catch (SQLException sql) {
            LogUtil.error(TAG, "scanSubThemesFromDownloadDB SQLException");
        } catch (IllegalStateException illegal3) {
            LogUtil.error(TAG, "scanSubThemesFromDownloadDB IllegalStateException");
        } catch (OperationCanceledException operation) {
            LogUtil.error(TAG, "getRingInscanSubThemesFromDownloadDBfo " + "OperationCanceledException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "scanSubThemesFromDownloadDB Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Clears the two per-card phone vibrator settings and the notification vibrator setting by
     * writing null.
     */
    private void restoreVibrator() {
        VibratorHelper.setVibratorValueToSetting(ThemeManagerApp.getApp(),
                "phone_vibrator_card1", null);
        VibratorHelper.setVibratorValueToSetting(ThemeManagerApp.getApp(),
                "phone_vibrator_card2", null);
        VibratorHelper.setVibratorValueToSetting(ThemeManagerApp.getApp(),
                "notification_vibrator_setting", null);
    }

    private void scanAllLiveWallpaper() {
        LiveWallpaperHelper.getInstalledLiveWallpaper(2);
    }

    /**
     * For internal videos under media/audio it caches a JPEG thumbnail named title plus
     * DATE_ADDED, skipping any that already exist. An IOException from path canonicalization stops
     * the whole loop.
     */
    private void checkSystemVideo() {
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver()
                    .query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String addDate = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
                    String videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                    String oriPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String dstPath = new File(SYSTEM_MEDIA_LEFT_BRACKET).getCanonicalPath();
                    String realPath = new File(oriPath).getCanonicalPath();
                    // Any video whose canonical path lies outside the media directory is skipped;
                    // the null checks only guard the comparison.
                    if (dstPath != null && realPath != null && !realPath.contains(dstPath)) {
                        continue;
                    }
                    // 缩略图文件名
                    String stringBuilder = videoName + addDate + ".jpg";
                    File thumbnailFile = new File(ThemeConstants.CACHE_THUMBNAIL_PATH, stringBuilder);
                    // 缩略图已经存在
                    if (thumbnailFile.exists()) {
                        continue;
                    }
                    // 缓存缩略图到本地
                    Bitmap thumbnail = RingtoneHelper.getVideoThumbnail(oriPath);
                    String filePath = ThemeConstants.CACHE_THUMBNAIL_PATH + ThemeConstants.SLASH;
                    BitmapUtils3.saveBitmapToFile(thumbnail, Bitmap.CompressFormat.JPEG, filePath, stringBuilder);
                }
            }
        } catch (IOException io) {
            LogUtil.error(TAG, "checkSystemVideo IOException : ");
        } catch (SQLiteException sqlLite) {
            LogUtil.error(TAG, "checkSystemVideo SQLiteException");
        } catch (SQLException sql) {
            LogUtil.error(TAG, "checkSystemVideo SQLException");
        } catch (IllegalStateException illegal) {
            LogUtil.error(TAG, "checkSystemVideo IllegalStateException");
        } catch (OperationCanceledException operation) {
            LogUtil.error(TAG, "checkSystemVideo OperationCanceledException");
        } catch (Exception exception) {
            LogUtil.error(TAG, "checkSystemVideo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /*
     * 该方法是用于检测sim卡切换情况
     */
    private void checkedSimWallpaper(Intent intent) {
        // Creation is retried on every call until the proxy yields an object of this type.
        if (mWallpaperMccCust == null) {
            Object cust = HwCustUtilsProxy.createObj(HwCustSetWallpaperByMcc.class);
            if (cust instanceof HwCustSetWallpaperByMcc) {
                mWallpaperMccCust = (HwCustSetWallpaperByMcc) cust;
            }
        }
        if (mWallpaperMccCust != null && intent != null) {
            mWallpaperMccCust.setWallpaperByMcc(ThemeManagerApp.getApp(), intent);
        }
    }

    private void checkedSimRingtone(Intent intent) {
        if (mRingtoneSIMCust == null) {
            Object cust = HwCustUtilsProxy.createObj(HwCustRingtoneSetBySimcard.class);
            if (cust instanceof HwCustRingtoneSetBySimcard) {
                mRingtoneSIMCust = (HwCustRingtoneSetBySimcard) cust;
            }
        }
        if (mRingtoneSIMCust != null && intent != null) {
            try {
                // The caller's intent is changed in place, so the SIM hook can see whether default
                // ringtones are already set.
                intent.putExtra(PREF_RINGTONE_OK, ThemeHelper.checkTaskStatus(this, PREF_RINGTONE_OK));
            } catch (BadParcelableException badParcelable) {
                LogUtil.error(TAG, "checkedSIMRingtone, catch BadParcelableException");
            } catch (Exception e) {
                LogUtil.error(TAG, "checkedSIMRingtone, catch : " + e.getClass());
            }
            // Both SIM-card and opkey ringtone hooks get the same intent, in that order.
            mRingtoneSIMCust.setRingtoneBySimCard(ThemeManagerApp.getApp(), intent);
            mRingtoneSIMCust.setRingtonesByOpkey(ThemeManagerApp.getApp(), intent);
        }
    }

    /**
     * It exits early with a default-path check only when PREF_RINGTONE_OK is set and there is no
     * customization, or the customization reports neither a change nor a COTA state. Otherwise it
     * recomputes the default ringtones and saves only those that need it.
     */
    private void checkDefaultRingtone() {
        ContentResolver cr = this.getContentResolver();
        if (ThemeHelper.checkTaskStatus(this, PREF_RINGTONE_OK)) {
            if (mThemeCust == null || !mThemeCust.custChanged(this)) {
                if (mThemeCust == null || !mThemeCust.checkCotaState(this)) {
                    RingtoneHelper.checkDefaultPath(cr);
                    return;
                }
            }
        }
        // Computed before the default theme lookup, so clearDefaultRingtone in it runs even when
        // no default theme is found.
        List<String> needSetDefaults = getNeedSetDefaultss(cr);
        ThemeInfo themeInfo = ThemeHelper.getDefaultThemeByColors(this);
        if (themeInfo == null) {
            LogUtil.debug(TAG, " no defaultInfo");
            return;
        }
        HashMap<String, String> ringDatas = RingtoneHelper.getDefaultRingtonePath(themeInfo);
        RingtoneHelper.saveRingtoneDefaultData(this, ringDatas);
        //新增设置默认铃声路径的接口
        if (mThemeCust != null) {
            mThemeCust.setRingtone2PropPath();
        }
        // With nothing to fix, the ok flag is set at once and the SIM ringtone check follows.
        if (needSetDefaults.size() == 0) {
            LogUtil.info(TAG, "checkDefaultRingtone: need Set Defaults is empty");
            ThemeHelper.saveTaskStatus(this, PREF_RINGTONE_OK, true);
            checkSimRingtoneAfterPrefOk();
        } else {
            // Example: ringDatas keys ringtone, notification and alarm with only ringtone needed
            // leaves just ringtone for saving. Keys are collected first and removed afterwards,
            // because removing while iterating keySet would throw.
            List<String> toRemove = new ArrayList<>(MAXIMUM_CAPACITY);
            for (String key : ringDatas.keySet()) {
                if (!needSetDefaults.contains(key)) {
                    toRemove.add(key);
                }
            }

            // 需要设置的铃声信息
            int size = toRemove.size();
            for (int i = 0; i < size; i++) {
                ringDatas.remove(toRemove.get(i));
            }
            saveRingtoneChange(ringDatas, true);
        }
    }

    private void checkSimRingtoneAfterPrefOk() {
        // A synthetic sim_data_changed intent gives the SIM ringtone hook a fresh intent to run on
        // after the ok flag is set.
        final Intent intent = new Intent("com.hihonor.settingsprovider.sim_data_changed");
        checkedSimRingtone(intent);
    }

    /**
     * 数据库中没有coverscreen模块信息时插入该模块
     */
    private void checkCoverscreenDb() {
        // Inserted only when loadModuleInfo returns null, so repeated mounts do not add duplicate
        // rows.
        if (ModuleInfoHelper.loadModuleInfo(this, "coverscreen") == null) {
            ModuleInfoHelper.insertModuleItem(this, R.string.coverscreen,
                    "coverscreen", 1, 1);
        }
    }
}
