package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.thememanager.vip.data.VipState;

/**
 * One listener class for many click handlers. kind selects the handler and target is its receiver.
 * Each kind must be paired with a target of the type its case casts to, or the click throws
 * ClassCastException. The kinds that nothing of the tree constructs stand in ClickDispatcher8OtherCases.
 */
public final class ClickDispatcher8 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher8(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // The cases return at once, so exactly one handler runs per click.
        switch (i) {
            case 2:
                VipAccountItemProvider.dispatchSavedAmountClick((VipState) obj, view);
                return;
            case 8:
                WebViewActivity.handleClick((WebViewActivity) obj, view);
                return;
        }
    }
}
