/*
 * Runs the theme checks after a system update and the helpers around them. checkRenewTheme checks
 * that storage is mounted and repairs the skin directory. It then calls renewTheme, which looks
 * for the current theme among the preset themes. Only when no preset matches does
 * updateOnlineTheme run: it adjusts power-saving theme mode, then either removes features listed
 * in a system setting or starts an online check task. The lists of removed features is static
 * shared state that isThemeFeatureCut fills on demand. setCheckComplete saves the configured
 * update version, which the two-theme shouldRenewTheme compares against later.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.app.WindowManagerEx;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ResInitHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.CheckThemeOnlineTask;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.theme.OtaUpdateActivity;
import com.hihonor.android.thememanager.theme.apply.source.ApplySource;
import com.hihonor.android.util.NoExtAPIException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeChangeHelper {
    /**
     * Names of files in the skin directory that cutThemeFeature may delete. It is filled only by
     * isThemeFeatureCut, from a semicolon-separated setting, and only while the list is still
     * empty.
     */
    private static final ArrayList<String> cutFeatureNames = new ArrayList<>(10);

    static {
        ArrayList<String> arrayList = new ArrayList<>(10);
        arrayList.add("unlock");
        arrayList.add("unlock_wallpaper");
        arrayList.add("home_wallpaper");
        arrayList.add("fonts");
    }

    /**
     * Finds the preset that equals info and compares versions with mode 3. It returns true only
     * for a negative result, and false when context or info is null.
     */
    public static boolean shouldRenewTheme(Context context, ThemeInfo info) {
        boolean ret = false;
        if (context != null && info != null) {
            ThemeInfo upInfo = getUpdatedPresetInfo(info, context);
            int prepareInfoVersion = ResInitHelper.INSTANCE.prepareInfoVersion(info, upInfo, 3);
            if (prepareInfoVersion < 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Reads the same "themename" preferences that setCheckComplete writes. For example, a saved
     * version of 4 with a property of 5 goes on to the version check, while 5 and 5 returns false.
     * Unlike the other overload, this passes the current info first with mode 2, and any result of
     * zero or less counts as renew.
     */
    public static boolean shouldRenewTheme(ThemeInfo orgThemeInfo, ThemeInfo currInfo) {
        boolean ret = false;
        if (orgThemeInfo != null && currInfo != null) {
            SharedPreferences sp = StorageContextUtils.getDeviceEncryptedContext(ThemeManagerApp.getApp()).getSharedPreferences("themename", Context.MODE_PRIVATE);
            int savedConfigThemeVersion = sp.getInt("ota_update_theme", 0);
            int configThemeVersion = SystemPropertiesEx.getInt("ro.config.ota_update_theme", 0);
            if (configThemeVersion <= savedConfigThemeVersion) {
                return false;
            }
            ret = ResInitHelper.INSTANCE.prepareInfoVersion(currInfo, orgThemeInfo, 2) <= 0;
        }
        return ret;
    }

    private ThemeChangeHelper() {
    }

    /**
     * Applies whatever getDefaultThemeInfo returns through ApplySource, without checking it for
     * null first.
     */
    public static void applyDefaultTheme(Context context) {
        ThemeInfo defaultInfo = ThemeHelper.getDefaultThemeInfo(context);
        ApplySource applySource = new ApplySource();
        applySource.doApplyForBack(defaultInfo);
    }

    public static void applyOnlineUpdatedTheme(Context context, ThemeInfo info) {
        if (info == null) {
            LogUtil2.error("ThemeChangeHelper", "applyOnlineUpdatedTheme null!");
            return;
        }
        ThemeInfo t = info;
        // Paid or encrypted themes are swapped for their decrypted copy, and that copy is what
        // gets applied.
        if (ItemInfo.isPayedItem(info) || ThemeHelper.isRKEncryptTheme(info.resId, info.packagePath)) {
            t = DecryptFileHelper.getDecryptTheme(info.resId, String.valueOf(info.serviceId), info.packagePath, false);
        }
        ApplySource applySource = new ApplySource();
        applySource.doApplyForBack(t);
    }

    /**
     * Copies the current always-on-display file into the cache as a backup, which
     * recoverDataSkinAod later restores. It returns true only when a copy was attempted. A failed
     * copy is only logged, so true does not mean the copy succeeded.
     */
    public static boolean backupDataSkinAod(ThemeInfo info, String filePath) {
        LogUtil2.info("ThemeChangeHelper", "backupDataSkinAod. ");
        boolean zip = false;
        if (info == null) {
            return false;
        }
        boolean exsit = ZipUtils.hasEntry(filePath, "com.hihonor.aod");
        File backupFile = new File(ThemeManagerApp.getApp().getCacheDir(), "com.hihonor.aod");
        // The backup is considered only when the theme package has no display entry of its own, or
        // is a trial download.
        if (!exsit || info.isTrialDownload()) {
            File defaultAod = AodSettings.getDataSkinAod();
            ModuleInfo aodInfo = AodSettings.queryCurrentAod();
            if (defaultAod != null && aodInfo != null && !TextUtils.isEmpty(aodInfo.getDisplayNameEn())) {
                zip = true;
            }
            if (zip) {
                boolean ret = FileUtil2.copyFile(defaultAod, backupFile);
                ExceptionLogger2.infoWithBoolean("backupDataSkinAod copyFile result: ", "ThemeChangeHelper", ret);
            }
        }
        return zip;
    }

    public static boolean checkRenewTheme(Context context) {
        if (context == null) {
            return false;
        }
        LogUtil2.info("ThemeChangeHelper", "checkRenewTheme");
        String state = Environment.getExternalStorageState();
        // The not-ready flag is persisted while storage is unmounted and cleared on the next
        // mounted check.
        if (!"mounted".equals(state)) {
            ThemeHelper.saveTaskStatus(context, "ota_media_not_ready", true);
            return false;
        }
        ThemeHelper.saveTaskStatus(context, "ota_media_not_ready", false);
        ThemeInfo defaultInfo = ThemeHelper.getDefaultThemeInfo(context);
        LogUtil2.info("ThemeChangeHelper", "begin to renew theme");
        // Returns true even when no default theme exists and nothing was renewed.
        if (defaultInfo != null) {
            String dataSkin = ThemeConstants.PATH_DATA_SKIN;
            ShellUtils.chmod("root", "775", dataSkin + "*");
            File dataSkinFile = new File(dataSkin + "");
            ThemeHelper.checkSkinFiles(dataSkinFile);
            // Renews based on the current theme, not the default one fetched above.
            renewTheme(ThemeHelper.getCurrentThemeInfo(), context);
        }
        return true;
    }

    /**
     * Resets the sign preferences and deletes the two files in filesDir whose names are hashSHAKey
     * of "interface" and "encode". It then drops the file-check and red-point time keys.
     */
    public static void clearSign(Context context) {
        if (context == null) {
            return;
        }
        PreferenceUtils.resetSignXml(context);
        StringBuilder localSb = new StringBuilder();
        localSb.append(context.getFilesDir());
        String str = File.separator;
        localSb.append(str);
        localSb.append(ThemeHelper.hashSHAKey("interface"));
        String sign_file = localSb.toString();
        ShellUtils.rm("root", sign_file);
        ShellUtils.rm("root", context.getFilesDir() + str + ThemeHelper.hashSHAKey("encode"));
        PreferenceUtils.removeKey(context, "filecheck", "themename");
        PreferenceUtils.removeKey(context, "redpointchecktime", "themename");
    }

    /**
     * Deletes top-level files in the skin directory whose bare names are in cutFeatureNames. It
     * calls isThemeFeatureCut first, because that call is what fills the list.
     */
    public static void cutThemeFeature() {
        boolean updateConfig = false;
        if (!isThemeFeatureCut()) {
            return;
        }
        File dataSkin = new File(ThemeConstants.PATH_DATA_SKIN);
        File[] themeFiles = dataSkin.listFiles();
        if (themeFiles == null) {
            return;
        }
        for (File themeFile : themeFiles) {
            try {
                String filePath = themeFile.getCanonicalPath();
                String dataSkinPath = dataSkin.getCanonicalPath();
                // Strips the canonical directory prefix so only the file name is left. For
                // example, "<skin dir>/fonts" becomes "fonts". Subdirectories are excluded by the
                // isFile test.
                String name = filePath.replace(dataSkinPath + File.separator, "");
                if (cutFeatureNames.contains(name) && themeFile.isFile()) {
                    ShellUtils.rm("root", themeFile.getCanonicalPath());
                    updateConfig = true;
                }
            } catch (IOException e) {
                LogHelper.logError(e, new StringBuilder("preboot cut theme IO error"), "ThemeChangeHelper");
            }
        }
        // Configuration is updated only once, and only if at least one file was removed.
        if (updateConfig) {
            LogUtil2.info("ThemeChangeHelper", "updateConfiguration from cutThemeFeature");
            ThemeApplyHelper2.updateConfiguration();
        }
    }

    public static void downloadThemeOnline(Context context, ThemeInfo info) {
        if (info == null) {
            LogUtil2.error("ThemeChangeHelper", "downloadThemeOnline null!");
            return;
        }
        DownloadItemController controller = new DownloadItemController();
        OnlineThemeDownloadTask task = new OnlineThemeDownloadTask(context, info, controller);
        task.execute(new Void[0]);
    }

    /**
     * Parses the preset theme packages found under the default theme paths with the theme suffix.
     * It returns the first preset that equals currInfo according to ThemeInfo.equals, or null when
     * none matches or currInfo is null.
     */
    private static ThemeInfo getUpdatedPresetInfo(ThemeInfo currInfo, Context context) {
        LogUtil2.info("ThemeChangeHelper", "try to get updated preset theme info");
        if (currInfo == null) {
            LogUtil2.info("ThemeChangeHelper", "getUpdatedPresetInfo -- currentInfo is null");
            return null;
        }
        List<String> defaultThemes = ThemeHelper.getDefaultThemePathList();
        List<String> themePathsByDir = ThemeHelper.getThemePathsByDir(defaultThemes, ThemeConstants.THEME_RES_SUFFIX);
        List<ThemeInfo> themePresetInfos = ThemeHelper.getThemeInfosByPath(context, themePathsByDir);
        ThemeInfo updatedInfo = null;
        int size = themePresetInfos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            ThemeInfo presetTheme = themePresetInfos.get(index);
            if (currInfo.equals(presetTheme)) {
                StringLogHelper.appendAndLog(new StringBuilder("getUpdatedPresetTheme = "), presetTheme.packagePath, "ThemeChangeHelper");
                updatedInfo = presetTheme;
                break;
            }
            index++;
        }
        if (updatedInfo != null) {
            LogUtil2.info("ThemeChangeHelper", "updatedInfo = " + updatedInfo);
        }
        return updatedInfo;
    }

    /**
     * Returns true when the cut setting is non-empty. For example, "fonts;unlock" adds two names
     * to the list. Because the list is filled only while empty, later changes to the setting do
     * not alter it within the same process.
     */
    public static boolean isThemeFeatureCut() {
        ContentResolver resolver = ThemeManagerApp.getApp().getContentResolver();
        String cutNames = ThemeHelper.getHwSystemSettingsWithDefault(resolver, "hn_theme_ota_cut", null);
        if (TextUtils.isEmpty(cutNames)) {
            return false;
        }
        if (cutFeatureNames.isEmpty()) {
            Collections.addAll(cutFeatureNames, cutNames.split(";"));
        }
        return true;
    }

    public static void moveSharePreference(Context context) {
        if (context == null) {
            return;
        }
        StorageContextUtils.moveSharePreference(context, "themename");
        StorageContextUtils.moveSharePreference(context, "theme");
    }

    /**
     * Restores the backup file into the skin directory and sets its permissions, then deletes the
     * backup. A failed copy is only logged, and an IOException from getCanonicalPath leaves the
     * backup in place.
     */
    public static void recoverDataSkinAod() {
        LogUtil2.info("ThemeChangeHelper", "recoverDataSkinAod. ");
        File backupFile = new File(ThemeManagerApp.getApp().getCacheDir(), "com.hihonor.aod");
        File restoreFile = new File(ThemeConstants.PATH_DATA_SKIN, "com.hihonor.aod");
        boolean ret = FileUtil2.copyFile(backupFile, restoreFile);
        ExceptionLogger2.infoWithBoolean("recoverDataSkinAod: copyFile result: ", "ThemeChangeHelper", ret);
        try {
            int setRet = FileUtilsEx.setPermissions(restoreFile.getCanonicalPath(), ThemeConstants.FILE_RULE, Process.myUid(), 1023);
            LogUtil2.info("ThemeChangeHelper", "recoverDataSkinAod setPermissions: " + setRet);
            ShellUtils.rm("root", backupFile.getCanonicalPath());
        } catch (IOException e) {
            LogUtil2.info("ThemeChangeHelper", "recoverDataSkinAod IOException e: " + LogUtil2.printException(e));
        }
    }

    /**
     * Does nothing when the current theme matches a preset. Only an unmatched theme goes on to the
     * online update path.
     */
    private static void renewTheme(ThemeInfo currInfo, Context context) {
        LogUtil2.info("ThemeChangeHelper", "renewTheme start");
        if (currInfo == null) {
            LogUtil2.error("ThemeChangeHelper", "renewTheme currInfo is null");
            return;
        }
        ThemeInfo updatedInfo = getUpdatedPresetInfo(currInfo, context);
        if (updatedInfo == null) {
            LogUtil2.info("ThemeChangeHelper", "renewTheme updateOnlineTheme");
            updateOnlineTheme(context, currInfo);
        }
    }

    /**
     * Saves the configured update version, after which shouldRenewTheme(ThemeInfo, ThemeInfo)
     * returns false until the property rises. commit writes the value synchronously before the
     * toast is shown.
     */
    public static void setCheckComplete(Context context) {
        LogUtil2.info("ThemeChangeHelper", "setCheckComplete");
        Context storageContext = StorageContextUtils.getDeviceEncryptedContext(context);
        final SharedPreferences sp = storageContext.getSharedPreferences("themename", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        int configThemeVersion = SystemPropertiesEx.getInt("ro.config.ota_update_theme", 0);
        editor.putInt("ota_update_theme", configThemeVersion);
        editor.commit();
        showCutToast(context);
    }

    private static void showCutToast(Context context) {
        if (isThemeFeatureCut()) {
            ThemeHelper.showLongToast(2132019332);
        }
    }

    /**
     * Types 2, 0 and -1 only log. When a full-screen app is on top, a notification is sent instead
     * of opening the activity. FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
     * Activity.
     */
    public static void showDialogOrNotification(@NonNull Context context, int type, ThemeInfo info) {
        LogHelper.infoWithInt(type, "showDialogOrNotification ,type = ", "ThemeChangeHelper");
        if (type == 2 || type == 0 || type == -1) {
            LogUtil2.info("ThemeChangeHelper", "showDialogOrNotification do nothing");
            return;
        }
        boolean isFullScreen = WindowManagerEx.isTopFullscreen();
        ExceptionLogger2.infoWithBoolean("isTopFullscreen ", "ThemeChangeHelper", isFullScreen);
        if (isFullScreen) {
            OtaNotificationManager.getInstance().sendOtaNotification(type, info);
            return;
        }
        Intent intent2 = new Intent(context, OtaUpdateActivity.class);
        intent2.putExtra("dialog_type", type);
        if (info != null) {
            intent2.putExtra("theme_info", info);
            StringLogHelper.appendAndLog(new StringBuilder("size of theme update"), info.size, "ThemeChangeHelper");
        }
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent2);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("ThemeChangeHelper", "OtaUpdateActivity not found");
        }
    }

    /**
     * isPowerThemeOn ends up true only for the older power theme, which is what triggers the
     * configuration update at the end. Any exception while entering power mode is logged, and the
     * online check still runs.
     */
    private static void updateOnlineTheme(Context context, ThemeInfo currInfo) {
        boolean isPowerThemeOn = false;
        try {
            if (PowerThemeHelper.isPowerThemeOn(context)) {
                LogUtil2.warn("ThemeChangeHelper", "preboot doPowerSave PowerTheme On with online theme");
                if (PowerThemeHelper.isNewPowerTheme()) {
                    if (PowerThemeHelper.isPowerThemeSet()) {
                        // For the newer power theme, clears the per-user property built from the
                        // current user id, and only when a power theme is set.
                        PowerThemeHelper.setSystemProperties("persist.deep.theme_" + UserHandleEx.getUserId(Process.myUid()), (String) null);
                    }
                }
                PowerThemeHelper.enterPowerMode();
                if (!PowerThemeHelper.isNewPowerTheme()) {
                    isPowerThemeOn = true;
                }
            }
        } catch (NoExtAPIException e) {
            LogUtil2.error("ThemeChangeHelper", "enterPowerMode Exception NoExtAPI");
        } catch (Exception e2) {
            LogUtil2.error("ThemeChangeHelper", "enterPowerMode Exception ");
        }
        if (MobileInfo.isThemeNoOnline()) {
            cutThemeFeature();
            // Type 2 is one of the types showDialogOrNotification returns on, so this call only
            // logs.
            showDialogOrNotification(context, 2, null);
        } else {
            CheckThemeOnlineTask task = new CheckThemeOnlineTask(currInfo);
            task.execute(new Void[0]);
        }
        if (isPowerThemeOn) {
            LogUtil2.info("ThemeChangeHelper", "updateConfiguration from updateOnlineTheme");
            ThemeApplyHelper2.updateConfiguration();
        }
    }
}
