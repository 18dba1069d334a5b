/*
 * Runnable that runs one of two layout steps of a gold-coin ad activity, chosen by a mode fixed at
 * construction. Mode 0 lays out the empty view, and any other mode updates the title's maximum
 * width.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;

public final class GoldCoinAdRunnable implements Runnable {
    public final int mode;
    public final GoldCoinAdActivity activity;

    public GoldCoinAdRunnable(GoldCoinAdActivity goldCoinAdActivity,int i) {
        this.mode = i;
        this.activity = goldCoinAdActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        GoldCoinAdActivity goldCoinActivity = this.activity;
        // Only 0 is tested, so every other value falls through to the title width update.
        switch (mode) {
            case 0:
                GoldCoinAdActivity.layoutEmptyView(goldCoinActivity);
                break;
            default:
                GoldCoinAdActivity.updateTitleMaxWidth(goldCoinActivity);
                break;
        }
    }
}
