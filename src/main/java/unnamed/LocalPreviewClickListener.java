/*
 * Click listener that sends each click to one of two static handlers of LocalResPreviewActivity,
 * chosen by the kind given at construction. The handler receives the stored activity and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;

public final class LocalPreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final LocalResPreviewActivity activity;

    public LocalPreviewClickListener(LocalResPreviewActivity localResPreviewActivity, int i) {
        this.kind = i;
        this.activity = localResPreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        LocalResPreviewActivity localResPreviewActivity = this.activity;
        switch (i) {
            case 0:
                LocalResPreviewActivity.onLeftButtonClick(localResPreviewActivity, view);
                return;
            // Only kind 0 selects onLeftButtonClick; any other value, such as 1 or -1, goes to
            // onConfigButtonClick.
            default:
                LocalResPreviewActivity.onConfigButtonClick(localResPreviewActivity, view);
                return;
        }
    }
}
