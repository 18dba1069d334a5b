/*
 * Download step that first asks the order manager for a download address, then resumes the normal
 * download with it. downloadItem shows a dialog, registers this object as the trial listener and
 * posts the URL request to the main thread. productSendFinish receives the answer and hides the
 * dialog. On success it stores the URL on the DownloadInfo and calls the parent download. On
 * failure it may remove the stored content key, then shows an error toast and aborts.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.drm.data.LicenseDataKt;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;

import kotlin.Pair;

/**
 * 审批下载模块
 * 通过 {@link OrderManager#getDownloadUrlForAudit(DownloadInfo)} 获取下载地址
 */
public class AuditDownloadItem extends DelegatingDownloader implements PayManager.TrialListener {
    private static final String TAG = "DownloadItemIfAudit";

    public AuditDownloadItem(@NonNull DownloadItemCommand downloadItemCommand) {
        super(downloadItemCommand);
    }

    @Override
    public void downloadItem() {
        LogUtil.info(TAG, "Start to trial product");
        DownloadInfo info = getDownloadInfo();
        // A throttled click or a missing DownloadInfo ends the call silently, with no dialog shown
        // and no listener registered.
        if (ClickThrottle.canClick() && info != null) {
            PurchaseUtils.showDialog(getContext(), true, TAG);
            OrderManager.getInstance().registerTrialListener(this);
            getDownloadUrl();
        }
    }

    @Override
    public void productSendFinish(int hitopId, String downloadUrl, String errorCode, Pair<String, Boolean> secretKeySaveResult) {
        LogUtil.info(TAG, "productSendFinish downloadUrl is Empty ? " + TextUtils.isEmpty(downloadUrl));
        PurchaseUtils.showDialog(getContext(), false, TAG);
        DownloadInfo downloadInfo = getDownloadInfo();
        // Error code 10007 shows the no-account hint and aborts, but the method does not return
        // here, so the checks below still run.
        if (TextUtils.equals(String.valueOf(10007), errorCode)) {
            ThemeHelper.showToast(getContext(), R.string.nfc_no_account_hint_text);
            super.abortDownload();
        }
        // A missing download info or key-save result ends the callback with no download and no
        // further abort.
        if (downloadInfo == null || secretKeySaveResult == null) {
            return;
        }
        // Success needs three things: the callback's id equals this item's serviceId, a non-empty
        // URL came back, and the key was saved (the pair's second value is true).
        if (downloadInfo.serviceId == hitopId && !TextUtils.isEmpty(downloadUrl) && secretKeySaveResult.getSecond()) {
            LogUtil.info(TAG, "productSendFinish success ,start To download");
            // The URL is written onto the DownloadInfo before the parent download step starts.
            getDownloadInfo().uri = downloadUrl;
            super.downloadItem();
        } else {
            LogUtil.info(TAG, "productSendFinish failed : downloadInfo.serviceId = " + downloadInfo.serviceId
                    + " hitopId = " + hitopId + " secretKeySaveResult = " + secretKeySaveResult.getSecond());
            // Only a failed key save clears the content key stored for this id; an id mismatch or
            // an empty URL leaves the key in place.
            if (!secretKeySaveResult.getSecond()) {
                ThemesKeyStoreManager.removeContentKey(String.valueOf(hitopId));
            }
            // The pair's first value picks the toast: limitError selects the limit-reached
            // message, and any other value gets the generic download error.
            ThemeHelper.showToast(getContext(),
                    LicenseDataKt.limitError(secretKeySaveResult.getFirst()) ? R.string.chameleon_theme_download_error_limit_reached
                            : R.string.app_inner_download_error);
            super.abortDownload();
        }
    }

    private void getDownloadUrl() {
        // The order-manager request is posted to the main thread instead of running on the
        // caller's thread.
        MainThreadPoster.postInMainThread(() -> fetchDownloadUrl());
    }

    private void fetchDownloadUrl() {
        // Checked again when the posted task runs, since the info may be null by then.
        if (getDownloadInfo() != null) {
            OrderManager.getInstance().getDownloadUrlForAudit(getDownloadInfo());
        }
    }
}
