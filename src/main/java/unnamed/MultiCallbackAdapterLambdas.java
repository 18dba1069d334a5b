package unnamed;

import io.reactivex.SingleEmitter;

import android.app.Activity;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.b;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.ipspace.HonorPayApi;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.aimagic.adapter.AIThemeTemplateInfoAdapter;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5OverseaActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebDelegate;
import com.hihonor.android.thememanager.theme.local.mycreate.AIMyCreationActivity;
import com.hihonor.dataupdate.callback.GetChangeLogCallback;
import com.hihonor.dataupdate.dialog.DialogParam;
import com.hihonor.dataupdate.dialog.DialogUtils;
import com.hihonor.dataupdate.param.DataUpdateChangeLogResultInfo;
import com.hihonor.dataupdate.threadpool.Callback;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.wx.desktop.core.httpapi.request.ChangeRoleReq;
import com.wx.desktop.core.httpapi.request.PostPingReq;
import com.wx.desktop.http.HttpCoroutineHelper;
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Deferred;

/**
 * The callbacks of MultiCallbackAdapter other than the screen-type one (DisplayUtil is the only
 * caller that creates the adapter, with tag 4): they target internals of other library builds
 * (media3 and exoplayer2 minified names, DivKit, the data-update SDK) and app statics that nothing
 * creates such an instance for. This file stays out of the build (tools/left-out.txt).
 */
public final class MultiCallbackAdapterLambdas implements HwBottomSheet.CloseTempListener, BaseQuickAdapter.RequestLoadMoreListener, HnContainerMeasuredCallBack, com.hihonor.adsdk.common.e.g, CallbackToFutureAdapter.Resolver, ProtoCallbacks.Event, ProtoCallbacks.IterationFinishedEvent, ProtoCallbacksAlt.EventDispatcher, TabLayoutMediator.TabConfigurationStrategy, GetChangeLogCallback, Callback, TabTitlesLayoutView.OnScrollChangedListener, ConsentInformation.OnConsentInfoUpdateFailureListener, StoredValueProvider, UserEarnedRewardListener, PayManager.PayResultCallback, OnFailureListener, Publisher, EmitterSource {
    /**
     * tag only selects the target in invoke(Object) and subscribe(SingleEmitter). Every other
     * callback ignores it and always forwards to one fixed method.
     */
    public final int tag;
    /**
     * first and second are untyped. Each callback casts them to the types its target expects, so a
     * wrong pair fails with ClassCastException when that callback fires, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * Tags 6 and 8 to 15 use androidx.media3 listener types, except tag 12. Any other tag,
     * including 7 and any value below 6, falls to the default branch.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.tag) {
            case 6:
                a_2.d0((AnalyticsListener.EventTime) this.first, (Player.a_2) this.second, (AnalyticsListener) obj);
                return;
            case 8:
                a_2.h((AnalyticsListener.EventTime) this.first, (PlayerEventData) this.second, (AnalyticsListener) obj);
                return;
            case 9:
                a_2.E((AnalyticsListener.EventTime) this.first, (androidx.media3.common.e) this.second, (AnalyticsListener) obj);
                return;
            case 10:
                a_2.M((AnalyticsListener.EventTime) this.first, (List) this.second, (AnalyticsListener) obj);
                return;
            case 11:
                a_2.w((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second, (AnalyticsListener) obj);
                return;
            case 12:
                // Unlike its neighbours, tag 12 casts to com.google.android.exoplayer2 types.
                // Passing media3 objects here throws ClassCastException.
                com.google.android.exoplayer2.analytics.a_2.g0((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first, (List) this.second, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
            case 13:
                a_2.B((AnalyticsListener.EventTime) this.first, (MediaMetadata) this.second, (AnalyticsListener) obj);
                return;
            case 14:
                a_2.o((AnalyticsListener.EventTime) this.first, (gl5) this.second, (AnalyticsListener) obj);
                return;
            case 15:
                a_2.r0((AnalyticsListener.EventTime) this.first, (PlayerStateData) this.second, (AnalyticsListener) obj);
                return;
            // Reached by every tag not listed above. It expects exoplayer2 types and a
            // LegacyPlayerEventData in second.
            default:
                com.google.android.exoplayer2.analytics.a_2.M((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first, (LegacyPlayerEventData) this.second, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        ResListRepository.emitResList((ResListRepository) this.first, (GetResBaseBodyBean) this.second, subscriber);
    }

    /**
     * Takes no tag. first must be an a_2 and second a Player, with the listener forwarded together
     * with flags.
     */
    @Override
    public void invoke(Object listener, b flags) {
        a_2.A((a_2) this.first, (Player) this.second, (AnalyticsListener) listener, flags);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // Only tag 26 launches the change-role request; every other tag launches a ping. first is
        // a String in both cases, but second must match the chosen request type.
        switch (this.tag) {
            case 26:
                HttpCoroutineHelper.launchChangeRole((String) this.first, (ChangeRoleReq) this.second, emitter);
                break;
            default:
                HttpCoroutineHelper.launchPostPing((String) this.first, (PostPingReq) this.second, emitter);
                break;
        }
    }

    /**
     * Neither tag nor argument types are checked here. The pairing of tag, first and second must
     * agree with the callback the instance is registered for.
     */
    public MultiCallbackAdapterLambdas(int tag, Object obj, Object obj2) {
        this.tag = tag;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * The return value of attachCompleter is what CallbackToFutureAdapter uses as the future's
     * debug label.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((Deferred) this.first, this.second, completer);
    }

    @Override
    public void callback(DataUpdateChangeLogResultInfo payload) {
        DialogUtils.onChangeLogLoaded((DialogParam) this.first, (CountDownLatch) this.second, payload);
    }

    @Override
    public void checkPayedResult(boolean payed) {
        GoldCoinWebDelegate.onBuyInitResult((GoldCoinWebDelegate) this.first, (OrderBean.OrderRequest) this.second, payed);
    }

    @Override
    public Object get(String varName) {
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) this.first, (ErrorCollector) this.second, varName);
    }

    @Override
    public void hnadsa(Object listener) {
        AdFlagCloseView.a((AdFlagCloseView) this.first, (DislikeInfo) this.second, (DislikeItemClickListener) listener);
    }

    @Override
    public void mainThreadCallback(Object obj) {
        // The callback argument must be a Boolean; any other type throws ClassCastException here.
        DialogUtils.showDialogOnCheck((DialogParam) this.first, (DialogParam.OnShowListener) this.second, (Boolean) obj);
    }

    @Override
    public void onCloseTemp() {
        AICloudTourDetailActivity.onBottomSheetReady((HwBottomSheet) this.first, (AICloudTourDetailActivity) this.second);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        DesignerMainActivity.bindTabView((DesignerMainActivity) this.first, (List) this.second, tab, position);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        EuropeCmpManager.onRequestConsentFailed((Activity) this.first, (Function0) this.second, formError);
    }

    @Override
    public void onFailure(ApiException exception) {
        HonorPayApi.onCheckPayEnvFailed((HonorPayApi) this.first, (Function2) this.second, exception);
    }

    @Override
    public void onFinishMeasure() {
        AIMyCreationActivity.onBlurPatternMeasured((AIMyCreationActivity) this.first, (HnBlurBasePattern) this.second);
    }

    @Override
    public void onLoadMoreRequested() {
        AIMagicThemeCreateActivity.TemplateRvHelper.loadMoreTemplates((AIMagicThemeCreateActivity) this.first, (AIThemeTemplateInfoAdapter) this.second);
    }

    @Override
    public void onScrolled() {
        DivTabsBinder.c((DivTabsBinder) this.first, (BindingContext) this.second);
    }

    /**
     * first holds the ad data and second the activity. Swapping them at construction breaks this
     * cast.
     */
    @Override
    public void onUserEarnedReward(RewardItem2 rewardItem) {
        GoldCoinAdH5OverseaActivity.onUserEarnedReward((GoldCoinAdOverseaData) this.first, (GoldCoinAdH5OverseaActivity) this.second, rewardItem);
    }
}
