/*
 * Dispatches one of two calls on a stored activity by id: id 0 calls closeSheetOnExit, and any
 * other id calls obtainViewModel, with the result returned.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity;

import kotlin.jvm.functions.Function0;

public final class GoldCoinAdCallable implements Function0 {
    public final int functionId;
    public final GoldCoinAdH5Activity activity;

    public GoldCoinAdCallable(GoldCoinAdH5Activity goldCoinAdH5Activity, int i) {
        this.functionId = i;
        this.activity = goldCoinAdH5Activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.functionId;
        GoldCoinAdH5Activity goldCoinAdH5Activity = this.activity;
        switch (i) {
            case 0:
                return GoldCoinAdH5Activity.closeSheetOnExit(goldCoinAdH5Activity);
            // Every id except 0 ends up here, negative ones included.
            default:
                return GoldCoinAdH5Activity.obtainViewModel(goldCoinAdH5Activity);
        }
    }
}
