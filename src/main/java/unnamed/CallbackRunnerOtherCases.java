package unnamed;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.misadex.pendant.view.animation.BreathingAnimator;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.oversea.banner.api.BannerView;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonScrollListener;
import com.hihonor.android.thememanager.incentive.strategy.AdOnlyIncentiveStrategy;
import com.hihonor.android.thememanager.logic.browse.fragment.BrowseHistoryListFragment;
import com.hihonor.android.thememanager.overallretentiondialog.ui.BlurRoundLayout;
import com.hihonor.android.thememanager.overallretentiondialog.ui.ButtonComponent;
import com.hihonor.android.thememanager.theme.AboutActivity;
import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;
import com.hihonor.android.thememanager.themeWidget.view.BaseWidgetView;
import com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.wx.desktop.bathmos.ui.fragment.AbsBathMosMainFragment;
import com.wx.desktop.bathmos.ui.view.BagView;
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

/**
 * The cases of CallbackRunner that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); CallbackRunner keeps the cases the app reaches (11, 16).
 */
final class CallbackRunnerOtherCases implements Runnable {
    public final int opcode;
    public final Object target;

    /**
     * The argument order is target then opcode. Renumbering a case in run silently changes what an
     * existing opcode value does.
     */
    CallbackRunnerOtherCases(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // target must have the class named in the matching case. A mismatch throws
        // ClassCastException when run executes, not at construction.
        switch (this.opcode) {
            case 0:
                DeferredCallback.dispatch((DeferredCallback) this.target);
                return;
            case 1:
                ChunkListener.runMergeTask((ChunkListener) this.target);
                return;
            case 2:
                ThemeMessageHandler.removePreOnlineDuplicates((ThemeMessageHandler) this.target);
                return;
            case 3:
                PostedAction.execute((PostedAction) this.target);
                return;
            case 4:
                AIAggregationFragment.checkExposureOnResume((AIAggregationFragment) this.target);
                return;
            case 5:
                AIMagicThemeCreateActivity.scrollTemplatesToSelectedDeferred((AIMagicThemeCreateActivity) this.target);
                return;
            case 6:
                AboutActivity.invokeShowProgress((AboutActivity) this.target);
                return;
            case 7:
                AbsBathMosMainFragment.executeCachedJsCalls((AbsBathMosMainFragment) this.target);
                return;
            case 8:
                AdFlagCloseView.b((AdFlagCloseView) this.target);
                return;
            case 9:
                // Case 9 takes the HwBottomSheet itself, even though the static method lives on
                // AdOnlyIncentiveStrategy.
                AdOnlyIncentiveStrategy.expandBottomSheet((HwBottomSheet) this.target);
                return;
            case 10:
                ((AiSlideshowWallpaperService) this.target).drawFrameAnim();
                return;
            case 12:
                AndroidLiveWallpaperService.a_2.b((AndroidLiveWallpaperService.a_2) this.target);
                return;
            case 13:
                PendingRunner.runPending((PendingRunner) this.target);
                return;
            case 14:
                // Case 14 passes a ThemeInfo to a static method on ApplyThemeDialogActivity. Case
                // 15 passes the activity itself.
                ApplyThemeDialogActivity.handleThemeInfo((ThemeInfo) this.target);
                return;
            case 15:
                ApplyThemeDialogActivity.runApplyDialogTask((ApplyThemeDialogActivity) this.target);
                return;
            case 17:
                BagView.BagDialogHelper.runContainerMeasure((BagView.BagDialogHelper) this.target);
                return;
            case 18:
                BannerView.d((BannerView) this.target);
                return;
            // Case 19 only requests a new layout pass.
            case 19:
                ((ViewPagerFixedSizeLayout) this.target).requestLayout();
                return;
            case 20:
                BaseRecommendActivity.handleNetworkAvailable((BaseRecommendActivity) this.target);
                return;
            case 21:
                BaseRecommendFragment.forwardLost((BaseRecommendFragment) this.target);
                return;
            case 22:
                BaseLiveWallpaper.invokePauseTask((BaseLiveWallpaper) this.target);
                return;
            case 23:
                BaseWidgetView.reloadImagesOnView((BaseWidgetView) this.target);
                return;
            case 24:
                BlurRoundLayout.runBlurOnAttach((BlurRoundLayout) this.target);
                return;
            case 25:
                BottomButtonScrollListener.postButtonContainerIfShown((BottomButtonScrollListener) this.target);
                return;
            case 26:
                BreathingAnimator.breathe((BreathingAnimator) this.target);
                return;
            case 27:
                BrowseHistoryListFragment.runSetData((BrowseHistoryListFragment) this.target);
                return;
            case 28:
                BubbleDiamondView.registerExplodeCallback((BubbleDiamondView) this.target);
                return;
            // Default handles 29 and every unlisted value, negatives included. An out-of-range
            // opcode therefore runs the ButtonComponent action and throws unless target is a
            // ButtonComponent.
            default:
                ButtonComponent.recycleLatestPush((ButtonComponent) this.target);
                return;
        }
    }
}
