/*
 * Applies DIY theme items, keyed by module name such as icons, unlock or aod, on a background
 * thread. The constructor picks one plugin or legacy strategy from the map's first key.
 * doInBackground clears temp files, builds an UnlockSettings from the task, and passes every entry
 * through applyItem to the matching strategy call plus icon or AOD bookkeeping. onPostExecute then
 * runs on the main thread: it reports metrics, notifies the weakly held listener, posts a delayed
 * EventBus finish message and may refresh configuration. mModuleName and packagePath are
 * overwritten per entry, so onPostExecute sees the last one.
 */
package unnamed;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.custom.CustomIconHelper;
import com.hihonor.android.thememanager.detail.ApplyFinishMsg;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager;
import com.hihonor.android.thememanager.theme.apply.AodResManager;
import com.hihonor.android.thememanager.theme.apply.IconResManager;
import com.hihonor.android.thememanager.theme.apply.UnlockResManager;
import com.hihonor.android.thememanager.theme.apply.source.ThemeWallpaperApply;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class DiyApplyTask extends AsyncTask<Bundle, Void, Void> {

    private static final String TAG = "ApplyDiyItemTask";

    private static final int DELAY_TIME = 1 * 1000;

    private static final int INIT_SIZE = 16;

    /**
     * Holds the entry applyItem handled last. onPostExecute uses it to choose the finish message
     * and the configuration update.
     */
    String mModuleName;

    String packagePath;

    /**
     * Fixed at construction from the first map key and used for every entry, whatever its name.
     */
    private final ApplyStrategy mStrategy;

    private final Context mContext;

    private final Map<String, DiyDetailInfo> diyDetailInfoMap;

    /**
     * Held weakly so the task does not keep the listener alive. Once the listener is collected,
     * notifyListener does nothing.
     */
    private WeakReference<ApplyFinishListener> mOnApplyFinishListener;

    private boolean mIsUpdateConfiguration = false;

    private boolean applyUnlockWallpaper = true;

    /**
     * Read per entry in applyItem. When false, an unlock entry skips applyLockStyle and is only
     * logged as unknown.
     */
    private boolean whetherChangeUnlockStyle = true;

    private boolean mIsSendBroadCast = true;

    public DiyApplyTask(Context context, Map<String, DiyDetailInfo> infoMap) {
        mContext = context;
        diyDetailInfoMap = infoMap;
        // createStrategy reads mContext and diyDetailInfoMap, so both must be assigned before this
        // call.
        mStrategy = createStrategy();
    }

    public DiyApplyTask(Context context, Map<String, DiyDetailInfo> infoMap, boolean isUpdateConfiguration) {
        this(context, infoMap);
        mIsUpdateConfiguration = isUpdateConfiguration;
    }

    /**
     * The annotation silences the lint warning about the ignored results of subscribe below.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onPostExecute(Void aVoid) {
        // The legacy strategy reports success with no argument, and any other strategy passes "1".
        // The listener is given true here.
        if (mStrategy instanceof LegacyApplyStrategy) {
            ApplyMetricsHelper.reportApplySuccessEvent();
        } else {
            ApplyMetricsHelper.reportApplySuccessEvent("1");
        }
        notifyListener(true);
        if (TextUtils.equals(mModuleName, "aod")) {
            LogUtil2.info(TAG, "onPostExecute send apply aod finish message");
            // After DELAY_TIME, icons post code 91 and aod posts code 3. Unlock and unknown
            // modules post nothing.
            Observable.timer(DELAY_TIME, TimeUnit.MILLISECONDS).subscribe(timer -> {
                sendFinishMessage3(timer);
            });
        } else if (TextUtils.equals(mModuleName, "icons")) {
            LogUtil2.info(TAG, "onPostExecute send apply icon finish message");
            Observable.timer(DELAY_TIME, TimeUnit.MILLISECONDS).subscribe(timer -> {
                sendFinishMessage91(timer);
            });
        }
        ThemeHelper.setUserChangeTheme();
        // Icons call updateConfiguration(true, 2), and every other module calls (false, 8).
        if (mIsUpdateConfiguration) {
            LogUtil2.info(TAG, "updateConfiguration from restore mModuleName = " + mModuleName);
            if (TextUtils.equals(mModuleName, "icons")) {
                ConfigurationUpdater.updateConfiguration(true, 2);
            } else {
                ConfigurationUpdater.updateConfiguration(false, 8);
            }
        }
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    protected Void doInBackground(Bundle... params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The settings are built once before the loop and shared by all entries. applyItem writes
        // each entry's package path into them.
        UnlockSettings settings = UnlockSettings.fromTask(this);
        ThemeHelper.deleteTempFiles();
        diyDetailInfoMap.forEach((moduleName, diyDetailInfo) ->
            applyItem(settings, moduleName, diyDetailInfo));

        // Only the legacy path then sets mode 775 on everything under the data skin directory and
        // deletes .hnt files from the app cache, passing root as the user.
        if (mStrategy instanceof LegacyApplyStrategy) {
            ShellUtils.chmod("root", "775", ThemeConstants.PATH_DATA_SKIN + "*");
            ShellUtils.rm("root", FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir()) + File.separator + "*.hnt");
        }
        Void v = null;
        NBSRunnableInstrumentation.sufRunMethod(this);
        return v;
    }

    private ApplyStrategy createStrategy() {
        // With no entries there is no module to probe, so legacy is chosen.
        if (diyDetailInfoMap == null || diyDetailInfoMap.isEmpty()) {
            LogUtil2.info(TAG, "createStrategy: infoMap is null or empty, use Legacy");
            return new LegacyApplyStrategy(mContext);
        }

        // Only the first key in iteration order is probed. Names other than icons, unlock and aod
        // fall back to legacy.
        String moduleName = diyDetailInfoMap.keySet().iterator().next();
        boolean isPluginEnabled;
        if ("icons".equals(moduleName)) {
            isPluginEnabled = IconResManager.INSTANCE.isThemeProviderEnabled();
        } else if ("unlock".equals(moduleName)) {
            isPluginEnabled = UnlockResManager.INSTANCE.isThemeProviderEnabled();
        } else if ("aod".equals(moduleName)) {
            isPluginEnabled = AodResManager.INSTANCE.isThemeProviderEnabled();
        } else {
            isPluginEnabled = false;
        }

        ApplyStrategy strategy = isPluginEnabled
                ? new PluginApplyStrategy(mContext)
                : new LegacyApplyStrategy(mContext);
        LogUtil2.info(TAG, "createStrategy: moduleName=" + moduleName
                + ", isPluginEnabled=" + isPluginEnabled
                + ", strategy=" + strategy.getStrategyName());
        return strategy;
    }

    public static String getWallpaperInstallPath(String themePath) {
        if (themePath == null) {
            return null;
        }
        // The last path segment names the folder, and it stays empty when there is no separator.
        // For /x/y/abc the result is the inner storage path, then PATH_CACHE_THEME, then
        // abc/wallpaper/. A null input returns null.
        String char1 = File.separator;
        String md5 = "";
        int last = themePath.lastIndexOf(char1);
        if (last != -1) {
            md5 = themePath.substring(last + 1);
        }

        return ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()) + ThemeConstants.PATH_CACHE_THEME + md5 + char1 + "wallpaper" + char1;
    }

    private void applyItem(UnlockSettings settings, String moduleName, DiyDetailInfo diyDetailInfo) {
        mModuleName = moduleName;
        // The chained assignment gives the task field and the shared settings the same path, so
        // the strategy sees the current entry's package.
        packagePath = settings.packagePath = diyDetailInfo.packagePath;
        if ("unlock".equals(mModuleName) && whetherChangeUnlockStyle) {
            mStrategy.applyLockStyle(diyDetailInfo, settings);
        } else if ("icons".equals(mModuleName)) {
            mStrategy.applyIcon(diyDetailInfo, settings);
            // After the strategy applies icons, the custom icon save folder is deleted, module
            // info and the settings database get the icon names, themed icons are turned off, and
            // the arrival record is updated.
            FileUtil2.deleteDir(CustomIconHelper.getSaveIconFolder());
            LogUtil2.info(TAG, "applyIcon enName: " + diyDetailInfo.getDetailEnName() + ", cnName: " + diyDetailInfo.getDetailCnName());
            ModuleInfoHelper.updateIconsModuleInfo(diyDetailInfo.previewImgPath, diyDetailInfo.getDetailEnName(),
                    diyDetailInfo.getDetailCnName());
            ThemeTool.updateIconToSettingsDb(diyDetailInfo.getDetailEnName());
            DiyHelper.enableThemedIcon(false);
            ArrivedThemeManager.INSTANCE.updateIcon(diyDetailInfo.serviceId, ArrivedThemeManager.INSTANCE.arrivedType(diyDetailInfo));
        } else if ("aod".equals(mModuleName)) {
            mStrategy.applyAod(diyDetailInfo, settings);
            // The sub type is set only after applyAod has run, so the arrival update that follows
            // reads it.
            diyDetailInfo.setSubType(3);
            ArrivedThemeManager.INSTANCE.updateAod(diyDetailInfo.serviceId, ArrivedThemeManager.INSTANCE.arrivedType(diyDetailInfo));
        } else {
            LogUtil2.info(TAG, "doInBackground: moduleName is unknown type: " + mModuleName);
        }
    }

    private static void sendFinishMessage91(Long l) throws Exception {
        EventBus.getDefault().post(new ApplyFinishMsg(91));
    }

    private static void sendFinishMessage3(Long l) throws Exception {
        EventBus.getDefault().post(new ApplyFinishMsg(3));
    }

    public static void unzipUnlock(String themePath, int themeSource, String zipPath) {
        if (!FileUtil2.isFileExists(zipPath)) {
            return;
        }
        ZipFile zipFile = null;
        try {
            String unlockWallpaperPartFileName = "com.hihonor.android.hnlockscreen";
            zipFile = new ZipFile(zipPath);
            // Only this one fixed entry name is looked up. If it is absent, nothing is unzipped,
            // but the wallpaper choice below still runs.
            ZipEntry wallpaperEntry = zipFile.getEntry(unlockWallpaperPartFileName);
            if (wallpaperEntry != null) {
                // reject entries whose name escapes the target directory
                if (wallpaperEntry.getName() != null && wallpaperEntry.getName().contains("../")) {
                    return;
                }
                ThemeInfo.unZipSelectedResources(themePath, themeSource, zipPath, wallpaperEntry.getName());
                ThemeHelper.renameDiyDataSkin(unlockWallpaperPartFileName);
            }

            String wallpaperDir = getWallpaperInstallPath(zipPath);
            String wallpaperPartUnlockFilePath = wallpaperDir + "unlock_wallpaper_0.jpg";
            String mccmnc = SystemPropertiesEx.get("persist.sys.mccmnc", "");
            // When the mccmnc property is non-empty or the hn_del_cust_wallpaper setting is true,
            // a missing home_wallpaper_0.jpg switches the first choice to
            // home_wallpaper_0_default.jpg.
            if ((!TextUtils.isEmpty(mccmnc) || "true".equals(ThemeHelper.getHwSystemSettingsWithDefault(ThemeManagerApp.getApp().getContentResolver(),
                    "hn_del_cust_wallpaper", null)))) {
                String wallpaperPartHomeFilePath = wallpaperDir + "home_wallpaper_0.jpg";
                if (!new File(wallpaperPartHomeFilePath).exists()) {
                    wallpaperPartUnlockFilePath = wallpaperDir + "home_wallpaper_0_default.jpg";
                }
            }

            // If the current choice is missing, the fallbacks are unlock_wallpaper_1.jpg, then
            // home_wallpaper_0.jpg, then home_wallpaper_0.png, the last taken without an existence
            // check.
            if (!new File(wallpaperPartUnlockFilePath).exists()) {
                wallpaperPartUnlockFilePath = wallpaperDir + "unlock_wallpaper_1.jpg";
            }
            if (!new File(wallpaperPartUnlockFilePath).exists()) {
                wallpaperPartUnlockFilePath = wallpaperDir + "home_wallpaper_0.jpg";
                if (!new File(wallpaperPartUnlockFilePath).exists()) {
                    wallpaperPartUnlockFilePath = wallpaperDir + "home_wallpaper_0.png";
                }
            }

            // With the lock magazine active, the chosen file is also set through
            // ThemeWallpaperApply. Permissions under the data skin wallpaper folder are set
            // afterwards.
            WallpaperUtils2.setUnlockWallpaper(false, ThemeManagerApp.getApp(), wallpaperPartUnlockFilePath,
                    null, null, null);
            if (ThemeHelper.isCurrentLockMagazine()) {
                LogUtil2.info(TAG, "LockMagazine : setUnlockWallpaper By WallpaperManager");
                ThemeWallpaperApply.INSTANCE.setUnlockWallpaper(wallpaperPartUnlockFilePath, false);
            }
            FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATASKIN_WALLPAPER);
        } catch (IOException e) {
            LogUtil2.error(TAG, "ApplyDiyitemTask IOException " + LogUtil2.printException(e));
        } finally {
            // finally also runs after the early return for an escaping entry name and after an
            // IOException, so the zip is closed on those paths too.
            IoUtils2.closeQuietly(zipFile);
        }

    }

    private void notifyListener(boolean success) {
        ApplyFinishListener listener = null;
        if (mOnApplyFinishListener != null) {
            listener = mOnApplyFinishListener.get();
        }
        if (listener == null) {
            return;
        }
        // The DIY listener is checked first because its default onApplyFinish throws
        // IllegalStateException, so it receives onApplyDiyFinish with the flag instead.
        if (listener instanceof ApplyDiyFinishListener) {
            ((ApplyDiyFinishListener) listener).onApplyDiyFinish(success);
        } else {
            listener.onApplyFinish();
        }
    }

    public void setmIsSendBroadCast(boolean isSendBroadCast) {
        mIsSendBroadCast = isSendBroadCast;
    }

    public void setApplyFinishListener(ApplyFinishListener listener) {
        mOnApplyFinishListener = new WeakReference<>(listener);
    }

    public void setApplyUnlockWallpaper(boolean applyUnlockWallpaper) {
        this.applyUnlockWallpaper = applyUnlockWallpaper;
    }

    public void setWhetherChangeUnlockStyle(boolean whetherChangeUnlockStyle) {
        this.whetherChangeUnlockStyle = whetherChangeUnlockStyle;
    }

    boolean getIsSendBroadCast() {
        return mIsSendBroadCast;
    }

    boolean getIsUpdateConfiguration() {
        return mIsUpdateConfiguration;
    }

    boolean getApplyUnlockWallpaper() {
        return applyUnlockWallpaper;
    }

    boolean getWhetherChangeUnlockStyle() {
        return whetherChangeUnlockStyle;
    }

    String getPackagePath() {
        return packagePath;
    }

    public interface ApplyFinishListener {
        void onApplyFinish();
    }

    public interface ApplyDiyFinishListener extends ApplyFinishListener {
        @Override
        default void onApplyFinish() {
            // Throwing here forces DIY listeners to be reached only through onApplyDiyFinish.
            throw new IllegalStateException("please call onApplyFinish(boolean success)");
        }

        void onApplyDiyFinish(boolean success);
    }
}
