package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;
import com.wx.desktop.web.widget.WebPlusNetStatusErrorView;

/**
 * A single listener class shared by several views, where kind chooses the handler at click time.
 * Any value outside 0 to 7, negatives included, goes to
 * WebPlusNetStatusErrorView.onEmptyButtonClick. kind is fixed at construction, so renumbering
 * these cases changes what existing instances call. The cases that nothing of the tree constructs
 * it for (0 to 3, 5 to 7) stand in ClickDispatcher5OtherCases.
 */
public final class ClickDispatcher5 implements View.OnClickListener {
    public final int kind;

    public ClickDispatcher5(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                SettingsAC.onMagazineDetailClick(view);
                return;
            default:
                WebPlusNetStatusErrorView.onEmptyButtonClick(view);
                return;
        }
    }
}
