/*
 * A click listener bound to one WebPlusWebExtFragment. Index 0 sends each click and its view to
 * onPrimaryClick. Any other index sends them to onSecondaryClick.
 */
package unnamed;

import android.view.View;

import com.wx.desktop.web.view.WebPlusWebExtFragment;

public final class WebFragmentClickListener implements View.OnClickListener {
    public final int switchIndex;
    public final WebPlusWebExtFragment this$0;

    public WebFragmentClickListener(WebPlusWebExtFragment webPlusWebExtFragment, int i) {
        this.switchIndex = i;
        this.this$0 = webPlusWebExtFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switchIndex) {
            case 0:
                WebPlusWebExtFragment.onPrimaryClick(this.this$0, view);
                return;
            // Every nonzero index, negative ones included, ends here.
            default:
                WebPlusWebExtFragment.onSecondaryClick(this.this$0, view);
                return;
        }
    }
}
