/*
 * Packs a target object and a boolean so that a later run() passes both to one static method,
 * chosen by the action code. Codes 0 through 9 each select a fixed target type, and every other
 * code goes to TaskStatusPresenter. The target is cast to the type that the chosen case expects. A
 * mismatched target and action therefore fails with ClassCastException only when run() executes,
 * not at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.player.b;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.hihonor.android.thememanager.child.ChildProtectionHandler;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.wx.desktop.bathmos.operator.theme.ThemeApplyLoadingActivity;
import com.wx.desktop.bathmos.ui.view.HomeSpineView;

/**
 * 按action分派带布尔参数的回调
 */
public final class BooleanActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final boolean flag;

    /**
     * The parameter order (target, flag, action) differs from the field order, so callers pass the
     * action code last.
     */
    public BooleanActionRunnable(Object target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DataSourceEvents.DataSource2.applyFlag((DataSourceEvents.DataSource2) this.target, this.flag);
                return;
            case 1:
                androidx.media3.exoplayer.audio.e.a_2.a((androidx.media3.exoplayer.audio.e.a_2) this.target, this.flag);
                return;
            case 2:
                ChildProtectionHandler.handleProtectionState((ChildProtectionHandler) this.target, this.flag);
                return;
            case 3:
                HnBlurBasePattern.b((HnBlurBasePattern) this.target, this.flag);
                return;
            case 4:
                HomeSpineView.applyLoadingVisibility((HomeSpineView) this.target, this.flag);
                return;
            case 5:
                NetworkUtil.NetworkStateCallback.a((NetworkUtil.NetworkStateCallback) this.target, this.flag);
                return;
            case 6:
                ThemeApplyLoadingActivity.finishIfActive((ThemeApplyLoadingActivity) this.target, this.flag);
                return;
            case 7:
                ViewVisibilityUtils.setVisible((View) this.target, this.flag);
                return;
            case 8:
                b.f((b) this.target, this.flag);
                return;
            case 9:
                yads.bi3.b((ViewGroup) this.target, this.flag);
                return;
            default:
                // The default branch also catches negative and out-of-range codes such as 11, so
                // the target for those must be a TaskStatusPresenter.
                TaskStatusPresenter.callRefreshChannel((TaskStatusPresenter) this.target, this.flag);
                return;
        }
    }
}
