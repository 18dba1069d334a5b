/*
 * Serves as one window-insets listener that forwards each callback to one of four screens' static
 * applyWindowInsets handlers, picked by the type fixed at construction, and returns their result.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM;
import com.hihonor.android.thememanager.theme.goldcoins.view.GoldCoinAdH5SlideView;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;

public final class InsetsListenerDispatcher implements View.OnApplyWindowInsetsListener {

    // Selects which screen's insets handler this listener forwards to.
    public final int type;

    public InsetsListenerDispatcher(int i) {
        this.type = i;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Type 0 goes to CountActivity, 1 to GoldCoinAdH5SlideView and 2 to McCommonWebActivity;
        // any other value, such as 3 or -1, goes to RankRootFM.
        int i = this.type;
        if (i == 0) {
            return CountActivity.applyWindowInsets(view, windowInsets);
        }
        if (i == 1) {
            return GoldCoinAdH5SlideView.applyWindowInsets(view, windowInsets);
        }
        if (i != 2) {
            return RankRootFM.applyWindowInsets(view, windowInsets);
        }
        return McCommonWebActivity.applyWindowInsets(view, windowInsets);
    }
}
