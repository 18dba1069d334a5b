/*
 * Uninstalls one font. In the background it deletes the font file, falling back to the package
 * path, and then removes the font's database row, preview image, download records and content key.
 * onPostExecute then shows a failure toast or notifies the listener, and for updateable fonts it
 * lowers the stored update count. The listener must be set before execute for the success callback
 * to fire.
 */
package com.hihonor.android.thememanager.font;

import android.content.Context;
import android.os.AsyncTask;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.LogUtil2;
import unnamed.FontHelper;
import unnamed.ThemeConfigDao;

@NBSInstrumented
public class UninstallFontAsyncTask
        extends AsyncTask<FontInfo, Void, Boolean> {
    private static final String LOG_TAG = "UninstallFontAsyncTask";

    /**
     * Created in the constructor and used by the instrumentation calls that wrap each return path
     * of doInBackground.
     */
    public transient NBSRunnableInspect nbsHandler;

    private Context mContext;

    private FontInfo mFontInfo;

    private UninstallFontListener mUninstallFontListener;

    public UninstallFontAsyncTask(Context context) {
        super();
        nbsHandler = new NBSRunnableInspect();
        mContext = context;

        mFontInfo = null;
    }

    /**
     * Only the first argument is used. A null font returns FALSE and deletes nothing. Otherwise
     * the result is TRUE even when deleting the file fails, because that outcome is only logged.
     */
    @Override
    protected Boolean doInBackground(FontInfo... params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        mFontInfo = params[0];

        if (mFontInfo == null) {
            LogUtil2.info(LOG_TAG, "deleteFont failed for file is not exist ");
            NBSRunnableInstrumentation.sufRunMethod(this);
            return Boolean.FALSE;
        }

        // Fall back to the package path when the downloaded file is gone
        String downloadName = mFontInfo.getFilePath();
        if (!FileUtil2.isFileExists(downloadName)) {
            downloadName = mFontInfo.packagePath;
        }
        boolean iUninstallResult = FileUtil2.deleteFile(downloadName);
        LogUtil2.info(LOG_TAG, "  delete result : " + iUninstallResult);

        // The records are cleared in this order after the file: the font database row, the preview
        // by serviceId, the download record plus the downloads entry matching its title, and
        // finally the key stored under serviceId as a string.
        FontInfo.deleteFontInfo(mContext, mFontInfo);
        FontHelper.deleteFontPreview(mFontInfo.serviceId);

        DownloadInfo downloadInfo = new DownloadInfo(mFontInfo);
        DownloadInfo.deleteData(downloadInfo);
        DownloadInfo.deleteDownloadsData(downloadInfo.title);

        ThemesKeyStoreManager.removeContentKey(String.valueOf(mFontInfo.serviceId));
        NBSRunnableInstrumentation.sufRunMethod(this);
        return Boolean.TRUE;
    }

    /**
     * A null or false result shows a toast; only TRUE reaches the listener. The update-count step
     * runs whatever the result, provided the font is non-null and updateable. For example, a
     * stored count of 3 becomes 2, and observers of CONTENT_URI are notified.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (result == null || !result) {
            ThemeHelper.showLongToast(mContext.getString(2132018034));
        } else {
            if (mUninstallFontListener != null) {
                mUninstallFontListener.onUninstallFontListener(mFontInfo);
            }
        }

        if (mFontInfo != null && mFontInfo.isUpdateable()) {
            ThemeConfigDao.updateConfigInfo(4, ThemeConfigDao
                    .queryThemesNum(ThemeConfigDao.FONT_UPDATE_NUM) - 1, 0);
            ThemeManagerApp.getApp().getContentResolver().notifyChange(
                    ThemeConfigDao.CONTENT_URI, null);
        }
    }

    public void setUninstallFontListener(UninstallFontListener listener) {
        mUninstallFontListener = listener;
    }

    /**
     * Invoked only after doInBackground returned TRUE.
     */
    public interface UninstallFontListener {
        void onUninstallFontListener(FontInfo fontInfo);
    }
}
