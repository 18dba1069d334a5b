/*
 * Downloads a trial product in two steps. downloadItem turns on PurchaseUtils' dialog, registers
 * this object as OrderManager's trial listener and posts a task to the main thread. When the
 * answer arrives, productSendFinish turns the dialog off. It then either stores the returned URL
 * and hands off to the parent's download, or reports the failure, shows a toast and aborts.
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

public class TrialDownloadItem extends DelegatingDownloader implements PayManager.TrialListener {

    public TrialDownloadItem(@NonNull DownloadItemCommand command) {
        super(command);
    }

    /**
     * Static entry point that lets outside code trigger the private URL request.
     */
    public static void runGetDownloadUrl(TrialDownloadItem item) {
        item.requestDownloadUrl();
    }

    private void getDownloadUrl() {
        MainThreadPoster.post(new DispatchRunnable8(this, 14));
    }

    private void requestDownloadUrl() {
        // Skips the request when no download info exists.
        if (getDownloadInfo() != null) {
            OrderManager.getInstance().getDownloadUrl(getDownloadInfo(), 1);
        }
    }

    @Override
    public void downloadItem() {
        LogUtil2.info("DownloadItemIfTrial", "Start to trial product");
        DownloadInfo downloadInfo = getDownloadInfo();
        // Returns without showing the dialog or registering the listener when ClickThrottle
        // rejects the click or no download info exists.
        if (!ClickThrottle.canClick() || downloadInfo == null) {
            return;
        }
        PurchaseUtils.showDialog(getContext(), true, "DownloadItemIfTrial");
        // The listener is registered before the task is posted, so it is already in place when
        // productSendFinish is called.
        OrderManager.getInstance().registerTrialListener(this);
        getDownloadUrl();
    }

    @Override
    public void productSendFinish(int i, String str, String errorCode, Pair<String, Boolean> keySaveResult) {
        LogUtil2.info("DownloadItemIfTrial", "productSendFinish downloadUrl is Empty ? " + TextUtils.isEmpty(str));
        PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfTrial");
        DownloadInfo downloadInfo = getDownloadInfo();
        // The error code "10007" leads to a toast, a failure report and an abort. The method does
        // not return here, so the checks below still run whenever download info and keySaveResult
        // are both present.
        if (TextUtils.equals(String.valueOf(10007), errorCode)) {
            ThemeHelper.showToast(getContext(), 2132019683);
            DownloadMetricsHelper.reportDownloadFailedEvent(downloadInfo, errorCode);
            super.abortDownload();
        }
        if (downloadInfo == null || keySaveResult == null) {
            return;
        }
        int i2 = downloadInfo.serviceId;
        boolean booleanValue = keySaveResult.getSecond();
        String first = keySaveResult.getFirst();
        // Success needs all three: the callback id equals this item's serviceId, the URL is
        // non-empty, and the key save flag is true. For example, serviceId 5, id 5, URL "u" and
        // true starts the download.
        if (i2 == i && !TextUtils.isEmpty(str) && booleanValue) {
            LogUtil2.info("DownloadItemIfTrial", "productSendFinish success ,start To download");
            // The callback's URL replaces the item's uri before the parent download runs.
            getDownloadInfo().uri = str;
            super.downloadItem();
            return;
        }
        MiscHelper.logBoolean(CompositeCallbacks.buildMixedString("productSendFinish failed : downloadInfo.serviceId = ", i2, " hitopId = ", i, " secretKeySaveResult = "), booleanValue, "DownloadItemIfTrial");
        // A failed key save removes the content key stored under the callback id.
        if (!booleanValue) {
            ThemesKeyStoreManager.removeContentKey(String.valueOf(i));
        }
        // A failure is reported only for a positive, matching id. The reported code is errorCode
        // when the URL is empty; otherwise it is "100405_" followed by the key result text.
        if (i2 > 0 && i2 == i) {
            DownloadMetricsHelper.reportDownloadFailedEvent(downloadInfo, TextUtils.isEmpty(str) ? errorCode : ComponentAdapter.concatStrings("100405_", first));
        }
        // The toast text depends on whether LicenseDataKt.limitError accepts the key result text.
        ThemeHelper.showToast(getContext(), LicenseDataKt.limitError(keySaveResult.getFirst()) ? 2132018873 : 2132017896);
        super.abortDownload();
    }
}
