/*
 * Uninstalls one theme on a background thread and then updates the counters of themes that can be
 * updated. doInBackground first loads the stored package path and id, then removes the theme's
 * files, database rows, cached .hnt files, content key and sprite data, and finally starts a scan.
 * onPostExecute runs next and reports back through the optional listener, may send an uninstall
 * broadcast, and lowers the update count for the theme's sub type. A null ThemeInfo turns both
 * phases into no-ops.
 */
package com.hihonor.android.thememanager.theme;

import android.content.Context;
import android.os.AsyncTask;

import com.hihonor.android.arch.room.dao.SpriteThemeDao;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MobileSpriteInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.ShellUtils;
import unnamed.ThemeConfigDao;
import unnamed.TrialBuyHandler;

@NBSInstrumented
public class UninstallThemeTask extends AsyncTask<String, Void, Integer> {
    private static final String TAG = "UninstallTheme_TAG";

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Held weakly so the task does not keep the Context alive, so get() can return null and that
     * null is passed on to the callees as is.
     */
    private final WeakReference<Context> contextWeakReference;

    private ThemeInfo mThemeInfo;

    private UninstallThemeListener mUninstallThemeListener;

    /**
     * UninstallThemeListener.
     */
    public interface UninstallThemeListener {
        /**
         * uninstallThemeFinish.
         *
         * @param info info
         */
        void uninstallThemeFinish(ThemeInfo info);
    }

    /**
     * info may be null, and then neither phase does any work.
     */
    public UninstallThemeTask(Context context, ThemeInfo info) {
        super();
        contextWeakReference = new WeakReference<>(context);
        this.mThemeInfo = info;
    }

    @Override
    protected Integer doInBackground(String... params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (mThemeInfo == null) {
            // Every return path closes the instrumentation bracket opened by preRunMethod.
            NBSRunnableInstrumentation.sufRunMethod(this);
            return 0;
        }
        // The stored record's packagePath and id replace the caller's values so that uninstall and
        // deletion act on what is actually installed. If no record is found, the caller's values
        // are kept.
        ItemInfo localInfo = ThemeInfo.getThemeInfoDB(contextWeakReference.get(), mThemeInfo);
        if (localInfo != null) {
            mThemeInfo.packagePath = localInfo.packagePath;
            mThemeInfo.id = localInfo.id;
        }
        mThemeInfo.deleteDataByCurrentBackupAod();
        mThemeInfo.uninstallTheme(true);
        // Runs a shell remove as root of every .hnt file directly in the app cache directory.
        ShellUtils.rm("root", FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir())
            + File.separator + "*.hnt");
        deleteDb(mThemeInfo);
        // The content key is looked up by serviceId converted to a string.
        ThemesKeyStoreManager.removeContentKey(String.valueOf(mThemeInfo.serviceId));
        mThemeInfo.setDefaulItem();
        deleteSprite(mThemeInfo.spriteHitopId);
        ThemeHelper.startScanService(contextWeakReference.get());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return 0;
    }

    private void deleteSprite(int spriteHitopId) {
        // Ids of zero or below skip sprite cleanup. Any exception is logged and swallowed, so a
        // failed sprite delete does not stop the rest of doInBackground.
        if (spriteHitopId > 0) {
            try {
                SpriteThemeDao spriteThemeDao = ThemeManagerApp.getApp().getRoom().onSpriteThemeDao();
                FileUtil2.deleteDir(MobileSpriteInfo.Companion.getMobileSpriteDir() + spriteHitopId);
                spriteThemeDao.syncDeleteByHitopId(mThemeInfo.serviceId);
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("deleteSprite causeException : "), TAG);
            }
        }
    }

    /**
     * 删除数据库.
     *
     * @param info info
     */
    public void deleteDb(ThemeInfo info) {
        // This guard checks the field, not the parameter. info is used only to build the
        // DownloadInfo whose record and downloads entries, keyed by title, are deleted.
        if (mThemeInfo == null) {
            return;
        }
        mThemeInfo.deleteThemeInfo(contextWeakReference.get());
        DownloadInfo downloadInfo = new DownloadInfo(info);
        DownloadInfo.deleteData(downloadInfo);
        DownloadInfo.deleteDownloadsData(downloadInfo.title);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        if (mThemeInfo == null) {
            return;
        }
        if (mUninstallThemeListener != null) {
            mUninstallThemeListener.uninstallThemeFinish(mThemeInfo);
        }
        // Only themes whose detail sub type is 0 send the uninstall broadcast, keyed by serviceId.
        if (ThemeInfo.getDetailSubType(mThemeInfo.getSubType()) == 0) {
            TrialBuyHandler.getInstance().sendUninstallBroadcast(mThemeInfo.serviceId);
        }
        // 卸载后可更新数量减1
        if (mThemeInfo.isUpdateable()) {
            // Sub types 3, 90 and 91 each have their own counter, and every other sub type uses
            // key 1 with the theme counter. For example, sub type 90 with a stored widget count of
            // 5 writes 4 under key 90.
            if (mThemeInfo.getSubType() == 3) {
                ThemeConfigDao.updateConfigInfo(3,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.AOD_UPDATE_NUM) - 1, 0);
            } else if (mThemeInfo.getSubType() == 90) {
                ThemeConfigDao.updateConfigInfo(90,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.WIDGET_UPDATE_NUM) - 1, 0);
            } else if (mThemeInfo.getSubType() == 91) {
                ThemeConfigDao.updateConfigInfo(91,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.ICON_UPDATE_NUM) - 1, 0);
            } else {
                ThemeConfigDao.updateConfigInfo(1,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.THEME_UPDATE_NUM) - 1, 0);
            }
            // Observers of the config URI are told about the change, and any failure here is only
            // logged.
            if (ThemeManagerApp.getApp() != null && ThemeManagerApp.getApp().getContentResolver() != null) {
                try {
                    ThemeManagerApp.getApp().getContentResolver()
                        .notifyChange(ThemeConfigDao.CONTENT_URI, null);
                    LogUtil2.info(TAG, "Content change notified for URI: " + ThemeConfigDao.CONTENT_URI);
                } catch (SecurityException e) {
                    LogUtil2.info(TAG, "SecurityException when notifying content change: " + e.getMessage());
                } catch (Exception e) {
                    LogUtil2.info(TAG, "Exception when notifying content change: " + e.getMessage());
                }
            } else {
                LogUtil2.info(TAG, "App or ContentResolver is null, skip content change notification");
            }
        }
    }

    /**
     * Optional. The callback fires only if it is set before onPostExecute runs.
     */
    public void setUninstallThemeListener(UninstallThemeListener listener) {
        mUninstallThemeListener = listener;
    }
}
