/*
 * Lets one Function1 class stand in for many single-argument callbacks. Each instance fixes a
 * receiver and an integer id at construction. The switch in invoke picks one static method per id
 * and passes it the receiver and the argument, each cast to the type that case expects. Whatever
 * that method returns goes back to the caller unchanged. The constructor checks nothing, so a
 * receiver or argument of the wrong type fails only when invoke runs.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.apply.source.ApplySource;

// Dispatches a single-argument callback to the static handler selected by dispatchId.
public final class CallbackDispatcher3 implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the switch branch in invoke. It is final, so a given instance always calls the same
     * handler.
     */
    public final int dispatchId;
    /**
     * Passed to the handler as its first argument. Its real type must match the cast in the branch
     * that dispatchId selects, or invoke throws ClassCastException.
     */
    public final Object receiver;

    public CallbackDispatcher3(Object receiver, int dispatchId) {
        this.dispatchId = dispatchId;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        // Ids 0 through 28 each have their own branch. Any other value, including a negative one,
        // falls through to the default branch.
        switch (dispatchId) {
            case 0:
                return com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity.onPushDataChanged((com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity) receiver, (com.hihonor.android.thememanager.push.PushMsgResponse) value);
            case 1:
                // The (int) (Integer) cast unboxes the argument. A null value throws
                // NullPointerException here, and a non-Integer value throws ClassCastException,
                // before the handler is ever called.
                return com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity.TemplateRvHelper.updateVerSelection((com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity.TemplateRvHelper) receiver, (int) (Integer) value);
            case 2:
                // The receiver is cast to the IBathJsApi interface, not to the class that declares
                // the handler, so any implementation of that interface is accepted.
                return com.wx.desktop.bathmos.js.AbsBathMosWebInterface.onPayResult((com.wx.desktop.bathmos.logic.observer.IBathJsApi) receiver, (com.wx.desktop.api.roleinfo.FeibaoPayResult) value);
            case 3:
                return com.hihonor.android.thememanager.support.server.AbsDownloadServer.isResourceTypeUnsupported((com.hihonor.android.thememanager.support.server.AbsDownloadServer) receiver, (int) (Integer) value);
            case 4:
                return kotlin.collections.AbstractMap.a((kotlin.collections.AbstractMap) receiver, (java.util.Map.Entry) value);
            case 5:
                return com.hihonor.android.thememanager.aimagic.dialog.AiGenerateInputImageDialog.onGalleryImagePicked((com.hihonor.android.thememanager.aimagic.dialog.AiGenerateInputImageDialog) receiver, (android.net.Uri) value);
            case 6:
                // The receiver must be a kotlinx Job and the argument a Throwable. A null
                // Throwable passes the cast, because a reference cast lets null through.
                return ApplySource.cancelJobOnCompletion((kotlinx.coroutines.Job) receiver, (Throwable) value);
            case 7:
                return com.hihonor.android.thememanager.aimagic.base.BaseListPreviewActivity.onToolBarCreated((com.hihonor.android.thememanager.aimagic.base.BaseListPreviewActivity) receiver, (com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar) value);
            case 8:
                // Unboxed to a primitive boolean, so a null argument fails here rather than
                // reaching the handler.
                return com.wx.desktop.bathmos.ui.view.BathMosMainContainer.hideExploreBubble((com.wx.desktop.bathmos.ui.view.BathMosMainContainer) receiver, (boolean) (Boolean) value);
            case 9:
                return kotlinx.coroutines.channels.BroadcastKt.a((kotlinx.coroutines.channels.ReceiveChannel) receiver, (Throwable) value);
            case 10:
                return com.wx.desktop.bathmos.bean.BubbleBean.loadCenterIconAsync((com.wx.desktop.bathmos.bean.BubbleBean) receiver, (android.widget.ImageView) value);
            case 11:
                // Only cast to Boolean, not unboxed, so a null argument reaches the handler as
                // null. Cases 12, 14, 15 and 28 treat their boxed arguments the same way.
                return com.wx.desktop.bathmos.ui.view.BubbleDiamondView.notifyAnimaFinished((com.wx.desktop.bathmos.callback.AnimaFinishCallback) receiver, (Boolean) value);
            case 12:
                return com.hihonor.android.thememanager.logic.category.fm.CombineFragment.observeCategoryIndex((com.hihonor.android.thememanager.logic.category.fm.CombineFragment) receiver, (Integer) value);
            case 13:
                return ((androidx.room.CoroutinesRoom.Companion) null).a((java.util.concurrent.Callable) receiver, (androidx.sqlite.SQLiteConnection) value);
            case 14:
                return com.hihonor.android.thememanager.detail.countdown.CountdownController.onCountdownFinished((com.hihonor.android.thememanager.detail.countdown.CountdownController) receiver, (Boolean) value);
            case 15:
                return com.hihonor.android.thememanager.logic.coupon.ac.CouponAC.onExchangeResult((com.hihonor.android.thememanager.logic.coupon.ac.CouponAC) receiver, (Boolean) value);
            case 16:
                return com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM.refreshTabsFromModel((com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM) receiver, (java.util.List) value);
            case 17:
                return com.hihonor.android.thememanager.support.server.DataRequestServer.isResourceTypeUnsupported((com.hihonor.android.thememanager.support.server.DataRequestServer) receiver, (int) (Integer) value);
            case 18:
                return com.hihonor.android.thememanager.designer.fragment.DesignerFragment.onDesignerListChanged((com.hihonor.android.thememanager.designer.fragment.DesignerFragment) receiver, (java.util.List) value);
            case 19:
                return com.misadex.pendant.view.bubble.ui.DialogBubbleView.onAnimationStep((com.misadex.pendant.view.bubble.ui.DialogBubbleView) receiver, (int) (Integer) value);
            case 20:
                return com.hihonor.android.thememanager.support.server.DownloadImageServer.handleDownloadCallback((com.hihonor.android.thememanager.support.server.DownloadImageServer) receiver, (com.hihonor.android.thememanager.support.server.CallRequester) value);
            case 21:
                return com.hihonor.android.thememanager.support.server.DownloadResourceServer.downloadProgressCallback((com.hihonor.android.thememanager.support.server.DownloadResourceServer) receiver, (com.hihonor.android.thememanager.support.server.CallRequester) value);
            case 22:
                return com.hihonor.android.thememanager.support.server.EffectiveThemeStatusServer.isUnsupportedResourceType((com.hihonor.android.thememanager.support.server.EffectiveThemeStatusServer) receiver, (int) (Integer) value);
            case 23:
                return com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity.dispatchAdConfig((com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity) receiver, (com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData) value);
            case 24:
                return com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5OverseaActivity.onRewardedAdResult((com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5OverseaActivity) receiver, (GoldCoinAdOverseaData) value);
            case 25:
                return com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity.onRequestStatusChanged((com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity) receiver, (com.hihonor.android.thememanager.theme.goldcoins.RequestStatus) value);
            case 26:
                return com.hihonor.android.thememanager.detail.vedio.HnVideoCardView.onPlayStatus((com.hihonor.android.thememanager.detail.vedio.HnVideoCardView) receiver, (com.hihonor.android.thememanager.detail.vedio.PlayStatus) value);
            case 27:
                return com.wx.desktop.bathmos.ui.view.HomeBackgroundView.applyNormalParams((com.wx.desktop.bathmos.ui.view.HomeBackgroundView) receiver, (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) value);
            case 28:
                return com.wx.desktop.common.util.HonorAppSwitchMonitor.onForegroundDebounced((com.wx.desktop.common.util.HonorAppSwitchMonitor) receiver, (Boolean) value);
            // Catches every id outside 0 to 28. An instance built with a mistaken id therefore
            // calls this handler and fails only if its receiver or argument does not match the
            // String and activity casts.
            default:
                return com.hihonor.android.thememanager.theme.goldcoins.LightOnlyWebActivity.updateBarTitle((com.hihonor.android.thememanager.theme.goldcoins.LightOnlyWebActivity) receiver, (String) value);
        }
    }
}
