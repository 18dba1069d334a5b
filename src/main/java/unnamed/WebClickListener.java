/*
 * Click listener bound to one WebFMBottomSheet. The type value picks whether a click goes to the
 * close handler or the retry handler.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet;

public final class WebClickListener implements View.OnClickListener {
    public final int type;
    public final WebFMBottomSheet sheet;

    public WebClickListener(WebFMBottomSheet webFMBottomSheet, int i) {
        this.type = i;
        this.sheet = webFMBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 means close. Every other type, including unexpected values, is treated as
        // retry.
        switch (this.type) {
            case 0:
                WebFMBottomSheet.handleCloseClick(this.sheet, view);
                return;
            default:
                WebFMBottomSheet.handleRetryClick(this.sheet, view);
                return;
        }
    }
}
