/*
 * Caps the width of the saved-amount text once the card has been laid out. The cap leaves room for
 * the arrow image and a 26 dp margin. The listener removes itself on its first call, so each
 * registration sets the width once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

final class SavedAmountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HwTextView savedView;
    final ConstraintLayout cardLayout;
    final RTLSupportImage arrowImage;

    SavedAmountLayoutListener(HwTextView hwTextView, ConstraintLayout constraintLayout, RTLSupportImage rTLSupportImage) {
        this.savedView = hwTextView;
        this.cardLayout = constraintLayout;
        this.arrowImage = rTLSupportImage;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.savedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: a 1000 px card and a 48 px arrow, with 26 dp converting to 78 px, give a
        // maximum width of 1000 - 48 - 78 = 874 px.
        this.savedView.setMaxWidth((this.cardLayout.getWidth() - this.arrowImage.getWidth()) - DisplayUtils.dp2px(26.0f));
    }
}
