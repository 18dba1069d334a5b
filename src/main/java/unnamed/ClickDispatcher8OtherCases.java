package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.splash.floatvideo.a_2;
import com.hihonor.adsdk.picturetextad.d.i;
import com.hihonor.android.thememanager.SystemSettingThemeActivity;
import com.hihonor.android.thememanager.detail.WallpaperDetailView;
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;
import com.hihonor.android.thememanager.vip.provider.VipPackagesItemProvider;
import com.hihonor.hm.h5.container.TitleView;
import com.hihonor.hm.h5.container.WebActivity;
import com.wx.desktop.web.view.WebPlusWebExtFragment;

/**
 * The cases of ClickDispatcher8 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ClickDispatcher8 keeps the cases the app reaches (2, 8).
 */
final class ClickDispatcher8OtherCases implements View.OnClickListener {
    public final int kind;
    public final Object target;

    ClickDispatcher8OtherCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // The cases return at once, so exactly one handler runs per click.
        switch (i) {
            case 0:
                SystemSettingThemeActivity.handleFontSettingsButtonClick((SystemSettingThemeActivity) obj, view);
                return;
            case 1:
                TitleView.onCloseClick((TitleView) obj, view);
                return;
            case 3:
                VipPackagesItemProvider.handleClick((VipPackagesItemProvider) obj, view);
                return;
            case 4:
                VipCenterItemProvider.handleLinkClick((VipCenterItemProvider) obj, view);
                return;
            case 5:
                WallpaperDetailView.handleClick((WallpaperDetailView) obj, view);
                return;
            case 6:
                WebActivity.onBackClick((WebActivity) obj, view);
                return;
            case 7:
                WebPlusWebExtFragment.handleClick((WebPlusWebExtFragment) obj, view);
                return;
            case 9:
                WidgetDetailChooseActivity.onRetryClick((WidgetDetailChooseActivity) obj, view);
                return;
            case 10:
                a_2.b((a_2) obj, view);
                return;
            case 11:
                com.hihonor.adsdk.oversea.interstitial.adapter.c.n((com.hihonor.adsdk.oversea.interstitial.adapter.c) obj,
                        view);
                return;
            case 12:
                com.hihonor.adsdk.base.widget.base.e.c((com.hihonor.adsdk.base.widget.base.e) obj, view);
                return;
            case 13:
                yads.g90.a((yads.o91) obj, view);
                return;
            case 14:
                com.hihonor.adsdk.picturetextad.d.i.r((i) obj, view);
                return;
            case 15:
                yads.i41.a((yads.i41) obj, view);
                return;
            case 16:
                yads.ka.a((yads.ka) obj, view);
                return;
            // Every kind above 16 also lands here, so a new handler needs its own case number.
            // Otherwise its target is cast to this branch's type.
            default:
                yads.r1.a((yads.r1) obj, view);
                return;
        }
    }
}
