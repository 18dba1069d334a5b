package unnamed;

import android.view.View;

import com.hihonor.android.magicui.view.MateMoveView;
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider;
import com.hihonor.android.thememanager.themeWidget.widget.ThemeWidgetDetailPopWindow;
import com.hihonor.android.thememanager.vip.ui.VipAboutActivity;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalMenuLayout;
import com.yandex.div.internal.widget.tabs.TabView;

/**
 * A single listener class shared by several views, where kind chooses the handler at click time.
 * Any value outside 0 to 7, negatives included, goes to
 * WebPlusNetStatusErrorView.onEmptyButtonClick. kind is fixed at construction, so renumbering
 * these cases changes what existing instances call. The cases of ClickDispatcher5 that nothing of
 * the tree constructs it for; left out of the build (tools/left-out.txt). ClickDispatcher5 keeps
 * the settings magazine row (4) and the default.
 */
final class ClickDispatcher5OtherCases implements View.OnClickListener {
    public final int kind;

    ClickDispatcher5OtherCases(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HnNormalMenuLayout.reportViewClickSecondary(view);
                return;
            case 1:
                LocalMineFragment.onVipCardAreaClick(view);
                return;
            case 2:
                MateCarouselProvider.onConvertEmptyClick(view);
                return;
            case 3:
                MateMoveView.onMovingCloseClick(view);
                return;
            case 5:
                TabView.b(view);
                return;
            case 6:
                ThemeWidgetDetailPopWindow.onPopWindowClick(view);
                return;
            case 7:
                VipAboutActivity.openAutomaticRenewalAgreement(view);
                return;
        }
    }
}
