/*
 * Runs one action chosen by a fixed id on a fixed target. run switches on the id, casts the target
 * to the type that case expects and hands it to that case's method. Id 22 instead calls
 * collapseActionView on a Toolbar itself. Both fields are final and set only by the constructor,
 * so every call to run on one instance repeats the same action. Any id without its own case goes
 * to the default branch, so the caller must pair each id with a target of the matching class, or
 * the cast throws ClassCastException.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.textfield.TextInputLayout;
import com.hihonor.adsdk.reward.RewardActivity;
import com.hihonor.android.support.ui.SuggestionsActivity;
import com.hihonor.android.support.ui.SupportStartActivity;
import com.hihonor.android.thememanager.TabActivityBase;
import com.hihonor.android.thememanager.ads.view.OverseaAdCardWallpaperView;
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdView;
import com.hihonor.android.thememanager.ads.view.OverseaSingleAppAdCardView;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.UpdateUtils;
import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;
import com.hihonor.android.thememanager.logic.web.fm.WebFM;
import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;
import com.hihonor.android.thememanager.search.fragment.SynthesisFragment;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;
import com.hihonor.android.thememanager.vip.ui.VipCenterFragment;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivity;
import com.wx.desktop.bathmos.ui.fragment.SplashFragment;
import com.wx.desktop.bathmos.ui.view.TreasureGuideHandView;
import com.wx.desktop.bathmos.vm.SessionViewModel;
import com.wx.desktop.common.dialog.RoleTrialExpireTipDialog;
import com.wx.desktop.core.bean.EventActionBean;
import com.yandex.div.core.view2.errors.VariableMonitorView;

import kotlin.jvm.functions.Function1;

/**
 * The cases of ActionRunnable4 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ActionRunnable4 keeps the cases the app reaches (4, 24).
 */
final class ActionRunnable4OtherCases implements Runnable {
    /**
     * Picks the case in run: 0 to 3, 5 to 23 and 25 to 28 each have their own case, and every
     * other value, negative ones included, goes to default.
     */
    public final int id;
    /**
     * The object the chosen case works on, held as Object so one class serves every case. For
     * example, id 11 needs a SessionViewModel, while ids 10, 20 and 25 take an EventActionBean, an
     * ItemInfo and a Function1 rather than a view or screen.
     */
    public final Object target;

    /**
     * Takes the target first and the id second. Nothing is checked here, so a mismatched pair
     * fails only when run casts the target.
     */
    ActionRunnable4OtherCases(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        // Both fields are read once into locals; because they are final, each run sees the values
        // given to the constructor.
        int id = this.id;
        Object target = this.target;
        // Each case returns at once, so exactly one action runs per call.
        switch (id) {
            // Id 0, for example, casts the target to OverseaAdCardWallpaperView and passes it to
            // that class's clipLightFlowOutline.
            case 0:
                OverseaAdCardWallpaperView.clipLightFlowOutline((OverseaAdCardWallpaperView) target);
                return;
            case 1:
                OverseaBannerAdView.updateAdViewClip((OverseaBannerAdView) target);
                return;
            case 2:
                OverseaSingleAppAdCardView.applyAdLayoutStyle((OverseaSingleAppAdCardView) target);
                return;
            case 3:
                PayResRemindDialog.syncCheckBoxState((PayResRemindDialog) target);
                return;
            // Calls the target's own instance method instead of a static helper.
            case 5:
                RecommendRootFM.setStatusBarLightFont((RecommendRootFM) target);
                return;
            case 6:
                ActionHelper.runPostedAction((ActionHelper) target);
                return;
            case 7:
                RewardActivity.showInteractionView((RewardActivity) target);
                return;
            case 8:
                RoleTrialExpireTipDialog.runPostedAction((RoleTrialExpireTipDialog) target);
                return;
            case 9:
                SearchProposalFragment.runDelayedRunnable((SearchProposalFragment) target);
                return;
            case 10:
                // Here the target is the event bean, not the helper class.
                SendEventHelper.postProcessEvent((EventActionBean) target);
                return;
            case 11:
                SessionViewModel.reconnectSocketAfterTimeout((SessionViewModel) target);
                return;
            case 12:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) target);
                return;
            case 13:
                SplashFragment.onGlobalTimeout((SplashFragment) target);
                return;
            case 14:
                SpriteOnTipBottomDialog.runPostedAction((SpriteOnTipBottomDialog) target);
                return;
            case 15:
                SuggestionsActivity.runPostedAction((SuggestionsActivity) target);
                return;
            case 16:
                SupportStartActivity.triggerAuthVerification((SupportStartActivity) target);
                return;
            case 17:
                SynthesisFragment.applyLoadingPadding((SynthesisFragment) target);
                return;
            case 18:
                TabActivityBase.showLoadingLayout((TabActivityBase) target);
                return;
            case 19:
                TextInputLayout.a((TextInputLayout) target);
                return;
            case 20:
                // Here the target is the item to save, not the manager.
                ThemeSourceManager.saveDownloadDBInBackground((ItemInfo) target);
                return;
            case 21:
                ThirdApiActivity.onResumeFallback((ThirdApiActivity) target);
                return;
            // Here the cast target's own collapseActionView is called rather than a helper that
            // receives it. So a null target throws NullPointerException in this case, whereas the
            // other cases pass null on once the cast succeeds.
            case 22:
                ((Toolbar) target).collapseActionView();
                return;
            case 23:
                TreasureGuideHandView.restartAnimation((TreasureGuideHandView) target);
                return;
            // There is no case 24, as there is none for 4, so a runnable built with either id runs
            // the default branch.
            case 25:
                // Here the target is the callback function.
                UpdateUtils.deliverNullUpdateInfoOnError((Function1) target);
                return;
            case 26:
                VariableMonitorView.a((VariableMonitorView) target);
                return;
            case 27:
                VipCenterFragment.runAutoBuyThemeVip((VipCenterFragment) target);
                return;
            case 28:
                VipResSavedActivity.selectCurrentFilter((VipResSavedActivity) target);
                return;
            // Every id above 28 lands here, so the target must then be a GoldCoinAdJoinH5Activity.
            default:
                // For example, an instance built with id 24 casts its target to
                // GoldCoinAdJoinH5Activity here and passes it to WebFM.notifyH5PageStarted; id 4
                // and ids below zero take the same path.
                WebFM.notifyH5PageStarted((GoldCoinAdJoinH5Activity) target);
                return;
        }
    }
}
