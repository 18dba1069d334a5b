/*
 * Click listener that sends each click, with the clicked view, to one of two static
 * HomeTreasureBoxView handlers chosen by the construction-time type, passing along the stored
 * treasure-box view.
 */
package unnamed;

import android.view.View;

import com.wx.desktop.bathmos.ui.view.HomeTreasureBoxView;

public final class TreasureBoxClickListener implements View.OnClickListener {

    public final int type;

    public final HomeTreasureBoxView treasureBoxView;

    public TreasureBoxClickListener(final HomeTreasureBoxView treasureBoxView, final int i) {
        this.type = i;
        this.treasureBoxView = treasureBoxView;
    }

    @Override
    public final void onClick(final View view) {
        // Only 0 picks the box-area handler; every other value picks the rule handler.
        switch (this.type) {
            case 0:
                HomeTreasureBoxView.onTreasureBoxAreaClicked(this.treasureBoxView, view);
                return;
            default:
                HomeTreasureBoxView.onTreasureRuleClicked(this.treasureBoxView, view);
                return;
        }
    }
}
