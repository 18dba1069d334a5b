/*
 * Routes Function1 calls to one of two HomeBackgroundView helpers, picked by a kind number fixed
 * at construction, and returns whatever that helper returns.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.bean.SceneBgBean;
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView;

import kotlin.jvm.functions.Function1;

/**
 * 首页背景视图的 lambda 委托，按 kind 转发到对应方法。
 */
public final class HomeBackgroundFunction implements Function1 {
    public final int kind;
    public final HomeBackgroundView view;

    public HomeBackgroundFunction(HomeBackgroundView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 expects a SceneBgBean and any other kind expects ConstraintLayout.LayoutParams;
        // an argument of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return HomeBackgroundView.updateSceneBgFromBean(view, (SceneBgBean) arg);
            default:
                return HomeBackgroundView.applyFixedHeightParams(view, (ConstraintLayout.LayoutParams) arg);
        }
    }
}
