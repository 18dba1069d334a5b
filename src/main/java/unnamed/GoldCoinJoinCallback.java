/*
 * One Function1 class that serves two callbacks of GoldCoinAdJoinH5Activity, with the callback
 * chosen by the selector given at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.RequestStatus;

import kotlin.jvm.functions.Function1;

public final class GoldCoinJoinCallback implements Function1 {
    public final int selector;
    public final GoldCoinAdJoinH5Activity activity;

    public GoldCoinJoinCallback(GoldCoinAdJoinH5Activity goldCoinAdJoinH5Activity, int i) {
        this.selector = i;
        this.activity = goldCoinAdJoinH5Activity;
    }

    @Override
    public final Object invoke(Object it) {
        int type = this.selector;
        GoldCoinAdJoinH5Activity activity = this.activity;
        // Selector 0 casts the argument to RequestStatus and calls onRequestStatusChanged; every
        // other value casts it to Integer and calls notifyAdapterItemChanged, so selector 1 with 3
        // calls notifyAdapterItemChanged(activity, 3). An argument of the wrong type throws
        // ClassCastException.
        switch (type) {
            case 0:
                return GoldCoinAdJoinH5Activity.onRequestStatusChanged(activity, (RequestStatus) it);
            default:
                return GoldCoinAdJoinH5Activity.notifyAdapterItemChanged(activity, (Integer) it);
        }
    }
}
