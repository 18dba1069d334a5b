/*
 * Defers one of two static factory calls on a GoldCoinAdJoinH5Activity until invoke runs; the
 * index fixed at construction picks which one.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;

import kotlin.jvm.functions.Function0;

public final class GoldCoinAdJoinFunction implements Function0 {

    public final GoldCoinAdJoinH5Activity activity;
    public final int index;

    public GoldCoinAdJoinFunction(GoldCoinAdJoinH5Activity goldCoinAdJoinH5Activity, int i) {
        this.index = i;
        this.activity = goldCoinAdJoinH5Activity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        GoldCoinAdJoinH5Activity goldCoinAdJoinH5Activity = this.activity;
        // Index 0 selects createPublicPlatFormOpenImpl; every other value, negatives included,
        // selects createAdapter.
        switch (i) {
            case 0:
                return GoldCoinAdJoinH5Activity.createPublicPlatFormOpenImpl(goldCoinAdJoinH5Activity);
            default:
                return GoldCoinAdJoinH5Activity.createAdapter(goldCoinAdJoinH5Activity);
        }
    }
}
