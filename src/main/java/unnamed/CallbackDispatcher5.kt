/*
 * Turns one object into many different listener and callback types. Each override casts the stored
 * owner and payload to the types its target expects, then hands them, with the callback's own
 * arguments, to a static handler. Where one interface serves several targets, kind picks the
 * handler, and any kind without its own branch falls to that method's last target. Overrides with
 * no branch ignore kind entirely. The three fields are fixed at construction, so a kind given with
 * owner or payload of the wrong types fails with a ClassCastException only when the callback
 * fires.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.source.q_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.misadex.ipspace.PaymentProxyFragment
import com.misadex.ipspace.PaymentSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.adsdk.base.bean.InstallNotifyBean
import com.hihonor.android.thememanager.NetDialogFragment
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.logic.category.adapter.SortLeftAdapter
import com.hihonor.android.thememanager.logic.category.fm.NewSortTabFragment
import com.hihonor.android.thememanager.logic.rank.fm.SubRankingListFragment
import com.hihonor.android.thememanager.mvp.model.MagicBabyModel
import com.hihonor.android.thememanager.ringtone.RingtoneSettingBottomSheet
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewThemeRecommendMultiTabFragment
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewWallpaperRecommendMultiTabFragment
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity
import com.hihonor.android.thememanager.theme.UninstallThemeTask
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.hianalytics.hnha.b0
import com.hihonor.hianalytics.threads.Function1
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.tasks.OnSuccessListener
import com.hihonor.membercard.location.interaction.McDialog
import com.hihonor.membercard.location.interaction.McMapAdapter
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.core.httpapi.request.PostRoleInfoReq
import com.wx.desktop.role.RoleChangeMgrImpl
import com.wx.desktop.sdk.SdkRoleResRequestHelper
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.RxConvertKt

/**
 * kind, owner and payload are the whole state and never change; the same instance can be
 * registered under any of the implemented interfaces, but only the callbacks that match its kind
 * have owner and payload of the right types.
 */
class CallbackDispatcher5(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val payload: Any,
) : EmitterSource, BaseQuickAdapter.OnItemClickListener, ValueConsumer2, SystemParamManager.ParamPreparedCallback,
    TabLayoutMediator.TabConfigurationStrategy, UninstallThemeTask.UninstallThemeListener, SubscribeSource, OnSuccessListener<Any?>, TestPredicate,
    MashupDialogManager.OnItemClickListener2, Publisher, WindowInsetsListener, com.hihonor.adsdk.oversea.base.dialog.installnotify.b.d,
    com.hihonor.adsdk.oversea.base.cache.e, com.hihonor.adsdk.base.k.c, com.hihonor.adsdk.base.f.d, com.hihonor.adsdk.base.dialog.installnotify.b.d,
    VideoCacheTask.KotlinIntrinsicsCallbackAdapter, ExoCacheTask.KotlinIntrinsicsCallbackAdapter2, Function1,
    com.hihonor.adsdk.oversea.base.startapp.c {

    /**
     * Ignores kind. The payload must be a PopupWindow.OnDismissListener, and the three values pass
     * through unchanged after the two captured objects.
     */
    override fun hnadsa(i1: Int, l: Long, i2: Int) = com.hihonor.adsdk.oversea.base.dialog.a_2.a(owner as com.hihonor.adsdk.oversea.base.dialog.a_2, payload as PopupWindow.OnDismissListener, i1, l, i2)

    override fun onItemClick(view: View, i1: Int) = RingToneActivity.onRingItemClick(owner as RingToneActivity, payload as String, view, i1)

    /**
     * Only kind 0 has its own branch; every other kind, for example 3, is treated as a coroutine
     * context plus a Flow and bridged into the emitter.
     */
    override fun subscribe(hh: Emitter) = when (kind) {
        0 -> MagicBabyModel.subscribeMagicBabyRes(owner as GetResBaseBodyBean, payload as MagicBabyInfo, hh)
        else -> RxConvertKt.a(owner as CoroutineContext, payload as Flow<Any?>, hh)
    }

    /**
     * Same shape as the three-argument overload above, for the other dialog type, with the
     * InstallNotifyBean added as the last argument.
     */
    override fun hnadsa(i1: Int, l: Long, i2: Int, bean: InstallNotifyBean) = com.hihonor.adsdk.base.dialog.a_2.a(owner as com.hihonor.adsdk.base.dialog.a_2, payload as PopupWindow.OnDismissListener, i1, l, i2, bean)

    override fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i1: Int
    ) = when (kind) {
        1 -> McDialog.c(owner as McMapAdapter, payload as McDialog, baseQuickAdapter, view, i1)
        4 -> NewSortTabFragment.onSortLeftItemClick(owner as SortLeftAdapter, payload as NewSortTabFragment, baseQuickAdapter, view, i1)
        else -> RingtoneSettingBottomSheet.onSettingItemClick(owner as List<*>, payload as RingtoneSettingBottomSheet, baseQuickAdapter, view, i1)
    }

    /**
     * Kinds 13, 15, 16 and 18 have their own targets; any other kind builds a toast subscription
     * from a Context and a String.
     */
    override fun subscribe(vo: SingleEmitter2) = when (kind) {
        13 -> RoleChangeMgrImpl.subscribeRoleChange(owner as String, payload as RoleChangeMgrImpl, vo)
        15 -> {
            val e1 = payload as PostRoleInfoReq
            SdkRoleResRequestHelper.subscribePostRoleInfo(owner as SdkRoleResRequestHelper, e1, vo)
        }
        16 -> {
            // Kind 16 passes payload first and owner second, the reverse of kind 15, so swapping
            // the fields at creation breaks the casts.
            val d1 = owner as String
            SpineRoleDataUtil.subscribeSpineRoleData(payload as SpineRoleDataUtil, d1, vo)
        }
        18 -> WebResVersionManager.subscribeWebResVersion(owner as WebResVersionManager, payload as String, vo)
        else -> WebToastInterceptor.subscribeToast(owner as Context, payload as String, vo)
    }

    override fun hnadsa(b1: com.hihonor.adsdk.base.startapp.remote.b) = com.hihonor.adsdk.base.h.l.a_2.b(owner as com.hihonor.adsdk.base.h.l.a_2, payload as com.hihonor.adsdk.base.h.a_2.b, b1)

    override fun hnadsa(b1: com.hihonor.adsdk.oversea.base.startapp.remote.b) = com.hihonor.adsdk.oversea.base.promotion.miniapp.c.b(owner as com.hihonor.adsdk.oversea.base.promotion.miniapp.c, payload as com.hihonor.adsdk.oversea.base.promotion.a_2.b, b1)

    /**
     * Kind 21 and kind 23 have their own targets; any other kind, such as 22 or 24, is routed to
     * the third handler with a callback payload.
     */
    override fun hnadsa(list: List<*>, i1: Int) = when (kind) {
        21 -> com.hihonor.adsdk.oversea.base.repository.load.a_2.a(owner as com.hihonor.adsdk.oversea.base.repository.load.a_2, payload as com.hihonor.adsdk.oversea.base.cache.e, list, i1)
        23 -> com.hihonor.adsdk.base.j.o.a_2.a(owner as com.hihonor.adsdk.base.j.o.a_2, payload as com.hihonor.adsdk.base.f.d, list, i1)
        else -> com.hihonor.adsdk.base.j.o.c.a(owner as com.hihonor.adsdk.base.j.o.c, payload as com.hihonor.adsdk.base.callback.c, list, i1)
    }

    /**
     * o1 is cast to the non-null type q_2, so a null value fails the cast before the handler runs.
     */
    override fun accept(o1: Any?) = q_2.a_2.e(owner as q_2.a_2, payload as SourceEventData, o1 as q_2)

    /**
     * Takes no arguments; the result depends only on the two captured objects.
     */
    override fun apply() = b0.r(owner as b0, payload as ContentValues)

    /**
     * The nullable view and insets pass through unchanged, so the handler must cope with null for
     * either.
     */
    override fun onApplyWindowInsets(
        view: View?,
        windowInsetsCompat: WindowInsetsCompat?
    ) = SubRankingListFragment.applyLoadMoreInsets(owner as SubRankingListFragment, payload as CustomLoadMore, view, windowInsetsCompat)

    /**
     * Kind 5 configures theme tabs; every other kind configures wallpaper tabs. Both read payload
     * as the tab data list and pass the tab and its position.
     */
    override fun onConfigureTab(g1: TabLayout.Tab, i1: Int) = when (kind) {
        5 -> NewThemeRecommendMultiTabFragment.configureTab(owner as NewThemeRecommendMultiTabFragment, payload as List<*>, g1, i1)
        else -> NewWallpaperRecommendMultiTabFragment.configureTab(owner as NewWallpaperRecommendMultiTabFragment, payload as List<*>, g1, i1)
    }

    /**
     * owner is the sign listener and payload the Activity; the prepared list passes through
     * unchanged.
     */
    override fun onParamPrepared(list: List<*>) = NetDialogFragment.onSignParamPrepared(owner as AmsSignFragListener, payload as Activity, list)

    /**
     * Kind 25 goes to the oversea cache handler, any other kind to the common one; payload is a
     * String in both, followed by the three progress values in order.
     */
    override fun onProgress(l1: Long, l2: Long, l3: Long) = when (kind) {
        25 -> com.hihonor.adsdk.oversea.common.video.cache.exo.google.b.c(owner as com.hihonor.adsdk.oversea.common.video.cache.exo.google.b, payload as String, l1, l2, l3)
        else -> com.hihonor.adsdk.common.video.n.i.d.b.b(owner as com.hihonor.adsdk.common.video.n.i.d.b, payload as String, l1, l2, l3)
    }

    /**
     * The untyped success value is cast to ProductOrderIntentResult, so a null or differently
     * typed result fails the cast.
     */
    override fun onSuccess(any: Any?) = PaymentSession.onOrderIntentSuccess(owner as PaymentSession, payload as PaymentProxyFragment, any as ProductOrderIntentResult)

    override fun onUserEarnedReward(wc: RewardItem2) = OnlineThemePreviewActivity.onRewardEarned(owner as OnlineThemePreviewActivity, payload as GoldCoinAdOverseaData, wc)

    /**
     * Both captured objects are predicates; the static combinedTest decides how their results on
     * o1 are joined.
     */
    override fun test(o1: Any?) = TestPredicate.combinedTest(owner as TestPredicate, payload as TestPredicate, o1)

    /**
     * payload is an IntRef, a mutable boxed int, so the handler can read or change a value that
     * the code that built this callback also holds.
     */
    override fun uninstallThemeFinish(info: ThemeInfo?) = OnlinePreviewBaseActivity.onUninstallThemeFinish(owner as OnlinePreviewBaseActivity, payload as IntRef, info)

}
