/*
 * Wraps one of three static GoldCoinAdActivity actions as a Kotlin no-argument function. The
 * action is picked by the case id fixed at construction and runs against the stored activity when
 * invoke is called.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;

import kotlin.jvm.functions.Function0;

public final class GoldCoinAdSupplier implements Function0 {
    public final int caseId;
    public final GoldCoinAdActivity activity;

    public GoldCoinAdSupplier(GoldCoinAdActivity goldCoinAdActivity, int i) {
        this.caseId = i;
        this.activity = goldCoinAdActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseId;
        GoldCoinAdActivity goldCoinAdActivity = this.activity;
        // Id 0 calls jumpToExchangeThemes and 1 calls createViewModel. Every other id, negatives
        // included, falls to finishActivity. invoke returns whatever the chosen method returns.
        switch (i) {
            case 0:
                return GoldCoinAdActivity.jumpToExchangeThemes(goldCoinAdActivity);
            case 1:
                return GoldCoinAdActivity.createViewModel(goldCoinAdActivity);
            default:
                return GoldCoinAdActivity.finishActivity(goldCoinAdActivity);
        }
    }
}
