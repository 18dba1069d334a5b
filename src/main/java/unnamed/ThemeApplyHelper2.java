/*
 * Static helpers used while a theme is applied. They install theme packages through
 * ConfigurationUpdater when its interface exists, or through HwThemeAddon otherwise. They back up
 * and restore font, fingerprint and widget resources around tryout and time-limited themes, write
 * AOD mode choices into secure settings, and report applied resource types to a server for VIP
 * users. The font steps share the cacheDir/fonts folder: backupCurrentFont fills it from the skin
 * font path, and recoverFont copies it back. A failed server report schedules one delayed retry
 * with retrying turned off, so a report is sent at most twice.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Xml;

import androidx.annotation.NonNull;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants;
import com.hihonor.android.thememanager.common.CustomizedUtils;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.theme.apply.ApplyInfo;
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper;
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.tryout.TryoutParams;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.android.thememanager.vip.data.ApplyRecordData;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.hihonor.android.thememanager.vip.model.VipModel;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public class ThemeApplyHelper2 {
    private static final String TAG = "ApplyHelper";

    /**
     * Each mask is a single distinct bit, so several changes can be combined with bitwise OR and
     * tested with AND; for example, FONT | ICON gives 3.
     */
    public static final int CHANGE_MASK_FONT = 1;

    public static final int CHANGE_MASK_ICON = 2;

    public static final int CHANGE_MASK_LOCK = 8;

    public static final int CHANGE_MASK_AOD = 16;

    public static final int CHANGE_MASK_WIDGET = 32;

    /**
     * True only for an exact match of the package name; TextUtils.equals treats null against a
     * non-null string as unequal, so a null caller gives false.
     */
    public static boolean callFromNlApp(String packageName) {
        return TextUtils.equals(packageName, "com.hihonor.hnsmartwarehub");
    }

    /**
     * Prefers ConfigurationUpdater when IS_INTERFACE_EXIST is true and falls back to HwThemeAddon
     * otherwise; the configuration and install helpers below make the same choice.
     */
    public static void makeIconCache(@NonNull Context context) {
        if (ConfigurationUpdater.IS_INTERFACE_EXIST) {
            ConfigurationUpdater.makeIconCache(context);
        } else {
            HwThemeAddon.makeIconCache(context);
        }
    }

    /**
     * Runs the update on the caller's thread and returns only after it finishes, unlike
     * updateConfiguration, which hands the same work to a new thread.
     */
    public static void updateConfigurationSync() {
        if (ConfigurationUpdater.IS_INTERFACE_EXIST) {
            ConfigurationUpdater.updateConfiguration();
        } else {
            HwThemeAddon.updateConfiguration();
        }
    }

    /**
     * Starts a fresh thread on every call and returns at once, so the caller gets no completion
     * signal and no error from the update.
     */
    public static void updateConfiguration() {
        new Thread(() -> {
            if (ConfigurationUpdater.IS_INTERFACE_EXIST) {
                ConfigurationUpdater.updateConfiguration();
            } else {
                HwThemeAddon.updateConfiguration();
            }
        }).start();
    }

    /**
     * Installs from the theme's own packagePath; themeInfo must be non-null because that field is
     * read before anything else.
     */
    public static boolean installTheme(Context context, ThemeInfo themeInfo, boolean setWallpaper) {
        return installTheme(context, themeInfo, themeInfo.packagePath, setWallpaper);
    }

    /**
     * Custom-capable themes take the overlay install call only when the overlay API exists and the
     * sdcard cache install path is present. Otherwise they fall back to the same
     * interface-or-addon choice used for ordinary themes.
     */
    public static boolean installTheme(Context context, ThemeInfo themeInfo, String pathToInstall, boolean setWallpaper) {
        // Returns whether the AOD skin data was backed up; only in that case is recoverDataSkinAod
        // called at the end, whatever the install result.
        boolean backupSkinAod = ThemeChangeHelper.backupDataSkinAod(themeInfo, pathToInstall);
        LogUtil.info(TAG, "installTheme info : " + themeInfo + " " + pathToInstall);
        boolean isInstallSuccess = false;
        if (themeInfo.getSupportUserCustom()) {
            String sdcardCachePath = themeInfo.sdcardCacheInstallPath();
            if (ConfigurationUpdater.getInstallOverlayThemeApi() && DirUtils.isFileExists(sdcardCachePath)) {
                LogUtil.debug(TAG, "installHwTheme is custom theme ");
                String overlayPath = themeInfo.getSdcardOverlayPath();
                LogUtil.debug(TAG, "installTheme ---> overlayPath = " + overlayPath);
                // A missing overlay directory is passed as null instead of a path that does not
                // exist.
                if (!DirUtils.isFileExists(overlayPath)) {
                    overlayPath = null;
                }
                isInstallSuccess = ConfigurationUpdater.installHwTheme(context, pathToInstall, sdcardCachePath, overlayPath, setWallpaper);
            } else if (ConfigurationUpdater.IS_INTERFACE_EXIST) {
                isInstallSuccess = ConfigurationUpdater.installHwTheme(context, pathToInstall, setWallpaper);
            } else {
                isInstallSuccess = HwThemeAddon.installHwTheme(context, pathToInstall, setWallpaper);
            }
        } else if (ConfigurationUpdater.IS_INTERFACE_EXIST) {
            isInstallSuccess = ConfigurationUpdater.installHwTheme(context, pathToInstall, setWallpaper);
        } else {
            isInstallSuccess = HwThemeAddon.installHwTheme(context, pathToInstall, setWallpaper);
        }
        // This deletion runs before the AOD recovery below, so when a backup was taken the
        // recovered data is not removed again.
        if (themeInfo.isTrialDownload()) {
            FileUtil2.deleteFile(new File(ThemeConstants.PATH_DATA_SKIN, "com.hihonor.aod"));
        }
        if (backupSkinAod) {
            ThemeChangeHelper.recoverDataSkinAod();
        }
        LogUtil.info(TAG, "result for installHwTheme is isInstallSuccess: " + isInstallSuccess);
        return isInstallSuccess;
    }

    /**
     * Builds a small XML document: an HnTheme root holding one item element whose style attribute
     * is slide. It returns null if serialization throws.
     */
    public static String applySlideUnlockMsg() {
        StringWriter aSW;
        XmlSerializer newSerializer = Xml.newSerializer();
        aSW = new StringWriter();
        try {
            newSerializer.setOutput(aSW);
            // Passing TRUE makes the XML declaration carry a standalone flag alongside the UTF-8
            // encoding.
            newSerializer.startDocument("UTF-8", Boolean.TRUE);
            newSerializer.startTag("", "HnTheme");
            newSerializer.startTag("", "item");
            newSerializer.attribute("", "style", "slide");
            newSerializer.endTag("", "item");
            newSerializer.endTag("", "HnTheme");
            newSerializer.endDocument();
            return aSW.toString();
        } catch (Exception e) {
            LogUtil.error(TAG, "applySlideUnlockMsg causeException: " + LogUtil.printException(e));
            return null;
        } finally {
            // Runs after the return value has already been taken from the writer, so closing
            // cannot change the returned string.
            FileUtil2.close(aSW);
        }
    }

    /**
     * Turns each int into its decimal string, and the set keeps duplicates once; for example, (1,
     * 4, 1) gives {"1", "4"}. Calling with no arguments gives an empty set.
     */
    public static Set<String> buildReWriteType(int... iArr) {
        HashSet<String> hashSet = new HashSet<>();
        if (iArr.length > 0) {
            for (int type : iArr) {
                hashSet.add(String.valueOf(type));
            }
        }
        return hashSet;
    }

    /**
     * The set always contains "1"; the current wallpaper type is added only when it reads 2 or 5.
     * For example, type 5 gives {"1", "5"}, while type 3 gives just {"1"}.
     */
    public static Set<String> buildThemeReWriteType() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(String.valueOf(1));
        int readCurrentWallpaperType = WallpaperUtils2.readCurrentWallpaperType();
        if (readCurrentWallpaperType == 2 || readCurrentWallpaperType == 5) {
            hashSet.add(String.valueOf(readCurrentWallpaperType));
        }
        return hashSet;
    }

    /**
     * Shows a toast and returns true only when a customization flag blocks the requested type:
     * type 3 is checked against getEcotaIgnore and type 5 against getForbidWpApply. Any other type
     * returns false with no toast.
     */
    public static boolean ecotaIgnoreApplyToast(int applyType) {
        String toastText = null;
        if (CustomizedUtils.getEcotaIgnore() && applyType == 3) {
            toastText = ThemeHelper.getString(R.string.forbid_lock_screen_apply);
        }
        if (CustomizedUtils.getForbidWpApply() && applyType == 5) {
            toastText = ThemeHelper.getString(R.string.forbid_wp_apply);
        }
        // The two checks match different types, so at most one message is ever chosen, and an
        // unset message means nothing was blocked.
        if (TextUtils.isEmpty(toastText)) {
            return false;
        }
        ThemeHelper.showShortToast(toastText);
        return true;
    }

    public static void startLauncher() {
        LogUtil.info(TAG, "Starting Launcher. Sending Broadcast.");
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.HOME");
        // NEW_TASK lets the home activity start from a context that is not an activity;
        // RESET_TASK_IF_NEEDED brings an existing home task to its root state.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            ThemeManagerApp.getApp().startActivity(intent);
            LogUtil.info(TAG, "Starting Launcher Done");
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "startLauncher fail " + LogUtil.printException(e));
        } catch (SecurityException e2) {
            LogUtil.error(TAG, "startLauncher SecurityException " + LogUtil.printException(e2));
        } catch (Exception e3) {
            LogUtil.error(TAG, "startLauncher Exception " + LogUtil.printException(e3));
        }
    }

    /**
     * Only VIP users report; an empty or null id becomes "-1", and the work is posted through
     * MainThreadPoster instead of running inline. Non-VIP calls only log.
     */
    public static void applyStateBackToServer(int i, String str, Set<String> set) {
        if (VipManager.INSTANCE.isVipUser()) {
            String applyId = TextUtils.isEmpty(str) ? "-1" : str;
            LogUtil.info(TAG, "applyStateBackToServer vipUser");
            // The task passes i twice, as the first and fourth arguments, with one retry allowed.
            MainThreadPoster.post(() -> applyStateBackToServerWithRetryTask(i, applyId, set));
            return;
        }
        LogUtil.info(TAG, "applyStateBackToServer not vipUser");
    }

    /**
     * Returns true only when the response is non-null, isSuccess() holds and its result info
     * equals SUCCESS ignoring case. When z is true, a failure posts one more attempt 5000 ms later
     * with z false, so the chain stops after that attempt.
     */
    public static boolean applyStateBackToServer(int i, String str, Set<String> set, int i2, int i3, boolean z) {
        if (TextUtils.isEmpty(str)) {
            str = "-1";
        }
        ApplyRecordData updateApplyRecord = new VipModel().updateApplyRecord(i, str, set, i2, i3);
        boolean z2 = false;
        if (updateApplyRecord == null || !updateApplyRecord.isSuccess()) {
            if (z) {
                // A separate copy is needed because str may be reassigned above, so it is not
                // effectively final and cannot be captured by the lambda.
                String retryId = str;
                MainThreadPoster.postDelayed(() -> applyStateBackToServerNoRetryTask(i, retryId, set, i2, i3), 5000);
            }
            return false;
        }
        // A null result info counts as failure even when isSuccess() returned true.
        if (updateApplyRecord.getResultInfo() != null) {
            z2 = updateApplyRecord.getResultInfo().equalsIgnoreCase("SUCCESS");
        }
        return z2;
    }

    /**
     * Shortcut that passes 0 as the last int argument of the full overload.
     */
    public static boolean applyStateBackToServer(int i, String str, Set<String> set, int i2, boolean z) {
        return applyStateBackToServer(i, str, set, i2, 0, z);
    }

    /**
     * Reports the DIY modules contained in the given flags as resource type ids.
     */
    public static boolean applyStateBackToServer(String str, int i) {
        // Each flag test is independent, so the set holds one id for every module present; for
        // example, flags with AOD and icon set give {"3", "91"}.
        ArraySet<String> set = new ArraySet<>();
        if (DiyApplyConstants.hasAod(i)) {
            set.add(String.valueOf(3));
        }
        if (DiyApplyConstants.hasIcon(i)) {
            set.add(String.valueOf(91));
        }
        if (DiyApplyConstants.hasLauncher(i)) {
            set.add(String.valueOf(2));
        }
        if (DiyApplyConstants.hasMms(i)) {
            set.add(String.valueOf(104));
        }
        if (DiyApplyConstants.hasUnlock(i)) {
            set.add(String.valueOf(101));
        }
        if (DiyApplyConstants.hasPhone(i)) {
            set.add(String.valueOf(103));
        }
        if (DiyApplyConstants.hasSystem(i)) {
            set.add(String.valueOf(102));
        }
        if (DiyApplyConstants.hasYoYo(i)) {
            set.add(String.valueOf(105));
        }
        if (DiyApplyConstants.hasHealth(i)) {
            set.add(String.valueOf(106));
        }
        if (DiyApplyConstants.hasOtherCard(i)) {
            set.add(String.valueOf(107));
        }
        if (DiyApplyConstants.hasCharging(i)) {
            set.add(String.valueOf(108));
        }
        if (DiyApplyConstants.hasFingerprint(i)) {
            set.add(String.valueOf(109));
        }
        if (DiyApplyConstants.hasStatusBar(i)) {
            set.add(String.valueOf(110));
        }
        // Sends synchronously on the caller's thread with type 1, both ints 1 and retry on; unlike
        // the three-argument overload, there is no VIP check.
        return applyStateBackToServer(1, str, set, 1, 1, true);
    }

    /**
     * Private target of the task posted by the VIP overload.
     */
    private static void applyStateBackToServerWithRetryTask(int i, String str, Set set) {
        applyStateBackToServer(i, str, set, i, true);
    }

    /**
     * Target of the delayed retry; passing false here ends the chain after one extra attempt.
     */
    private static void applyStateBackToServerNoRetryTask(int i, String str, Set set, int i2, int i3) {
        applyStateBackToServer(i, str, set, i2, i3, false);
    }

    /**
     * Posted to run through MainThreadPoster once a font tryout is ended by a valid theme font.
     */
    private static void dismissFontNotifyTask() {
        NotifyManager.getInstance(ThemeManagerApp.getApp()).dismissNotify(2);
    }

    /**
     * Only the final directory copy can return false; every early exit returns true, meaning there
     * is nothing to back up. While a font tryout is active, the method only copies font data to
     * cache when z is set, and skips the rest.
     */
    public static boolean backupCurrentFont(boolean z, boolean z2, ThemeInfo themeInfo, boolean z3) {
        TryoutParams tryoutParams = TryOutHelper.getInstance().getTryoutParams();
        if (tryoutParams.isFontTryout()) {
            if (z) {
                TryOutHelper.getInstance().copyFontDataToCache(2, true);
            }
            return true;
        }
        if (z) {
            TryOutHelper.getInstance().copyFontTryoutDataToCache(2, true);
        }
        String fontPath = ThemeConstants.PATH_DATA_SKIN_FONT;
        // With no skin font directory there is nothing to back up.
        if (!FileUtil2.isFileExists(new File(fontPath))) {
            return true;
        }
        boolean z5 = false;
        // When z2 or z3 is set, the backup goes ahead only if the tryout's back title is
        // non-empty, a theme is given, and the theme's font differs from that title. For example,
        // back title A with theme font B copies, while back title A with theme font A returns
        // early.
        if (z2 || z3) {
            z5 = !TextUtils.isEmpty(tryoutParams.getFontBackTitle()) && themeInfo != null && !TextUtils.equals(themeInfo.font, tryoutParams.getFontBackTitle());
            if (z5) {
                LogUtil.info(TAG, "need copy font");
            }
            if (!z5) {
                return true;
            }
        }
        // If the current-theme check passes and no copy was forced above, the existing backup is
        // left as it is.
        if (TryOutHelper.getInstance().checkCurrentTheme() && !z5) {
            return true;
        }
        ModuleInfo queryCurrentFontModule = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp());
        // The module's names and preview path are saved next to the copied files, so the backup
        // can be described later.
        TryOutHelper.getInstance().saveBackupFontInfo(queryCurrentFontModule.getDisplayNameEn(), queryCurrentFontModule.getDisplayNameZh(), queryCurrentFontModule.getPreviewPath());
        // Copies the whole skin font directory into cacheDir/fonts, the folder that recoverFont
        // reads back.
        return FileUtil2.atomCopyDir(fontPath, ThemeManagerApp.getApp().getCacheDir() + File.separator + "fonts", false);
    }

    /**
     * Clears the tryout state, then copies cacheDir/fonts over the skin font directory. Success is
     * judged by whether DroidSansChinese.ttf is present: without it the whole directory is
     * deleted, so a partial copy does not stay in place.
     */
    private static void recoverFont() {
        LogUtil.info(TAG, "recoverFont");
        TryOutHelper.getInstance().setCurrentTryout(false, "0", "", "");
        String fontFilePath = ThemeConstants.PATH_DATA_SKIN_FONT + "/DroidSansChinese.ttf";
        FileUtil2.atomCopyDir(ThemeManagerApp.getApp().getCacheDir() + File.separator + "fonts", ThemeConstants.PATH_DATA_SKIN_FONT, false);
        if (!FileUtil2.isFileExists(fontFilePath)) {
            FileUtil2.deleteAll(new File(ThemeConstants.PATH_DATA_SKIN_FONT));
            return;
        }
        // Only reached when the font file exists; the font icon and the font file get permissions,
        // then the directory gets FILE_RULE for this process uid.
        FileUtil2.empowerToFile(FontHelper.CURRENT_FONT_ICON_PATH);
        FileUtil2.empowerToFile(fontFilePath);
        FileUtilsEx.setPermissions(ThemeConstants.PATH_DATA_SKIN_FONT, ThemeConstants.FILE_RULE, android.os.Process.myUid(), 1023);
    }

    public static boolean backupCurrentFingerprint(ThemeInfo themeInfo) {
        // Returns false both when the backup is skipped and when the backup helper reports
        // failure.
        if (hasFingerprintModule(themeInfo)) {
            LogUtil.info(TAG, "backupCurrentFingerprint: theme contains fingerprint module, start backup");
            return ThemeAssetsProviderHelper.INSTANCE.backupFingerprint();
        }
        LogUtil.info(TAG, "backupCurrentFingerprint: theme does not contain fingerprint module, skip backup");
        return false;
    }

    private static boolean hasFingerprintModule(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return false;
        }
        // The module flags are stored as a decimal string; an empty string returns false, and an
        // unparsable value becomes 0 before the fingerprint test.
        String allDiyModule = themeInfo.getAllDiyModule();
        if (TextUtils.isEmpty(allDiyModule)) {
            return false;
        }
        return DiyApplyConstants.hasFingerprint(MathUtils3.parseInt(allDiyModule, 0));
    }

    public static boolean restoreLastFingerprint(boolean z, boolean z2, boolean z3, boolean z4) {
        // Restores when z or z2 is set (logged as a tryout or time-limit return) or when both z3
        // and z4 are set (logged as a trial-to-free switch). Every other combination returns false
        // without touching data.
        if (!z && !z2) {
            if (z3 && z4) {
                LogUtil.info(TAG, "restoreLastFingerprint: current is trial theme and switch to free theme, need restore");
            } else {
                LogUtil.info(TAG, "restoreLastFingerprint: no need to restore");
                return false;
            }
        } else {
            LogUtil.info(TAG, "restoreLastFingerprint: trial back or time limit expired back, need restore");
        }
        LogUtil.info(TAG, "restoreLastFingerprint: start restore");
        return ThemeAssetsProviderHelper.INSTANCE.restoreFingerprint();
    }

    /**
     * isValid is the validity check result, as the log lines show. Tryout or time-limit returns are
     * handled separately and return early without reaching the steps below.
     */
    public static void handleFontInTheme(ApplyInfo applyInfo, boolean isValid) {
        if (applyInfo == null) {
            return;
        }
        // Runs before the branch choice, so both the tryout-back path and the normal path start
        // after the tryout font data is pulled from cache.
        TryOutHelper.getInstance().recoverFontTryoutDataFromCache(2);
        if (applyInfo.isTryOutBack() || applyInfo.isTimeLimitExpiredBack()) {
            handleFontInThemeTryoutBack(applyInfo, applyInfo.getOldThemeHasFont(), applyInfo.isCurrentThemeHasFont(), isValid);
            return;
        }
        boolean isTryoutFont = TryOutHelper.getInstance().isTryoutFont();
        // There are three cases: the new theme brings a font, the current font is kept, or the
        // default font module is recorded.
        if (applyInfo.isCurrentThemeHasFont()) {
            // On a failed check the previous font is put back. With no old theme font, the skin
            // font directory is deleted. With an old font and no tryout, the font is recovered
            // from cacheDir/fonts. With an active tryout, only the cached tryout data is dropped.
            if (!isValid) {
                LogUtil.info(TAG, "handleFontInTheme checkValid failed");
                if (!applyInfo.getOldThemeHasFont()) {
                    FileUtil2.deleteAll(new File(ThemeConstants.PATH_DATA_SKIN_FONT));
                } else if (!isTryoutFont) {
                    TryOutHelper.getInstance().deleteTryoutCacheRes(2);
                    recoverFont();
                } else {
                    TryOutHelper.getInstance().deleteTryoutCacheRes(2);
                }
            } else {
                // A valid theme font ends any font tryout: the cached data, tryout flag,
                // notification and time fence are all cleared.
                if (isTryoutFont) {
                    TryOutHelper.getInstance().deleteTryoutCacheRes(2);
                    TryOutHelper.getInstance().setCurrentTryout(false, "0", "", "");
                    MainThreadPoster.postInMainThread(() -> dismissFontNotifyTask());
                    TryOutHelper.getInstance().unRegisterMobileTimeFence(ThemeManagerApp.getApp(), 2);
                }
                // Trial downloads skip recording the current font as the backup font.
                if (!applyInfo.getTheme().isTrialDownload()) {
                    ModuleInfo queryCurrentFontModule = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp());
                    TryOutHelper.getInstance().saveBackupFontInfo(queryCurrentFontModule.getDisplayNameEn(), queryCurrentFontModule.getDisplayNameZh(), queryCurrentFontModule.getPreviewPath());
                }
                LogUtil.info(TAG, "handleFontInTheme checkValid success");
                // Adds the string "4" to the rewrite type list for a valid theme font, alongside
                // the types built by the helpers above.
                applyInfo.getReWriteResTypeList().add(String.valueOf(4));
            }
        } else if (applyInfo.isKeepFont()) {
            LogUtil.info(TAG, "ApplyTheme --- doInBackground recoverFont");
            if (!isTryoutFont) {
                recoverFont();
            } else {
                TryOutHelper.getInstance().recoverFontDataFromCache(2);
            }
        } else {
            LogUtil.info(TAG, "ApplyTheme --- doInBackground updateModuleInfo");
            ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper", "Default", null);
        }
        // The backup font is deleted only after a lasting switch: the old theme had a font, no
        // tryout is active, and the new theme is not a trial download.
        if (applyInfo.getOldThemeHasFont() && !isTryoutFont && !applyInfo.getTheme().isTrialDownload()) {
            FontHelper.deleteBackupFont();
        }
        FontInfo.linkSlimFont();
    }

    /**
     * As passed from handleFontInTheme, z is whether the old theme had a font, z2 whether the
     * current theme has one, and z3 the validity result.
     */
    private static void handleFontInThemeTryoutBack(ApplyInfo applyInfo, boolean z, boolean z2, boolean z3) {
        TryoutParams tryoutParams = TryOutHelper.getInstance().getTryoutParams();
        // An active font tryout takes precedence over everything else. Its data is restored, the
        // font database is updated with its service id, and the theme is marked as having no font
        // before returning.
        if (tryoutParams.isFontTryout()) {
            TryOutHelper.getInstance().recoverFontDataFromCache(2);
            TryOutHelper.getInstance().updateFontDb(tryoutParams.getFontServiceId());
            ThemeHelper.setUserChangeFont();
            applyInfo.setCurrentThemeHasFont(false);
            return;
        }
        // A back title that differs from the theme's font restores the backed-up font instead of
        // the theme's. A matching title only re-runs recoverFont when DroidSansChinese.ttf is
        // missing.
        if (!TextUtils.isEmpty(tryoutParams.getFontBackTitle())) {
            if (!TextUtils.equals(applyInfo.getTheme().font, tryoutParams.getFontBackTitle())) {
                recoverFont();
                TryOutHelper.getInstance().recoverBackupFont(false);
                FontInfo.linkSlimFont();
                ThemeHelper.setUserChangeFont();
                applyInfo.setCurrentThemeHasFont(false);
                return;
            }
            if (!FileUtil2.isFileExists(ThemeConstants.PATH_DATA_SKIN_FONT + "/DroidSansChinese.ttf")) {
                recoverFont();
            }
        }
        // Same three-way choice as the normal path, but without any tryout cleanup.
        if (z2) {
            if (!z3) {
                LogUtil.info(TAG, "handleFontInTheme checkValid failed");
                if (z) {
                    recoverFont();
                } else {
                    FileUtil2.deleteAll(new File(ThemeConstants.PATH_DATA_SKIN_FONT));
                }
            } else {
                LogUtil.info(TAG, "handleFontInTheme checkValid success");
                applyInfo.getReWriteResTypeList().add(String.valueOf(4));
            }
        } else if (applyInfo.isKeepFont()) {
            LogUtil.info(TAG, "ApplyTheme --- doInBackground recoverFont");
            recoverFont();
        } else {
            LogUtil.info(TAG, "ApplyTheme --- doInBackground updateModuleInfo");
            ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper", "Default", null);
        }
        // Here the backup font is removed whenever the old theme had a font, with no trial or
        // tryout check.
        if (z) {
            FontHelper.deleteBackupFont();
        }
        FontInfo.linkSlimFont();
    }

    public static boolean backupCurrentThemeWidget() {
        // Returns true when there is nothing to back up, because the launcher lacks provider
        // access or the widget directory is absent. It returns false only when the backup
        // directory cannot be created or the copy fails.
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())) {
            return true;
        }
        ThemeWidgetUtil themeWidgetUtil = ThemeWidgetUtil.INSTANCE;
        String widgetBaseDirPath = themeWidgetUtil.getWidgetBaseDirPath();
        File file = new File(widgetBaseDirPath);
        if (!FileUtil2.isFileExists(file)) {
            LogUtil.info(TAG, "backupCurrentThemeWidget widget dir not exist");
            return true;
        }
        String widgetBackupDirPath = themeWidgetUtil.getWidgetBackupDirPath();
        File file2 = new File(widgetBackupDirPath);
        if (!file2.exists()) {
            boolean mkdirs = file2.mkdirs();
            LogUtil.info(TAG, "backupCurrentThemeWidget mkdirsRes: " + mkdirs);
            if (!mkdirs) {
                return false;
            }
        }
        boolean atomCopyDir = FileUtil2.atomCopyDir(widgetBaseDirPath, widgetBackupDirPath, false);
        LogUtil.info(TAG, "backupCurrentThemeWidget copyResult: " + atomCopyDir);
        return atomCopyDir;
    }

    public static boolean restoreLastThemeWidget() {
        ThemeWidgetUtil themeWidgetUtil = ThemeWidgetUtil.INSTANCE;
        String widgetBaseDirPath = themeWidgetUtil.getWidgetBaseDirPath();
        File file = new File(widgetBaseDirPath);
        // The live widget directory is removed before the access check, so the old widgets are
        // gone even when no restore follows.
        if (file.exists()) {
            ShellUtils.rm("root", widgetBaseDirPath);
            LogUtil.info(TAG, "restoreLastThemeWidget exist before restore");
        }
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())) {
            return true;
        }
        String widgetBackupDirPath = themeWidgetUtil.getWidgetBackupDirPath();
        // A missing backup counts as success, and the widget directory stays absent.
        if (!CommonUtils.fileExists(widgetBackupDirPath)) {
            return true;
        }
        boolean mkDirs = FileUtil2.mkdirs(file, ThemeConstants.FILE_RULE);
        LogUtil.info(TAG, "restoreLastThemeWidget mkDirs " + mkDirs);
        if (!mkDirs) {
            return false;
        }
        // The copy result is returned even though permissions are applied afterwards. The chmod
        // covers every entry in the widget directory's parent.
        boolean atomCopyDir = FileUtil2.atomCopyDir(widgetBackupDirPath, widgetBaseDirPath, true);
        FileUtil2.setPermissionForAllFile(widgetBaseDirPath);
        ShellUtils.chmod("root", "775", file.getParent() + "/*");
        return atomCopyDir;
    }

    public static void updateAodInfoToSecureSettings(ThemeInfo themeInfo) {
        LogUtil.info(TAG, "updateAodInfoToSecureSettings begin");
        // Does nothing for a null theme, when getEcotaIgnore is set, or when the theme declares no
        // AOD mode. Otherwise the mode string is always written, and the full-screen flag depends
        // on it: 1 for global_only or recommend_global, 0 for local_only or recommend_local. The
        // flag is left as it is for global_and_local or any other value.
        if (themeInfo != null && !CustomizedUtils.getEcotaIgnore()) {
            String aodModeSupportedInTheme = themeInfo.getAodModeSupportedInTheme();
            if (aodModeSupportedInTheme != null) {
                setAodModeSupported("aod-mode-supported", aodModeSupportedInTheme);
                if (aodModeSupportedInTheme.equals("global_only")) {
                    enableFullscreenAod("enable_full_screen_AOD", 1);
                    LogUtil.info(TAG, "updateAodInfoToSecureSettings enableFullScreenAod = 1, because current theme supports global_only aod!");
                } else if (aodModeSupportedInTheme.equals("local_only")) {
                    enableFullscreenAod("enable_full_screen_AOD", 0);
                    LogUtil.info(TAG, "updateAodInfoToSecureSettings enableFullScreenAod = 0, because current theme supports local_only aod!");
                } else if (aodModeSupportedInTheme.equals("global_and_local_recommend_global")) {
                    enableFullscreenAod("enable_full_screen_AOD", 1);
                    LogUtil.info(TAG, "updateAodInfoToSecureSettings enableFullScreenAod = 1, because current theme recommend global!");
                } else if (aodModeSupportedInTheme.equals("global_and_local_recommend_local")) {
                    enableFullscreenAod("enable_full_screen_AOD", 0);
                    LogUtil.info(TAG, "updateAodInfoToSecureSettings enableFullScreenAod = 0, because current theme recommend local!");
                } else if (aodModeSupportedInTheme.equals("global_and_local")) {
                    LogUtil.info(TAG, "no need to updateAodInfoToSecureSettings, because current theme without recommend type!");
                }
            }
        }
    }

    /**
     * Writes for the current user; any failure is logged and ignored, so the caller cannot tell
     * whether the setting was stored.
     */
    private static void setAodModeSupported(String key, String value) {
        LogUtil.info(TAG, "setAodModeSupported, key is " + key + ", value is " + value);
        try {
            SettingsEx.Secure.putStringForUser(ThemeManagerApp.getApp().getContentResolver(), key, value, ActivityManagerEx.getCurrentUser());
        } catch (IllegalArgumentException unused) {
            LogUtil.error(TAG, "setAodModeSupported, IllegalArgument");
        } catch (Throwable unused2) {
            LogUtil.error(TAG, "setAodModeSupported, Throwable");
        }
    }

    private static void enableFullscreenAod(String key, int value) {
        // Skipped for non-owner users or when full-screen AOD is unsupported, even though the mode
        // string has already been written by then.
        if (!RingtoneThemeHelper.isOwnerUser() || !ThemeConstants.ThemeManifestKeys.IS_SUPPORT_FULL_SCREEN_AOD) {
            LogUtil.info(TAG, "current is not owner user or not support full_screen_aod, no need to update");
            return;
        }
        LogUtil.info(TAG, "enableFullscreenAod, key is " + key + ", value is " + value);
        try {
            SettingsEx.Secure.putIntForUser(ThemeManagerApp.getApp().getContentResolver(), key, value, ActivityManagerEx.getCurrentUser());
            LogUtil.info(TAG, "enableFullscreenAod, value is " + value);
        } catch (IllegalArgumentException unused) {
            LogUtil.error(TAG, "enableFullscreenAod, IllegalArgument");
        } catch (Throwable unused2) {
            LogUtil.error(TAG, "enableFullscreenAod, Throwable");
        }
    }

    /**
     * Does nothing for a null theme or an empty default theme path.
     */
    public static void useDefaultMagazine(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }
        LogUtil.info(TAG, "useDefaultMagazine");
        String defaultThememPath = ThemeHelper.getDefaultThememPath(ThemeManagerApp.getApp().getContentResolver());
        if (!TextUtils.isEmpty(defaultThememPath)) {
            // Uses only the file name after the last separator; for example, a path ending in
            // /themes/base.zip passes base.zip to getUnlockStylePre.
            String selectUnlockResPath = ThemeHelper.getUnlockStylePre(defaultThememPath.substring(defaultThememPath.lastIndexOf(File.separator) + 1));
            try {
                LogUtil.info(TAG, "useDefaultMagazine unZipSelectedResources");
                // An unzip failure is only logged; the lock style module info is still updated
                // afterwards.
                ThemeInfo.unZipSelectedResources(null, themeInfo.serviceId, defaultThememPath, "unlock");
            } catch (IOException unused) {
                LogUtil.error(TAG, "useDefaultMagazine IOException");
            }
            ModuleInfoHelper.updateLockStyleModuleInfo(selectUnlockResPath, null, null);
            // The preview is copied as preview_unlock_0.jpg only when the unlock style path is
            // non-empty and exists.
            if (!TextUtils.isEmpty(selectUnlockResPath) && CommonUtils.fileExists(selectUnlockResPath)) {
                FileUtil2.copyFile(selectUnlockResPath, ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "preview_unlock_0.jpg");
            }
        }
    }

    /**
     * Snapshots the current theme through copyAndZipCurrentTheme only for trial downloads or items
     * within an incentive period; a null item does nothing.
     */
    public static void zipOldThemeBeforeTrial(ItemInfo itemInfo) {
        if (itemInfo != null) {
            boolean isTrialDownload = itemInfo.isTrialDownload();
            boolean duringIncentive = itemInfo.duringIncentive();
            LogUtil.info(TAG, "zipOldThemeBeforeTrial isTrial: " + isTrialDownload + ", duringIncentive: " + duringIncentive);
            if (isTrialDownload || duringIncentive) {
                LogUtil.info(TAG, "zipCurrentTheme before trial result is " + TryOutHelper.getInstance().copyAndZipCurrentTheme() + " infoTitle = " + itemInfo.title);
            }
        }
    }
}
