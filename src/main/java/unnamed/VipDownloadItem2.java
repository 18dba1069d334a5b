/*
 * Download command for VIP products. downloadItem calls PurchaseUtils.showDialog with true,
 * registers this item with OrderManager as a VIP listener and posts a CallbackTask3 through
 * MainThreadPoster. productSendFinish handles the reply and proceeds to the delegated download
 * only when the product id matches, a URL is present and the key flag is true.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.drm.data.LicenseDataKt;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;

import kotlin.Pair;

public class VipDownloadItem2 extends DelegatingDownloader implements PayManager.VipListener {
    public VipDownloadItem2(@NonNull DownloadItemCommand handler) {
        super(handler);
    }

    /**
     * Static accessor so that code outside this class can run the private URL request.
     */
    public static void runGetDownloadUrl(VipDownloadItem2 item) {
        item._lambda$getDownloadUrl$0();
    }

    private void getDownloadUrl() {
        MainThreadPoster.post(new CallbackTask3(this, 16));
    }

    private void _lambda$getDownloadUrl$0() {
        if (getDownloadInfo() != null) {
            OrderManager.getInstance().getDownloadUrl(getDownloadInfo(), 1);
        }
    }

    @Override
    public void downloadItem() {
        LogUtil2.info("DownloadItemIfVip", "Start to download vip product");
        DownloadInfo downloadInfo = getDownloadInfo();
        // A throttled click or a missing DownloadInfo returns before the dialog and registration,
        // so no reply is awaited.
        if (!ClickThrottle.canClick() || downloadInfo == null) {
            return;
        }
        PurchaseUtils.showDialog(getContext(), true, "DownloadItemIfVip");
        OrderManager.getInstance().registerVipListener(this);
        getDownloadUrl();
    }

    @Override
    public void productSendFinish(int hitopId, String downloadUrl, String oppoErrCode, Pair<String, Boolean> checkSecretKeyResult) {
        LogUtil2.info("DownloadItemIfVip", "productSendFinish downloadUrl is Empty ? " + TextUtils.isEmpty(downloadUrl));
        // Runs before any check, so the false dialog call happens on every reply, including the
        // early returns.
        PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfVip");
        DownloadInfo downloadInfo = getDownloadInfo();
        if (downloadInfo == null || checkSecretKeyResult == null) {
            return;
        }
        int serviceId = downloadInfo.serviceId;
        boolean booleanValue = checkSecretKeyResult.getSecond().booleanValue();
        String first = checkSecretKeyResult.getFirst();
        // Example: serviceId 5, hitopId 5 and a URL present but a false flag still fails here, and
        // the key for id 5 is removed.
        if (serviceId != hitopId || TextUtils.isEmpty(downloadUrl) || !booleanValue) {
            ValueLogger.logValue(StringConcat.concat("productSendFinish failed : downloadInfo.serviceId = ", serviceId,
                    " hitopId = ", hitopId, " secretKeySaveResult = "), booleanValue, "DownloadItemIfVip");
            if (!booleanValue) {
                ThemesKeyStoreManager.removeContentKey(String.valueOf(hitopId));
            }
            // Metrics are sent only for a positive matching id. The code is 100405_ plus the
            // pair's first string when a URL came back, otherwise oppoErrCode.
            if (serviceId > 0 && serviceId == hitopId) {
                DownloadMetricsHelper.reportDownloadFailedEvent(downloadInfo,
                        !TextUtils.isEmpty(downloadUrl) ? ComponentAdapter.concatStrings("100405_", first) : oppoErrCode);
            }
            // The pair's first string decides which of two toast messages is shown.
            boolean limitError = LicenseDataKt.limitError(checkSecretKeyResult.getFirst());
            ThemeHelper.showToast(getContext(), limitError ? 2132018873 : 2132017896);
            super.abortDownload();
            return;
        }
        LogUtil2.info("DownloadItemIfVip", "productSendFinish success ,start To download");
        // Calling super.downloadItem bypasses this class's override, which would otherwise repeat
        // the dialog, the registration and the URL request.
        getDownloadInfo().uri = downloadUrl;
        super.downloadItem();
    }
}
