/*
 * Download step for time-limited VIP items. It shows a progress dialog, registers itself with
 * OrderManager as a VIP listener and posts a request for the download URL. When productSendFinish
 * is called, it hides the dialog. It then either stores the URL on the DownloadInfo and continues
 * the download through the superclass, or reports the failure, shows a toast and aborts.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.drm.data.LicenseDataKt;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;

import kotlin.Pair;

public class VipDownloadItem extends DelegatingDownloader implements PayManager.VipListener {
    private static final String TAG = "DownloadItemIfTimeLimit";

    public VipDownloadItem(@NonNull DownloadItemCommand previousChain) {
        super(previousChain);
    }

    /**
     * Static access to the private getDownloadUrlNow for code outside this class.
     */
    public static void requestDownloadUrl(VipDownloadItem item) {
        item.getDownloadUrlNow();
    }

    @Override
    public void downloadItem() {
        LogUtil.info(TAG, "Start to download time limit product");
        DownloadInfo downloadInfo = getDownloadInfo();
        // Returns early if the click throttle refuses or there is no DownloadInfo, so no dialog is
        // shown and no listener is registered.
        if (!ClickThrottle.canClick() || downloadInfo == null) {
            return;
        }
        PurchaseUtils.showDialog(getContext(), true, TAG);
        // The listener is registered before the URL request is posted, so a result for this item
        // can be delivered back here.
        OrderManager.getInstance().registerVipListener(this);
        getDownloadUrl();
    }

    private void getDownloadUrl() {
        // The URL request is not made inside downloadItem; it runs later from a task handed to
        // MainThreadPoster.
        MainThreadPoster.post(new CallbackTask3(this, 15));
    }

    private void getDownloadUrlNow() {
        // DownloadInfo is checked again because the request runs later; if it is gone by then,
        // nothing is requested.
        if (getDownloadInfo() != null) {
            OrderManager.getInstance().getDownloadUrl(getDownloadInfo(), 4);
        }
    }

    @Override
    public void productSendFinish(int hitopId, String downloadUrl, String errorCode, Pair<String, Boolean> secretKeySaveResult) {
        LogUtil.info(TAG, "productSendFinish downloadUrl is Empty ? " + TextUtils.isEmpty(downloadUrl));
        // The dialog is dismissed before any check, so every early return below still hides it.
        PurchaseUtils.showDialog(getContext(), false, TAG);
        DownloadInfo downloadInfo = getDownloadInfo();
        if (downloadInfo == null || secretKeySaveResult == null) {
            return;
        }
        int serviceId = downloadInfo.serviceId;
        boolean isSaveSuccess = secretKeySaveResult.getSecond().booleanValue();
        String secondCode = secretKeySaveResult.getFirst();
        // Any one condition counts as failure. For example, serviceId 7, hitopId 7 and a non-empty
        // URL still fail when the key save result is false.
        if (serviceId != hitopId || TextUtils.isEmpty(downloadUrl) || !isSaveSuccess) {
            MiscHelper.logBoolean(new StringBuilder(StringConcat.concat("productSendFinish failed : downloadInfo.serviceId = ", serviceId, " hitopId = ", hitopId, " secretKeySaveResult = ")), isSaveSuccess, TAG);
            if (!isSaveSuccess) {
                // A failed key save removes the stored content key for this hitopId.
                ThemesKeyStoreManager.removeContentKey(String.valueOf(hitopId));
            }
            // The failure event is reported only for a positive, matching ID. With a non-empty URL
            // the cause must be the key save, so the error code becomes 100405_ followed by the
            // key result's first string.
            if (serviceId > 0 && serviceId == hitopId) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    errorCode = ComponentAdapter.concatStrings("100405_", secondCode);
                }
                DownloadMetricsHelper.reportDownloadFailedEvent(downloadInfo, errorCode);
            }
            boolean isLimitError = LicenseDataKt.limitError(secretKeySaveResult.getFirst());
            // The toast text depends on whether that first string counts as a limit error.
            ThemeHelper.showToast(getContext(), isLimitError ? R.string.not_purchase_limt : R.string.not_purchase_sign);
            super.abortDownload();
            return;
        }
        LogUtil.info(TAG, "productSendFinish success ,start To download");
        // The URL must be stored on the DownloadInfo before the superclass download runs, because
        // that step downloads from this DownloadInfo.
        getDownloadInfo().uri = downloadUrl;
        super.downloadItem();
    }
}
