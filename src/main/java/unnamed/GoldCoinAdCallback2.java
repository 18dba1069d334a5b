/*
 * One Function1 class serves three callbacks for a gold-coin ad activity, chosen by kind at
 * construction. Kind 0 forwards ad-config data and kind 1 forwards gold-coin data. Any other kind
 * forwards a move-index Pair. Each goes to a static handler on the activity class along with the
 * stored activity.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinData;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class GoldCoinAdCallback2 implements Function1 {
    public final int kind;
    public final GoldCoinAdJoinH5Activity activity;

    public GoldCoinAdCallback2(GoldCoinAdJoinH5Activity goldCoinAdJoinH5Activity, int i) {
        this.kind = i;
        this.activity = goldCoinAdJoinH5Activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        GoldCoinAdJoinH5Activity goldCoinAdJoinH5Activity = activity;
        switch (i) {
            case 0:
                return GoldCoinAdJoinH5Activity.onAdConfigDataChanged(goldCoinAdJoinH5Activity, (GoldCoinAdConfigData) obj);
            case 1:
                return GoldCoinAdJoinH5Activity.onGoldCoinDataChanged(goldCoinAdJoinH5Activity, (GoldCoinData) obj);
            // Every kind other than 0 and 1 ends up here, so the argument is then cast to Pair.
            default:
                return GoldCoinAdJoinH5Activity.onMoveIndexUpdated(goldCoinAdJoinH5Activity, (Pair) obj);
        }
    }
}
