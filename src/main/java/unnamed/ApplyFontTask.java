/*
 * Applies a font in the background and reports the outcome on the main thread. doInBackground
 * picks one of two paths from FontResManager's provider flag: a plugin path that hands the font to
 * PluginThemeApply, or a direct path that backs up, replaces and validates the font files under
 * the data skin directory. Each returns 1 for success or 2 for failure. onPostExecute reads the
 * same flag again to choose the matching result handler (server state, toasts, trial state,
 * metrics), then notifies the optional listener, which must be set before the task finishes.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.theme.apply.PluginApplyInfo;
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.io.File;

public class ApplyFontTask extends AsyncTask<Void, Integer, Integer> {
    private static final String TAG = "ApplyFontAsyncTask";

    /**
     * Result codes carried from doInBackground to onPostExecute; the handlers treat any value
     * other than 1 as failure.
     */
    private static final int APPLY_FONT_SUCCESS = 1;
    private static final int APPLY_FONT_FAIL = 2;

    private static final int INIT_SIZE = 16;
    private final Context mContext;
    private final FontInfo mFontInfo;
    /**
     * Replaced on each plugin apply; unused on the direct path.
     */
    private PluginThemeApply pluginThemeApply;

    private ApplyFontListener mApplyFontListener;
    /**
     * When false, the direct-path handler shows no toast after success, while the plugin-path
     * handler still shows one but skips the trial notification and tryout reset.
     */
    private boolean needShowTimeFence = true;
    
    /**
     * Instantiates a new Apply font async task.
     *
     * @param context  the context
     * @param fontInfo the font info
     */
    public ApplyFontTask(Context context, FontInfo fontInfo) {
        this.mContext = context;
        this.mFontInfo = fontInfo;
    }

    public ApplyFontTask(Context context, FontInfo fontInfo, boolean needShowTimeFence) {
        this.mContext = context;
        this.mFontInfo = fontInfo;
        this.needShowTimeFence = needShowTimeFence;
    }
    @Override
    protected Integer doInBackground(Void... voids) {
        // A null font fails at once; onPostExecute still runs its failure branch and the listener
        // receives a null font.
        if (mFontInfo == null) {
            LogUtil.debug(TAG, "mFontInfo == null");
            return APPLY_FONT_FAIL;
        }

        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            return pluginApplyFont();
        }

        return applyFont();
    }

    @Override
    protected void onPostExecute(Integer result) {
        ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
        // The flag is read again here rather than remembered from doInBackground, so the handler
        // chosen follows its value at this moment.
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            // On the direct path, module info is updated inside applyFont; the plugin path does it
            // here, and only after success.
            if (result == APPLY_FONT_SUCCESS) {
                updateFontModuleInfo();
            }
            handlePluginApplyResult(result);
        } else {
            ThemeHelper.setUserChangeTheme();
            ThemeHelper.setUserChangeFont();
            handleApplyResult(result);
        }
        // Runs after either handler, for success and failure alike.
        notifyListener(mFontInfo, result);
    }


    /**
     * Same effect as dismissApplyNotify: both clear notification 2 through the app-level
     * NotifyManager.
     */
    public static void dismissPluginApplyNotify() {
        dismissPluginApplyNotifyTask();
    }

    private int applyFont() {
        try {
            File originFontFile = new File(ThemeConstants.PATH_DATA_SKIN_FONT);
            // Checked before backup and deletion, so it reflects whether a font was in place
            // before this apply; it later decides between restoring and deleting on a bad font,
            // and whether to drop the backup.
            boolean originFontFileExists = FileUtil2.isFileExists(originFontFile);

            // 套字体之前备份当前字体
            if (!ThemeApplyHelper2.backupCurrentFont(false, false, null, false)) {
                LogUtil.info(TAG, "backup failed");
                ApplyMetricsHelper.reportApplyFailedEvent("410",
                        "back up current font failed");
                return APPLY_FONT_FAIL;
            }

            // 删除当前的字体文件
            FontHelper.deleteCurrentFontFile();

            ThemeHelper.deleteTempFiles();

            // 拷贝当前需要应用的字体到font目录
            FontInfo.copyFontToDataSkin(mFontInfo);

            // Runs after the copy so the copied TTF is what gets checked; on failure the previous
            // state has already been restored or cleared.
            if (!checkAndHandleInvalidFont(originFontFileExists)) {
                return APPLY_FONT_FAIL;
            }

            // 删除备份字体
            if (originFontFileExists && !mFontInfo.isTrialItem()) {
                // The backup is kept for trial fonts and when no font existed beforehand.
                FontHelper.deleteBackupFont();
            }

            updateFontModuleInfo();

            FileUtil2.empowerToFile(FontHelper.CURRENT_FONT_ICON_PATH);
            ShellUtils.chmod("root", "775", ThemeConstants.PATH_DATA_SKIN_FONT + "*");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "ApplyFontAsyncTask IllegalArgument ");
            return APPLY_FONT_FAIL;
        } catch (Exception e) {
            LogUtil.error(TAG, "ApplyFontAsyncTask exception ");
            return APPLY_FONT_FAIL;
        }
        return APPLY_FONT_SUCCESS;
    }

    public static void dismissApplyNotify() {
        dismissApplyNotifyTask();
    }

    private boolean checkAndHandleInvalidFont(boolean originFontFileExists) {
        // Validity is judged by the single file DroidSansChinese.ttf in the font directory,
        // checked against the font's service id.
        StringBuilder fontPath = new StringBuilder(INIT_SIZE).append(ThemeConstants.PATH_DATA_SKIN_FONT)
                .append("/DroidSansChinese.ttf");
        if (!FontTtfChecker.checkValidTtfFile(mFontInfo.serviceId, fontPath.toString())) {
            LogUtil.info(TAG, "font checkValid failed");
            // 恢复原来可以用的字体
            if (originFontFileExists) {
                FontHelper.recoverFont();
                FontInfo.linkSlimFont();
            } else {
                // 删除当前的字体文件
                FontHelper.deleteCurrentFontFile();
            }
            ApplyMetricsHelper.reportApplyFailedEvent("419",
                    "font check ttf not valid");
            return false;
        }
        return true;
    }

    private void handleApplyResult(int result) {
        if (result == APPLY_FONT_SUCCESS) {
            // Success reports type 4 back to the server and updates the configuration before any
            // trial or toast work.
            ThemeApplyHelper2.applyStateBackToServer(4, mFontInfo.resId,
                    ThemeApplyHelper2.buildReWriteType(4));

            LogUtil.info(TAG, "updateConfiguration from apply fonts");
            ConfigurationUpdater.updateConfiguration(Boolean.FALSE,1);
            // Trial fonts are recorded as the current tryout whether or not the follow-up is
            // shown.
            if (mFontInfo.isTrialItem()) {
                TryOutHelper.getInstance().setCurrentTryout(true, "" + mFontInfo.getServiceId(), mFontInfo.getTitle(),
                        mFontInfo.getDesigner());
            }
            if (needShowTimeFence) {
                int tipResId;
                if (mFontInfo.isTrialItem()) {
                    TryOutHelper.getInstance().showTrialNotifyAndSetTag(
                            ThemeManagerApp.getApp(), mFontInfo, Boolean.FALSE, 2);
                    tipResId = R.string.toast_tryout_apply;
                } else {
                    TryOutHelper.getInstance().setCurrentTryout(false, "", "", "");
                    MainThreadPoster.postInMainThread(
                            new IndexedTaskRunnable(2));
                    tipResId = R.string.toast_apply_success;
                }
                ThemeHelper.showToastCompatComposeWindow(mContext, tipResId);
            }

            // Only non-trial fonts update the arrived-theme record, and this runs even when
            // needShowTimeFence is false.
            if (!mFontInfo.isTrialItem()) {
                ArrivedThemeManager.INSTANCE.updateFont(mFontInfo.serviceId,
                        ArrivedThemeManager.INSTANCE.arrivedType(mFontInfo));
            }
            ApplyMetricsHelper.reportApplySuccessEvent();
        } else {
            ThemeHelper.showToastCompatComposeWindow(mContext, R.string.toast_apply_fail);
        }
    }

    private void handlePluginApplyResult(int result) {
        int tipResId;
        if (result == APPLY_FONT_SUCCESS) {
            ThemeApplyHelper2.applyStateBackToServer(4, mFontInfo.resId,
                    ThemeApplyHelper2.buildReWriteType(4));
            // Unlike the direct path, success here is reported with an extra "1" argument and no
            // configuration update follows.
            ApplyMetricsHelper.reportApplySuccessEvent("1");

            // The success tip is the default; only a trial with the follow-up enabled switches it
            // to the tryout message, and the toast shows in every case.
            tipResId = R.string.toast_apply_success;
            if (needShowTimeFence) {
                if (mFontInfo.isTrialItem()) {
                    TryOutHelper.getInstance()
                            .showTrialNotifyAndSetTag(ThemeManagerApp.getApp(), mFontInfo, Boolean.FALSE,
                                    2);
                    tipResId = R.string.toast_tryout_apply;
                } else {
                    TryOutHelper.getInstance().setCurrentTryout(false, "", "", "");
                    MainThreadPoster.postInMainThread(new DispatchRunnable4(2));
                }
            }
        } else {
            tipResId = R.string.toast_apply_fail;
        }
        ThemeHelper.showToastCompatComposeWindow(mContext, tipResId);
    }

    /**
     * 删除通知栏应用成功图标
     */
    private static void dismissApplyNotifyTask() {
        NotifyManager.getInstance(ThemeManagerApp.getApp()).dismissNotify(2);
    }

    /**
     * 删除通知栏应用成功图标
     */
    private static void dismissPluginApplyNotifyTask() {
        NotifyManager.getInstance(ThemeManagerApp.getApp()).dismissNotify(2);
    }

    private void notifyListener(FontInfo fontInfo, int result) {
        ApplyFontListener fontListener = mApplyFontListener;
        // With no listener set, the result is dropped.
        if (fontListener == null) {
            return;
        }

        // Must dispatch by type: calling the one-argument method on a result-aware listener
        // reaches its default, which throws IllegalStateException.
        if (fontListener instanceof ApplyFontListenerWithResult) {
            boolean isSuccess = false;
            if (result == APPLY_FONT_SUCCESS) {
                isSuccess = true;
            }
            ((ApplyFontListenerWithResult) fontListener).applyFontFinish(fontInfo, isSuccess);
        } else {
            fontListener.applyFontFinish(fontInfo);
        }
    }

    /**
     * Must be set before onPostExecute runs; a later call is not consulted for this task.
     */
    public void setApplyFontListener(ApplyFontListener applyFontListener) {
        mApplyFontListener = applyFontListener;
    }

    public interface ApplyFontListener {
        void applyFontFinish(FontInfo fontInfo);
    }

    public interface ApplyFontListenerWithResult extends ApplyFontListener {
        @Override
        default void applyFontFinish(FontInfo fontInfo) {
            // Guards against being reached through the base interface; notifyListener routes
            // result-aware listeners to the two-argument form.
            throw new IllegalStateException("please call applyFontFinish(FontInfo fontInfo, boolean success)");
        }

        void applyFontFinish(FontInfo fontInfo, boolean isSuccess);
    }

    private Integer pluginApplyFont() {
        pluginThemeApply = new PluginThemeApply(mContext);
        // init("font") runs before the copy so the plugin applier is set up when
        // copyFontToDataSkin receives it.
        pluginThemeApply.init("font");
        boolean success = false;
        ApplyResult copyResult = FontInfo.copyFontToDataSkin(mFontInfo, pluginThemeApply);
        // A failed copy skips applyResource entirely, reports code 425 with its error message, and
        // leaves success false.
        if (!copyResult.isSuccess()) {
            String errorMsg = copyResult.getErrorMessage();
            LogUtil.info(TAG, "Plugin font apply failed: " + errorMsg);
            ApplyMetricsHelper.reportApplyFailedEvent("425",
                    errorMsg, "1");
        } else {
            PluginApplyInfo applyInfo = new PluginApplyInfo.Builder().title(mFontInfo.getTitle())
                    .designer(mFontInfo.getDesigner()).versionName(mFontInfo.version)
                    .resourceId(mFontInfo.serviceId).trial(mFontInfo.isTrialItem())
                    .timeLimited(mFontInfo.duringIncentive())
                    .trialDuration(1500000L).clearResource(true)
                    .build();
            // The request carries the font's trial and time-limited state with clearResource set
            // to true; the outcome of applyResource becomes the task's result.
            success = pluginThemeApply.applyResource(applyInfo);
        }
        return !success ? APPLY_FONT_FAIL : APPLY_FONT_SUCCESS;
    }

    private void updateFontModuleInfo() {
        // Fills in an icon path only when the current one points to no file and the service id is
        // positive; for ids of 0 or below the missing path is kept.
        if (!FileUtil2.isFileExists(mFontInfo.getFontIconPath()) && mFontInfo.serviceId > 0) {
            mFontInfo.setFontIconPath(FontHelper.getFontIconPath(mFontInfo.serviceId));
        }
        // 更新字体显示在设置中的名字
        ThemeTool.updateFontToSettingsDb(mFontInfo.title);

        ModuleInfoHelper.updateFontModuleInfo(mFontInfo.getFontIconPath(), mFontInfo.title, mFontInfo.cnTitle);
        // 复制字体预览图
        ShellUtils.cp("775", mFontInfo.getFontIconPath(), FontHelper.CURRENT_FONT_ICON_PATH);

        // 非试用保存备份的字体信息
        if (!mFontInfo.isTrialItem()) {
            TryOutHelper.getInstance().saveBackupFontInfo(mFontInfo.title, mFontInfo.cnTitle,
                    mFontInfo.getFontIconPath());
        }
    }
}
