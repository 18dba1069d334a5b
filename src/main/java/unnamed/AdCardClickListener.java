/*
 * Routes a click on a single-app ad card to one of two static handlers on the card view, chosen by
 * the type fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView;

public final class AdCardClickListener implements View.OnClickListener {
    public final int type;
    public final SingleAppAdCardView cardView;

    public AdCardClickListener(SingleAppAdCardView singleAppAdCardView, int i) {
        this.type = i;
        this.cardView = singleAppAdCardView;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to the poor-quality handler; every other value, negative ones included,
        // falls to the distribution handler.
        switch (this.type) {
            case 0:
                SingleAppAdCardView.onPoorQualityClick(this.cardView, view);
                return;
            default:
                SingleAppAdCardView.onDistributionClick(this.cardView, view);
                return;
        }
    }
}
