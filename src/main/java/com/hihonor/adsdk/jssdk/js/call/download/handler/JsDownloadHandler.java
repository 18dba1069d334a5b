/*
 * Drives download-type ad buttons invoked from JS. getAppStatus binds the ad and the listener,
 * then registers the shared state callback with AdDownloadManager. setDownStatus stores the latest
 * status code, which onClick turns into a coarse state. onClick then picks one of two branches,
 * depending on whether MarketDownloadManager reports the market available. Each branch uses the
 * network type, install package type and button download model to decide whether to show
 * DateFlowTipActivity, trigger the controller click, report a click and start a mode-0 download.
 * release unregisters and clears the callback.
 */
package com.hihonor.adsdk.jssdk.js.call.download.handler;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.AdEventPublisher;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.download.AdDownloadManager;
import com.hihonor.adsdk.base.util.DownloadHandleChecker;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.NetworkUtils;
import com.hihonor.adsdk.jssdk.js.base.NativeCallJsListener;
import com.hihonor.adsdk.jssdk.js.call.download.handler.listener.JsDownloadStateChangeCallback;

import unnamed.MarketDownloadManager;

public class JsDownloadHandler extends JsBaseButtonClickHandler {
    private static final String TAG = "JsDownloadHandler";
    // 下载状态变化回调
    private final JsDownloadStateChangeCallback mStateChangeCallback = new JsDownloadStateChangeCallback(this);
    // 广告场景
    private int mAdScene = 1;
    // 下载状态
    private int mDownStatus = -1;

    /**
     * 将下载状态转换为按钮点击处理所用的状态
     *
     * @return int 按钮状态
     */
    private int getState() {
        // Buckets raw codes into states 0 to 4. For example, 2004 gives 1, 2009 gives 2, and an
        // unlisted code such as 2010 falls to 4.
        int state;
        switch (mDownStatus) {
            case -1:
            case 2006:
            case 2008:
            case 2013:
                state = 0;
                break;
            case 2003:
            case 2004:
                state = 1;
                break;
            case 2007:
            case 2009:
                state = 2;
                break;
            case 2005:
            case 2011:
                state = 3;
                break;
            default:
                state = 4;
                break;
        }

        return state;
    }

    private boolean isHonorMarketPkg() {
        // Only pkgType 2 counts. In useMarketTrafficPopMarketPack this decides whether to skip the
        // tip activity and download at once.
        final boolean isHonor = mBaseAd.getPkgType() == 2;
        AdLogger.info(TAG, "isHonorMarketPkg is %b", isHonor);
        return isHonor;
    }

    private void trafficPopClick() {
        // Report type 1 separates this path from the type 0 click used in onClick and
        // JsDirectHandler.
        triggerClick(1);
    }

    private void useAdTrafficPopMarketPack(final boolean needDoDownload, final boolean isNonPreInstalled,
        final boolean isMobile, final boolean isOpenLoadingPage) {
        AdLogger.info(TAG, "useAdTrafficPopMarketPack--->"
            + " needDoDownload: " + needDoDownload
            + ",isNonPreInstalled: " + isNonPreInstalled
            + ",isMobile: " + isMobile
            + ",isOpenLoadingPage: " + isOpenLoadingPage);
        // Stricter than isHonorMarketPkg, because newLandingPageType must also be 0.
        final boolean isHonorMarket = mBaseAd.getPkgType() == 2
            && mBaseAd.getNewLandingPageType() == 0;
        AdLogger.info(TAG, "jump honor market %s", isHonorMarket);
        // All three flags must hold to take the tip activity path, e.g. a state-0 click on a
        // mobile network for a non-preinstalled app. Otherwise the click is recorded and the
        // download starts directly.
        if (needDoDownload && isNonPreInstalled && isMobile) {
            if (isOpenLoadingPage) {
                if (isHonorMarket) {
                    // The controller click is deferred to the tip activity callback, and returning
                    // here skips the second start call below.
                    DateFlowTipActivity.start(mBaseAd, mAdScene, 0, this::trafficPopClick);
                    return;
                } else {
                    // Here the click fires immediately, then execution falls through to start the
                    // tip activity without a callback.
                    trafficPopClick();
                }
            } else {
                AdEventPublisher.getInstance().reportClick(mBaseAd);
            }
            DateFlowTipActivity.start(mBaseAd, mAdScene, 0);
        } else {
            if (isOpenLoadingPage) {
                trafficPopClick();
            } else {
                AdEventPublisher.getInstance().reportClick(mBaseAd);
            }
            AdDownloadManager.forAd(mBaseAd).withMode(0).start(mStateChangeCallback, mAdScene,
                0);
        }
    }

    private void useMarketTrafficPopMarketPack(final boolean needDoDownload, final boolean isNonPreInstalled,
        final boolean isMobile, final boolean isOpenLoadingPage) {
        AdLogger.info(TAG, "useMarketTrafficPopMarketPack--->"
            + " needDoDownload: " + needDoDownload
            + ",isNonPreInstalled: " + isNonPreInstalled
            + ",isMobile: " + isMobile
            + ",isOpenLoadingPage: " + isOpenLoadingPage);
        // Unlike the other branch, the click or click report always happens before deciding
        // between tip activity and download.
        if (isOpenLoadingPage) {
            trafficPopClick();
        } else {
            AdEventPublisher.getInstance().reportClick(mBaseAd);
        }
        if (needDoDownload && isNonPreInstalled && isMobile) {
            // With pkgType 2 the download starts straight away even on a mobile network, with no
            // tip activity.
            if (isHonorMarketPkg()) {
                AdDownloadManager.forAd(mBaseAd).withMode(0).start(mStateChangeCallback, mAdScene,
                    0);
                return;
            }

            DateFlowTipActivity.start(mBaseAd, mAdScene, 0);

        } else {
            AdDownloadManager.forAd(mBaseAd).withMode(0).start(mStateChangeCallback, mAdScene,
                0);
        }
    }

    @Override
    public void getAppStatus(BaseAd baseAd, NativeCallJsListener nativeCallJsListener) {
        // setBaseAd must bind mBaseAd before forAd uses it. The listener is also handed to the
        // callback before registration.
        setBaseAd(baseAd);
        setNativeCallJsListener(nativeCallJsListener);
        AdDownloadManager.forAd(mBaseAd).register(mStateChangeCallback, mAdScene);
    }

    public BaseAd getBaseAd() {
        return mBaseAd;
    }

    @Override
    public void onClick() {
        final int state = getState();
        boolean isLaunchCommonTrafficTipDialog;
        // State 4 skips every check below and downloads without any tip prompt.
        if (state == 4) { // 其他状态：直接下载
            AdDownloadManager.forAd(mBaseAd).withMode(0).start(mStateChangeCallback, mAdScene,
                0);
            // 上报点击信息
            AdEventPublisher.getInstance().reportClick(mBaseAd);
            return;
        }

        // installPkgType 0 is required for both the direct-click shortcut and the tip prompt
        // below.
        final boolean isNonPreInstalled = mBaseAd.getInstallPkgType() == 0;
        // 按钮下载模式为2时直接触发点击
        if (isNonPreInstalled && state == 0 && mAdScene != 0
            && mBaseAd.getButtonDownLoadModel() == 2) {
            triggerClick(0);
            return;
        }
        // Model 3 under the same conditions makes the branch methods trigger the controller click
        // with type 1 instead of only reporting the click.
        isLaunchCommonTrafficTipDialog = state == 0 && mAdScene != 0
            && mBaseAd.getButtonDownLoadModel() == 3
            && isNonPreInstalled;
        AdLogger.info(TAG, "open loading page %s", isLaunchCommonTrafficTipDialog);
        // States 1 and 3 still go through the branch methods but never reach the tip activity,
        // because needDoDownload is false there.
        boolean needDoDownload = state == 0 || state == 2;
        final boolean isMobile = NetworkUtils.isMobileNetwork(HnAds.get().getContext());
        AdLogger.info(TAG, "onClick state: " + state + ", InstallPkgType: " + mBaseAd.getInstallPkgType()
            + ", isMobile: " + isMobile);
        // Market availability only selects the branch; both branches receive the same four flags.
        if (MarketDownloadManager.getInstance().isMarketAvailable()) {
            useAdTrafficPopMarketPack(needDoDownload, isNonPreInstalled, isMobile, isLaunchCommonTrafficTipDialog);
        } else {
            useMarketTrafficPopMarketPack(needDoDownload, isNonPreInstalled, isMobile, isLaunchCommonTrafficTipDialog);
        }
    }

    /**
     * Returns true only when the info is non-null and DownloadHandleChecker does not report its ad
     * info as already handled.
     */
    public boolean onDownloadFail(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            AdLogger.info(TAG, "onDownloadFail adDIInfo is null");
            return false;
        }
        boolean isAlreadyHandled = DownloadHandleChecker.isAlreadyHandled(adDownloadInfo.getAdInfo());
        if (isAlreadyHandled) {
            AdLogger.error(TAG, "onDownloadFail already handle");
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        // Guarded because release can run before any ad was bound; the callback is cleared either
        // way.
        if (mBaseAd != null) {
            AdDownloadManager.forAd(mBaseAd).unregister(mStateChangeCallback);
        }
        mStateChangeCallback.clear();
    }

    @Override
    public void setBaseAd(BaseAd baseAd) {
        super.setBaseAd(baseAd);
        AdLogger.info(TAG, "setBaseAd---> download ad.");
    }

    @Override
    public void setDownStatus(int downStatus) {
        mDownStatus = downStatus;
    }

    @Override
    public void setNativeCallJsListener(NativeCallJsListener nativeCallJsListener) {
        super.setNativeCallJsListener(nativeCallJsListener);
        // The callback keeps its own copy of the listener, so it must be updated together with the
        // field.
        mStateChangeCallback.setNativeCallJsListener(nativeCallJsListener);
    }
}
