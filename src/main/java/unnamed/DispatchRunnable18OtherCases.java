package unnamed;

import android.view.View;

import androidx.core.content.res.a_2;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.init.AdCountNotifier;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdView;
import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdView;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeCreateBinding;
import com.hihonor.android.thememanager.search.adapter.RingtoneAdapter;
import com.hihonor.android.thememanager.search.fragment.SearchResultRingtoneFragment;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationResAdapter;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.IndicatorInteractionCoordinator;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.HomeSpineView;
import com.wx.desktop.bathmos.ui.view.HomeSpineView$initSpineData$5;

/**
 * The cases of DispatchRunnable18 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable18 keeps the cases the app reaches (, default).
 */
final class DispatchRunnable18OtherCases implements Runnable {
    public final int kind;

    public final Object target;
    public final int value;

    /**
     * Argument order is target, value, kind, which differs from the field order.
     */
    DispatchRunnable18OtherCases(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * The call runs on whichever thread executes this Runnable, and value is passed on unchanged.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // kind is fixed at construction, so each instance always performs the same call.
        switch (this.kind) {
            case 0:
                AIMagicThemeCreateActivity.TemplateRvHelper.scrollHorTemplates((ActivityAiCloudTourThemeCreateBinding) this.target, this.value);
                return;
            case 1:
                androidx.media3.exoplayer.audio.e.a_2.j((androidx.media3.exoplayer.audio.e.a_2) this.target, this.value);
                return;
            case 2:
                // This call takes the index first and the view second.
                HnPatternHelper.scrollByIndex(this.value, (View) this.target);
                return;
            case 3:
                HomeSpineView$initSpineData$5.restoreDefaultRole((HomeSpineView) this.target, this.value);
                return;
            case 4:
                IndicatorInteractionCoordinator.invokeStartZoomOut((IndicatorInteractionCoordinator) this.target, this.value);
                return;
            case 5:
                MyCreationResAdapter.notifyItemChangedAt((MyCreationResAdapter) this.target, this.value);
                return;
            case 6:
                NativeBathMosFragment.onEventIndexClicked((NativeBathMosFragment) this.target, this.value);
                return;
            case 7:
                OnlineWallpaperPreviewLowActivity.onPositionSelected((OnlineWallpaperPreviewLowActivity) this.target, this.value);
                return;
            case 8:
                OverseaBannerAdView.updateAdButtonLayout((OverseaBannerAdView) this.target, this.value);
                return;
            case 9:
                OverseaBannerCpAdView.applyButtonRoundClip((OverseaBannerCpAdView) this.target, this.value);
                return;
            case 10:
                a_2.c.b((a_2.c) this.target, this.value);
                return;
            case 11:
                RingtoneAdapter.dispatchPlayState((RingtoneAdapter) this.target, this.value);
                return;
            case 12:
                SearchResultRingtoneFragment.refreshItemAt((SearchResultRingtoneFragment) this.target, this.value);
                return;
            case 13:
                ((SpriteOnTipBottomDialog.Companion) null).updateTipView((SpriteOnTipView) this.target, this.value);
                return;
            case 14:
                AdCountNotifier.notifyAdCount((HnAdManager.QueryAdCountListener) this.target, this.value);
                return;
            // Any kind other than 0 to 14, negatives included, lands here, so an unknown kind
            // marks a BaseAd as consumed.
        }
    }
}
