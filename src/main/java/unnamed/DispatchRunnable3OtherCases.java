/*
 * Runs one deferred action on a single object, picked by an int index that is fixed at
 * construction together with the target. Each call to run reads both fields, casts target to the
 * type its case expects and passes it to one static or instance method. No state changes after
 * construction, so an instance can be posted or run more than once. A target of the wrong type
 * passes construction silently and only throws ClassCastException when run executes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.quamerel.app.logger.LoggerManager;
import com.misadex.ipspace.wallpaper.native_.ui.NativeEngineSceneUI;
import com.misadex.render.actors.VideoActor;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView;
import com.hihonor.adsdk.interstitial.InterstitialActivity;
import com.hihonor.android.magicui.view.banner.MateFlatBannerView;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.ads.view.OverseaAdCardView;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity$registerNetWorkChange$1;
import com.hihonor.android.thememanager.logic.rank.fm.NewRankListFragment;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider;
import com.hihonor.android.thememanager.ringtone.LocalRingSelectFragment;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import com.hihonor.android.thememanager.themeWidget.view.MyWidgetView;
import com.hihonor.android.thememanager.themeWidget.view.MyWidgetView$registerTransparentModeObserver$1;
import com.hihonor.mcs.intelligence.visionkit.core.KeepAliveTimer;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.IndicatorInteractionCoordinator;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView;
import com.wx.desktop.bathmos.utils.NetworkStateHelper;

/**
 * The cases of DispatchRunnable3 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable3 keeps the cases the app reaches (7, 9).
 */
final class DispatchRunnable3OtherCases implements Runnable {
    /**
     * Values 0 to 28, except 7 and 9, select a named case; 7, 9, negatives and anything above 28
     * all reach the default.
     */
    public final int index;
    /**
     * Stored untyped; its type is checked only by the cast in the chosen case.
     */
    public final Object target;

    /**
     * The arguments are target first, then index, the reverse of the order the fields are assigned
     * in.
     */
    DispatchRunnable3OtherCases(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        // Every case returns at once, so exactly one call happens per run, and renumbering cases
        // changes what every existing creator triggers.
        switch (i) {
            case 0:
                HomeActivity.d((HomeActivity) obj);
                return;
            case 1:
                HomeBackgroundView.release$lambda0((HomeBackgroundView) obj);
                return;
            // The static method lives on the network-change callback class, but the target passed
            // is the activity.
            case 2:
                IBaseDesignerMainActivity$registerNetWorkChange$1.instantiateNewViewHolder$lambda0((IBaseDesignerMainActivity) obj);
                return;
            case 3:
                IndicatorInteractionCoordinator.j((IndicatorInteractionCoordinator) obj);
                return;
            case 4:
                InterstitialActivity.d((InterstitialActivity) obj);
                return;
            case 5:
                JsBridgeWebView.a((JsBridgeWebView) obj);
                return;
            case 6:
                KeepAliveTimer.b((KeepAliveTimer) obj);
                return;
            // One of the few cases that calls an instance method on target rather than passing it
            // to a static helper.
            case 8:
                ((LocalRingSelectFragment) obj).notifyDataSetChanged();
                return;
            case 10:
                LocalThemePreviewActivity.doLoadData$lambda6((LocalThemePreviewActivity) obj);
                return;
            case 11:
                LogUploadActivity.d((LogUploadActivity) obj);
                return;
            case 12:
                LoggerManager.a((LoggerManager) obj);
                return;
            case 13:
                // Target here is a JsonReader, not a parser instance.
                LottieJsonParser.instantiate$lambda1((JsonReader) obj);
                return;
            case 14:
                com.airbnb.lottie.m.a((com.airbnb.lottie.m) obj);
                return;
            case 15:
                MateFlatBannerView.a((MateFlatBannerView) obj);
                return;
            case 16:
                // The provider's helper takes the RecyclerView itself as target.
                MateLanternProvider.onHiVisionThemeSwitch$lambda5((RecyclerView) obj);
                return;
            case 17:
                MaterialButton.a((MaterialButton) obj);
                return;
            case 18:
                MaterialTimePicker.b((MaterialTimePicker) obj);
                return;
            // The static method sits on class c, while target must be the web activity.
            case 19:
                com.hihonor.membercard.ui.webview.c.d((McCommonWebActivity) obj);
                return;
            case 20:
                MyWidgetView$registerTransparentModeObserver$1.post$lambda1((MyWidgetView) obj);
                return;
            case 21:
                NativeBathMosFragment.handleNativeCustomProcess$lambda21((NativeBathMosFragment) obj);
                return;
            // Target is a VideoActor, although the method belongs to the scene UI class.
            case 22:
                NativeEngineSceneUI.appearFinish$lambda0((VideoActor) obj);
                return;
            case 23:
                NativeEngineSceneUI.onDestroyView$lambda0((NativeEngineSceneUI) obj);
                return;
            // Instance call on the registry, so target must implement BackCallbackRegistry.
            case 24:
                ((BackCallbackRegistry) obj).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 25:
                NetworkStateHelper.restartMosTaskIfSystemLifecycleWork$lambda0((NetworkStateHelper) obj);
                return;
            case 26:
                NewLocalThemeActivity.addLoginStatusObserver$lambda10$lambda9((NewLocalThemeActivity) obj);
                return;
            case 27:
                NewRankListFragment.resetUI$lambda7$lambda5((NewRankListFragment) obj);
                return;
            case 28:
                OnlinePreviewBaseActivity.startOnlinePreview$lambda25((OnlinePreviewBaseActivity) obj);
                return;
            // Reached for index 7, 9 or any out-of-range value, which then requires target to be
            // an OverseaAdCardView or the cast throws.
            default:
                OverseaAdCardView.initWidget$lambda1((OverseaAdCardView) obj);
                return;
        }
    }
}
