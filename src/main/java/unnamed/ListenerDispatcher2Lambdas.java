package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.ipspace.PaymentSession;
import com.misadex.pendant.view.bubble.base.BubbleAnimator;
import com.misadex.pendant.view.bubble.ui.OverlayTransparencyBubbleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsDownloadHandler;
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.ui.fragment.HotAskFragment;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity;
import com.hihonor.android.thememanager.logic.rank.fm.NewRankListFragment;
import com.hihonor.android.thememanager.logic.recommend.ac.RecommendMoreAC;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadFragment;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewRecommendBottomFragment;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.theme.UninstallThemeTask;
import com.hihonor.android.thememanager.theme.goldcoins.viewImpl.PublicPlatFormOpenImpl;
import com.hihonor.android.thememanager.vip.ui.OpenVipRecordActivity;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.hm.h5.login.LoginMethods;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.mh.delegate.permission.Permissions;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnGridDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupTopContainer;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView;
import com.wx.desktop.common.bean.proto.PageIconDetail;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.I5;

import java.util.Map;

/**
 * The callbacks of ListenerDispatcher2 that nothing creates: its creators are LoadSirFragment
 * (type 6, the no-network retry order), MyDownloadFragment (type 12, the blur pattern's measure
 * callback) and TestPredicate (types 24 and 25), and those stay in ListenerDispatcher2; the others
 * target internals of other library builds (exoplayer2, material, AppMetrica, the UI kit) and app
 * statics the tree doesn't hold. This file stays out of the build (tools/left-out.txt).
 */
/**
 * Each method forwards one callback to a method on target, cast to the class that method expects;
 * only methods with a switch read type. The rest ignore it and throw ClassCastException if target
 * is of another class.
 */
public final class ListenerDispatcher2Lambdas implements HnGridDataAdapter.OnDismissListener, OnItemClickListener, ActivationBarrierCallback, ActivitiesAdapter.OnActivityItemClickListener, InputContentHelper.OnCommitListener, DateFlowTipActivity.b, OrderHandler, BaseQuickAdapter.RequestLoadMoreListener, UninstallThemeTask.UninstallThemeListener, ResultCallback16, AdCallbacks.ReadyListener, MaterialShapeDrawable.d, HnContainerMeasuredCallBack, FunctionsAdapter.OnFunctionItemClickListener, WindowInsetsListener, HnConsecutiveScrollerLayout.g, BubbleAnimator.OnDismissEndListener, OnFailureListener, ActivityResultCallback, TestPredicate, ProgressListeners.Listener, com.google.android.exoplayer2.source.q_2.a_2, MashupDialogManager.OnItemClickListener2, BaseQuickAdapter.OnItemClickListener {
    public final Object target;
    public final int type;

    /**
     * The type must match the switch case of the callback this instance is registered for; an
     * unmatched value silently picks that switch's default target.
     */
    public ListenerDispatcher2Lambdas(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public com.google.android.exoplayer2.source.q_2 createProgressiveMediaExtractor(MediaItemInfo mediaItemInfo) {
        return com.google.android.exoplayer2.source.v.b.a((ExtractorFactory) this.target, mediaItemInfo);
    }

    @Override
    public void hnadsa() {
        JsDownloadHandler.a((JsDownloadHandler) this.target);
    }

    @Override
    public void onActivityItemClick(PageIconDetail pageIconDetail) {
        IconsRecyclerView.sendIconClickToH5((IconsRecyclerView) this.target, pageIconDetail);
    }

    /**
     * The result arrives as a plain Object and is cast to Map, so only a result contract that
     * produces a Map may deliver to this instance.
     */
    @Override
    public void onActivityResult(Object obj) {
        Permissions.b((Permissions) this.target, (Map) obj);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return NewRecommendBottomFragment.applyInsetsPadding((NewRecommendBottomFragment) this.target, view, windowInsetsCompat);
    }

    /**
     * The helper's boolean is passed back unchanged, so the caller learns whether the content was
     * taken.
     */
    @Override
    public boolean onCommitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        return InputContentHelper.commitContent((View) this.target, inputContentInfo, i, bundle);
    }

    @Override
    public void onCornerSizeChange(float f) {
        MaterialButton.b((MaterialButton) this.target, f);
    }

    @Override
    public void onDismiss() {
        HnPopupTopContainer.h((HnPopupTopContainer) this.target);
    }

    @Override
    public void onDismissEnd() {
        OverlayTransparencyBubbleView.onDismissEnd((OverlayTransparencyBubbleView) this.target);
    }

    @Override
    public void onFailure(ApiException apiException) {
        PaymentSession.onCreateOrderFailed((PaymentSession) this.target, apiException);
    }

    /**
     * Type 12 adjusts a MyDownloadFragment; every other type, including unset ones, treats target
     * as a MyPayedFragment.
     */
    @Override
    public void onFinishMeasure() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 12:
                MyDownloadFragment.adjustContainerHeight((MyDownloadFragment) obj);
                return;
            default:
                MyPayedFragment.adjustContainerHeight((MyPayedFragment) obj);
                return;
        }
    }

    @Override
    public void onFunctionItemClick(PageIconDetail pageIconDetail) {
        NativeBathMosFragment.permanentIconDetail((NativeBathMosFragment) this.target, pageIconDetail);
    }

    /**
     * Type 7 loads more for a LocalMineFragment; any other type expects a NewRankListFragment.
     */
    @Override
    public void onLoadMoreRequested() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 7:
                LocalMineFragment.onFlowLoadMoreRequested((LocalMineFragment) obj);
                return;
            default:
                NewRankListFragment.loadMoreData((NewRankListFragment) obj);
                return;
        }
    }

    @Override
    public void onProgress(long length, long bytes, long newBytes) {
        com.google.android.exoplayer2.offline.f.a((com.google.android.exoplayer2.offline.f) this.target, length, bytes, newBytes);
    }

    @Override
    public void onScrollChange(View view, int scrollY, int oldScrollY, int scrollState) {
        OnlinePreviewSlotActivity.onBackgroundScrollChanged((OnlinePreviewSlotActivity) this.target, view, scrollY, oldScrollY, scrollState);
    }

    /**
     * Types 6 and 18 bind retry clicks on a fragment and an activity respectively; any other value
     * routes to OpenVipRecordActivity, so a wrong type fails with a cast error.
     */
    @Override
    public void order(Context context, View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 6:
                LoadSirFragment.bindRetryClick((LoadSirFragment) obj, context, view);
                return;
            case 18:
                OnlinePreviewBaseActivity.bindRetryClick((OnlinePreviewBaseActivity) obj, context, view);
                return;
            default:
                OpenVipRecordActivity.onLoadSirInflated((OpenVipRecordActivity) obj, context, view);
                return;
        }
    }

    @Override
    public void result(boolean z, int i) {
        LoginMethods.a((LoginMethods) this.target, z, i);
    }

    /**
     * Type 10 draws through a MaskableFrameLayout, any other through a NavigationView; the canvas
     * is passed on unchanged.
     */
    @Override
    public void run(Canvas canvas) {
        int i = this.type;
        Canvas canvas2 = canvas;
        Object obj = this.target;
        switch (i) {
            case 10:
                MaskableFrameLayout.b((MaskableFrameLayout) obj, canvas2);
                return;
            default:
                NavigationView.b((NavigationView) obj, canvas2);
                return;
        }
    }

    /**
     * This overload and the one taking the chad BaseQuickAdapter are picked by parameter type at
     * compile time, not by the type field.
     */
    @Override
    public void onItemClick(com.hihonor.android.support.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        HotAskFragment.a((HotAskFragment) this.target, baseQuickAdapter, view, i);
    }

    /**
     * The view and position go straight to the apply handler with no bounds check here.
     */
    @Override
    public void onItemClick(View view, int i) {
        PublicPlatFormOpenImpl.handleApplyClick((PublicPlatFormOpenImpl) this.target, view, i);
    }

    @Override
    public void uninstallThemeFinish(ThemeInfo themeInfo) {
        LocalThemePreviewActivity.onUninstallFinished((LocalThemePreviewActivity) this.target, themeInfo);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        RecommendMoreAC.onAdapterItemClick((RecommendMoreAC) this.target, baseQuickAdapter, view, i);
    }

    @Override
    public void onWaitFinished() {
        I5.a((I5) this.target);
    }

    /**
     * Type 24 passes target uncast, so it may be any object; every other type requires target to
     * be a TestPredicate.
     */
    @Override
    public boolean test(Object obj) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 24:
                return TestPredicate.negateTest(target, obj);
            default:
                return TestPredicate.isEqualTest((TestPredicate) target, obj);
        }
    }
}
