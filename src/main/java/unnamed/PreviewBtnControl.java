/*
 * Drives a trial/pay button for one theme item. init fills a working ThemeInfo from the item, and
 * initBtnShow then registers with TrialBuyHandler and shows either a trial or a pay label. The
 * label sets trialState, and onClick switches on that value to start a trial download or a
 * purchase download. TrialBuyHandler's callbacks route back into initBtnShow or showDownloading:
 * progress, download state, paid-item lists, payment results and uninstalls. Each callback first
 * checks that the event's serviceId matches this item. These callbacks read themeInfo, so they
 * rely on init having set it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.android.thememanager.common.DownloadHelper;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.entity.ListTrialProgressBarButton;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PreviewBtnControl<T> implements View.OnClickListener, TrialBuyHandler.TrialBuyListener {
    public static final String TAG = "PreviewBtnControl";
    private Context context;
    DownloadItemController downloadTask;
    /**
     * Time of the last accepted click, used to ignore clicks less than 2000 ms apart.
     */
    private long lastClickTime;
    private ListTrialProgressBarButton previewButton;
    /**
     * Set to 1 for trial, 2 for pay, and -1 for neither or while downloading. onClick acts only on
     * 1 and 2.
     */
    private int trialState = -1;
    private ThemeInfo themeInfo;
    /**
     * Keeps the item that was passed in, so payedFinish can open its preview. The work is done on
     * themeInfo.
     */
    private ThemeInfo originalThemeInfo;

    /**
     * The listener is always removed first and re-added only when the button is shown, so repeated
     * refreshes never register it twice. A trial item that is already downloaded gets the pay
     * label, and any other item gets the trial label.
     */
    private synchronized void initBtnShow(boolean clickable) {
        if (this.themeInfo != null) {
            TrialBuyHandler handler = TrialBuyHandler.getInstance();
            handler.removeTrialBuyListener(this);
            if (this.noShowPreviewBtn()) {
                this.previewButton.setVisibility(View.GONE);
            } else {
                handler = TrialBuyHandler.getInstance();
                handler.addTrialBuyListener(this);
                this.previewButton.setVisibility(View.VISIBLE);
                ListTrialProgressBarButton button = this.previewButton;
                boolean isCurrentDownload;
                // Marks whether this item is the one whose id TrialBuyHandler stored as the
                // current download.
                if (this.themeInfo.serviceId == TrialBuyHandler.getInstance().readDownloadId()) {
                    isCurrentDownload = true;
                } else {
                    isCurrentDownload = false;
                }

                button.setContentClickAble(clickable, isCurrentDownload);
                if (this.themeInfo.isTrialDownload()) {
                    this.showPay();
                } else {
                    this.showTrial();
                }
            }

        }
    }

    /**
     * Consulted by both init and initBtnShow. While it returns true, init sets nothing up and
     * initBtnShow hides the button.
     */
    private boolean noShowPreviewBtn() {
        return true;
    }

    private void showDownloading(int progress) {
        // Setting trialState to -1 makes clicks during a download only log.
        this.trialState = -1;
        this.previewButton.setListTrialState(2);
        this.previewButton.setProgress(progress);
    }

    private void showPay() {
        this.trialState = 2;
        this.previewButton.setListTrialState(1);
        if (this.context != null) {
            this.previewButton.setText(this.context.getResources().getText(2132017832));
        }

    }

    private void showTrial() {
        this.trialState = 1;
        this.previewButton.setListTrialState(1);
        if (this.context != null) {
            this.previewButton.setText(this.context.getResources().getText(2132019617));
        }

    }

    /**
     * Each call makes a new DownloadItemController for the working item with status reset to 0.
     * For a trial, the time check must pass, and the download then resumes if it is downloading or
     * paused, or starts with arguments 2, 1. Only a successful start records this item with
     * TrialBuyHandler and writes its download id. A purchase starts with arguments 1, 1 without
     * those checks.
     */
    public void doTrialDownloadOrPay(boolean trial) {
        this.downloadTask = new DownloadItemController();
        this.themeInfo.setStatus(0);
        this.downloadTask.setDownloadItem(this.themeInfo);
        if (trial) {
            if (TryOutHelper.getInstance().checkTimeAuto(this.context) && (this.themeInfo.isDownloading() || this.themeInfo.isPause() ? DownloadHelper.resumeDownloadTheme(this.themeInfo) : DownloadHelper.startDownloadTheme(this.context, this.themeInfo, 2, 1))) {
                TrialBuyHandler.getInstance().setCurrentTrialDownloadInfo(this.themeInfo);
                this.downloadTask.setDownloadListener(TrialBuyHandler.getInstance());
                TrialBuyHandler.getInstance().sendClickSateBroadcast(false);
                TrialBuyHandler.getInstance().writeDownloadId(this.themeInfo.serviceId);
            }
        } else {
            DownloadHelper.startDownloadTheme(this.context, this.themeInfo, 1, 1);
        }

    }

    @Override
    public void downloadCancel(ItemInfo themeInfo) {
    }

    @Override
    public void downloadProgress(ItemInfo themeInfo, int progress) {
        // Only trial items with this item's serviceId count. Success marks the trial downloaded
        // and rebuilds the button as clickable. Any other progress switches to the progress
        // display.
        if (themeInfo.isTrialItem() && themeInfo.serviceId == this.themeInfo.serviceId) {
            if (themeInfo.isSuccess()) {
                this.themeInfo.setTrialDownloaded();
                this.initBtnShow(true);
            } else {
                this.showDownloading(progress);
            }
        }
    }

    @Override
    public void downloadState(boolean state) {
        // The button is rebuilt with the broadcast clickability. When that is true, the download
        // this instance started is also cancelled.
        this.initBtnShow(state);
        if (state && null != this.downloadTask) {
            this.downloadTask.cancelDownloadItem();
        }

    }

    /**
     * Nothing happens unless the context and button are present and the item is a ThemeInfo. The
     * current clickability comes from TrialBuyHandler.
     */
    public void init(Context context, T item, ListTrialProgressBarButton previewButton) {
        if (null != context && null != previewButton && item instanceof ThemeInfo) {
            if (!this.noShowPreviewBtn()) {
                this.context = context;
                this.previewButton = previewButton;
                this.themeInfo = new ThemeInfo();
                this.originalThemeInfo = (ThemeInfo) item;
                this.themeInfo.copy((ItemInfo) item);
                boolean trialBtnState = TrialBuyHandler.getInstance().getTrialBtnState();
                this.initBtnShow(trialBtnState);
                this.previewButton.setOnClickListener(this);
                this.previewButton.setInvertColor(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // For example, a click at 1000 ms followed by one at 2500 ms gives a gap of 1500, which is
        // under 2000, so the second is dropped. The exit hook still runs so the enter and exit
        // calls stay paired.
        if (System.currentTimeMillis() - this.lastClickTime < 2000L) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        this.lastClickTime = System.currentTimeMillis();
        switch (this.trialState) {
            case 1:
                this.doTrialDownloadOrPay(true);
                LogUtil.info("PreviewBtnControl", "trialDownload start");
                break;
            case 2:
                this.doTrialDownloadOrPay(false);
                LogUtil.info("PreviewBtnControl", "pay start");
                break;
            default:
                LogUtil.info("PreviewBtnControl", "noting");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPayedItemListChange(List<Integer> list) {
        // An empty list changes nothing. If this item's serviceId is in the list, it is marked
        // paid and the button is rebuilt.
        if (!CollectionUtils.isEmpty(list)) {
            if (list.contains(this.themeInfo.serviceId)) {
                this.themeInfo.setPayed(true);
                boolean trialBtnState = TrialBuyHandler.getInstance().getTrialBtnState();
                this.initBtnShow(trialBtnState);
            }

        }
    }

    @Override
    public void payedFinish(int resultCode, boolean success, int serviceId) {
        // Only a successful payment for this item's serviceId counts. The button is rebuilt, then
        // the preview opens for the original item.
        if (success && serviceId == this.themeInfo.serviceId) {
            LogHelper.logValue(serviceId, "payedFinish serviceId = ", "PreviewBtnControl");
            this.themeInfo.setPayed(true);
            boolean trialBtnState = TrialBuyHandler.getInstance().getTrialBtnState();
            this.initBtnShow(trialBtnState);
            if (this.originalThemeInfo != null) {
                ThemeInfo original = this.originalThemeInfo;
                ThemeNavigator.startThemePrewActivity(this.context, original);
            }
        }

    }

    @Override
    public void uninstall(int serviceId) {
        // An uninstall of this item resets it to its default state and rebuilds the button.
        if (serviceId == this.themeInfo.serviceId) {
            this.themeInfo.setDefaulItem();
            boolean trialBtnState = TrialBuyHandler.getInstance().getTrialBtnState();
            this.initBtnShow(trialBtnState);
        }

    }
}
