package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;
import com.hihonor.adsdk.oversea.adapter.admob.feed.AdmobNativeAdListener;
import com.hihonor.adsdk.oversea.adapter.admob.feed.AdmobNativeAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;

/**
 * One class serving many single-method callbacks. Each method casts target, first and second to
 * the types it needs and forwards them to a static handler. The creator must pass objects matching
 * the method that will be called, otherwise the casts throw ClassCastException. The callbacks that
 * nothing of the tree builds it for stand in DispatchingCallbackOtherCases.
 */
public final class DispatchingCallback implements PayManager.PayResultCallback, NativeAd.OnNativeAdLoadedListener {
    /**
     * Only checkPayedResult switches on kind here. The other methods ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Parameter order differs from field order: obj becomes target, n kind, obj2 first and obj3
     * second.
     */
    public DispatchingCallback(Object obj, int n, Object obj2, Object obj3) {
        kind = n;
        target = obj;
        first = obj2;
        second = obj3;
    }

    @Override
    public void checkPayedResult(boolean payResult) {
        // Kind 5 routes to GoldCoinDownloadItem. Any other kind goes to DownloadPayHandler with
        // the same download info and order request.
        switch (this.kind) {
            case 5: {
                DownloadInfo downloadInfo = (DownloadInfo) this.first;
                OrderBean.OrderRequest orderRequest = (OrderBean.OrderRequest) this.second;
                GoldCoinDownloadItem.startDownloadItem((GoldCoinDownloadItem) this.target, downloadInfo, orderRequest, payResult);
                break;
            }
            default: {
                DownloadInfo downloadInfo = (DownloadInfo) this.first;
                OrderBean.OrderRequest orderRequest = (OrderBean.OrderRequest) this.second;
                DownloadPayHandler.lambda$invokeDownloadItem$1((DownloadPayHandler) this.target, downloadInfo, orderRequest, payResult);
                break;
            }
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobNativeAdListener admobNativeAdListener = (AdmobNativeAdListener) this.first;
        AggAdLoadParam aggAdLoadParam = (AggAdLoadParam) this.second;
        AdmobNativeAdapter.dispatchAdLoaded((AdmobNativeAdapter) this.target, admobNativeAdListener, aggAdLoadParam, nativeAd);
    }
}
