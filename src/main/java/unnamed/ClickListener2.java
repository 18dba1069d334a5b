/*
 * Click listener that passes each click, with the clicked view, to one of two static methods of
 * its owner, picked by the clickType fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ClickListener2 implements View.OnClickListener {
    public final int clickType;
    public final com.hihonor.adsdk.interstitial.c.c owner;

    public ClickListener2(com.hihonor.adsdk.interstitial.c.c owner, int i) {
        this.clickType = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        com.hihonor.adsdk.interstitial.c.c owner = this.owner;
        switch (i) {
            case 0 -> com.hihonor.adsdk.interstitial.c.c.p(owner, view);
            // Every clickType other than 0 lands here, not only 1.
            default -> com.hihonor.adsdk.interstitial.c.c.o(owner, view);
        }
    }
}
