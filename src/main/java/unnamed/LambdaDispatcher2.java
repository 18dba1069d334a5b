/*
 * Adapts one Function1 interface to thirty different single-argument callbacks, so one class can
 * stand in for many lambdas. Each instance is fixed at construction with a kind selector and a
 * target object. invoke() switches on kind, casts the target and the argument to the types that
 * case expects, and forwards both to a static helper. That helper is on the target's class or a
 * related class, and its return value is returned unchanged. Any kind outside 0 to 28 falls
 * through to the animation-value handler at the end.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResult;

import com.quamerel.video.playback.PlayerManager;
import com.misadex.ipspace.PaymentSession;
import com.misadex.ipspace.pd.logic.misc.PendantActionDispatcher;
import com.misadex.ipspace.pd.utils.PlaceholderReplacer;
import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenSceneUI;
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction;
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineDirector;
import com.misadex.pendant.manager.PendantViewManager;
import com.misadex.render.animators.PropertyAnimation;
import com.hihonor.android.magicui.view.banner.MateBannerView;
import com.hihonor.android.magicui.view.cross.MateCrossView;
import com.hihonor.android.thememanager.common.LocalRedPointHelper;
import com.hihonor.android.thememanager.common.redPoint.RedPoint;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.logic.category.fm.NewSortTabFragment;
import com.hihonor.android.thememanager.logic.rank.fm.NewRankTabFragment;
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider;
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.message.MessageController;
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel;
import com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewFontRecommendMultiTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewIconRecommendMultiTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewRecommendBottomFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewThemeRecommendMultiTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewThemeRecommendTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewWallpaperRecommendMultiTabFragment;
import com.hihonor.android.thememanager.theme.NotificationAC;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class LambdaDispatcher2 implements Function1 {
    /**
     * Selects the branch in invoke(). Values 0 to 28 pick a case, and every other value picks the
     * final PropertyAnimation branch.
     */
    public final int kind;

    /**
     * Passed as the first argument to the chosen helper. Its runtime type must match the cast used
     * for this kind, or invoke() throws ClassCastException.
     */
    public final Object target;

    /**
     * Arguments arrive as (target, kind), the reverse of the field order.
     */
    public LambdaDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast per case too, so a wrong type throws ClassCastException. Where a
        // case unboxes with intValue(), booleanValue() or an int assignment, a null argument
        // throws NullPointerException.
        switch (this.kind) {
            case 0:
                // Assigning the Integer to an int unboxes it, so null fails here. Cases such as 7
                // and 15 keep the boxed Integer instead.
                int isSupport = (Integer) obj;
                RedPoint redPoint = (RedPoint) this.target;
                return LocalRedPointHelper.onSupportResult(redPoint, isSupport);
            case 1:
                LockscreenSceneUI sceneUi = (LockscreenSceneUI) this.target;
                Function1 VitemClickCallback = (Function1) obj;
                return LockscreenSceneUI.onItemClickCallback(sceneUi, VitemClickCallback);
            case 2:
                MagicBabyPreviewActivity magicBabyActivity = (MagicBabyPreviewActivity) this.target;
                // Kept boxed, so a null Boolean reaches the helper unchanged.
                Boolean isHideDistribute = (Boolean) obj;
                return MagicBabyPreviewActivity.onHideDistributeChanged(magicBabyActivity, isHideDistribute);
            case 3:
                MateBannerView bannerView = (MateBannerView) this.target;
                boolean showFlag = ((Boolean) obj).booleanValue();
                // Cases 3 and 4 have the same shape for two view classes: the unboxed flag goes to
                // each class's own onShowFlagChanged.
                return MateBannerView.onShowFlagChanged(bannerView, showFlag);
            case 4:
                MateCrossView crossView = (MateCrossView) this.target;
                boolean showFlag2 = ((Boolean) obj).booleanValue();
                return MateCrossView.onShowFlagChanged(crossView, showFlag2);
            case 5:
                MateFlatBannerProvider mateFlatBannerProvider = (MateFlatBannerProvider) this.target;
                int count = ((Integer) obj).intValue();
                return MateFlatBannerProvider.createBannerInfo(mateFlatBannerProvider, count);
            case 6:
                MessageCenterModel messageCenterModel = (MessageCenterModel) this.target;
                Map map_ = (Map) obj;
                return MessageCenterModel.onMessagesLoaded(messageCenterModel, map_);
            case 7:
                HwTextView tv = (HwTextView) this.target;
                Integer number = (Integer) obj;
                // Here the target is a text view, and the helper lives on MessageController rather
                // than on the target's class. The Integer is passed boxed.
                return MessageController.showUnreadCount(tv, number);
            case 8:
                // Cases 8 and 9 are reducers. The target is an action fixed when the instance is
                // created, and the argument is the state supplied on each call.
                return NativeEngineDirector.reduceVideoListUpdated((NativeEngineAction.VideoListUpdated) this.target, (NativeEngineState) obj);
            case 9:
                return NativeEngineDirector.reducePlaybackStatusChanged((NativeEngineAction.PlaybackStatusChanged) this.target, (NativeEngineState) obj);
            case 10:
                // Cases 10 and 11 deliver a loaded waterfall list to the matching recommendation
                // fragment.
                NewFontRecommendMultiTabFragment fontFragment = (NewFontRecommendMultiTabFragment) this.target;
                RecommendWaterfallList recommendWaterfallList = (RecommendWaterfallList) obj;
                return NewFontRecommendMultiTabFragment.onWaterfallListLoaded(fontFragment, recommendWaterfallList);
            case 11:
                NewIconRecommendMultiTabFragment iconFragment = (NewIconRecommendMultiTabFragment) this.target;
                RecommendWaterfallList recommendWaterfallList2 = (RecommendWaterfallList) obj;
                return NewIconRecommendMultiTabFragment.onWaterfallListLoaded(iconFragment, recommendWaterfallList2);
            case 12:
                NewRankTabFragment newRankTabFragment = (NewRankTabFragment) this.target;
                VipState vipState = (VipState) obj;
                return NewRankTabFragment.onVipStateChanged(newRankTabFragment, vipState);
            case 13:
                NewRecommendBottomFragment newRecommendBottomFragment = (NewRecommendBottomFragment) this.target;
                int[] spanReduceArg = (int[]) obj;
                return NewRecommendBottomFragment.onSpanReduced(newRecommendBottomFragment, spanReduceArg);
            case 14:
                NewSortTabFragment newSortTabFragment = (NewSortTabFragment) this.target;
                View view = (View) obj;
                return NewSortTabFragment.onViewClicked(newSortTabFragment, view);
            case 15:
                // Cases 15 to 17 pass a boxed tab position to each fragment's onTabSelected.
                NewThemeRecommendMultiTabFragment themeMultiTabFragment = (NewThemeRecommendMultiTabFragment) this.target;
                Integer position = (Integer) obj;
                return NewThemeRecommendMultiTabFragment.onTabSelected(themeMultiTabFragment, position);
            case 16:
                NewThemeRecommendTabFragment themeTabFragment = (NewThemeRecommendTabFragment) this.target;
                Integer position2 = (Integer) obj;
                return NewThemeRecommendTabFragment.onTabSelected(themeTabFragment, position2);
            case 17:
                NewWallpaperRecommendMultiTabFragment wallpaperFragment = (NewWallpaperRecommendMultiTabFragment) this.target;
                Integer position3 = (Integer) obj;
                return NewWallpaperRecommendMultiTabFragment.onTabSelected(wallpaperFragment, position3);
            case 18:
                NotificationAC notificationAC = (NotificationAC) this.target;
                Boolean isOpen = (Boolean) obj;
                return NotificationAC.onNotificationStateChanged(notificationAC, isOpen);
            case 19:
                // Forwards to the serializer's helper, with the descriptor builder as the
                // argument.
                return ObjectSerializer.a((ObjectSerializer) this.target, (ClassSerialDescriptorBuilder) obj);
            case 20:
                OnlineFontPreviewActivity fontPreviewActivity = (OnlineFontPreviewActivity) this.target;
                VipState vipState2 = (VipState) obj;
                return OnlineFontPreviewActivity.onVipStateChanged(fontPreviewActivity, vipState2);
            case 21:
                // The list is passed on without any check of its element type.
                return OnlineWallpaperPreviewLowActivity.onListLoaded((OnlineWallpaperPreviewLowActivity) this.target, (List) obj);
            case 22:
                OverallRetentionDialogActivity retentionActivity = (OverallRetentionDialogActivity) this.target;
                boolean value = ((Boolean) obj).booleanValue();
                return OverallRetentionDialogActivity.onResult(retentionActivity, value);
            case 23:
                PaymentSession paymentSession = (PaymentSession) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // Delivers an androidx ActivityResult to the payment session's static handler.
                return PaymentSession.handleActivityResult(paymentSession, activityResult);
            case 24:
                PendantActionDispatcher pendantActionDispatcher = (PendantActionDispatcher) this.target;
                String info = (String) obj;
                return PendantActionDispatcher.handleInfo(pendantActionDispatcher, info);
            case 25:
                PendantViewManager pd_manager = (PendantViewManager) this.target;
                Throwable throwable = (Throwable) obj;
                // Cases 25 and 27 route a Throwable to an error handler on the target's class.
                return PendantViewManager.onLoadError(pd_manager, throwable);
            case 26:
                PlaceholderReplacer placeholderReplacer = (PlaceholderReplacer) this.target;
                MatchResult it = (MatchResult) obj;
                return PlaceholderReplacer.replaceMatch(placeholderReplacer, it);
            case 27:
                PlayerManager playerManager = (PlayerManager) this.target;
                Throwable throwable2 = (Throwable) obj;
                return PlayerManager.onPlayerError(playerManager, throwable2);
            case 28:
                // The index is unboxed, so a null argument throws before the descriptor helper is
                // called.
                int index = ((Integer) obj).intValue();
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.target, index);
        }
        // Reached only when no case matched. The argument is cast to Number, so an Integer, Float
        // or Double all pass the cast.
        Number it2 = (Number) obj;
        return PropertyAnimation.onAnimatedValue((PropertyAnimation) this.target, it2);
    }
}
