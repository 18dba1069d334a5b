/*
 * Adapts one of two static GoldCoinAdH5Activity handlers to a Kotlin one-argument function, chosen
 * by a kind code fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.RequestStatus;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GoldCoinCallback implements Function1 {
    public final int kind;
    public final GoldCoinAdH5Activity activity;

    public GoldCoinCallback(GoldCoinAdH5Activity goldCoinAdH5Activity, int i) {
        this.kind = i;
        this.activity = goldCoinAdH5Activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        GoldCoinAdH5Activity goldCoinAdH5Activity = this.activity;
        // Kind 0 treats the argument as a RequestStatus and every other kind as a List, so a
        // mismatched pairing throws ClassCastException.
        switch (i) {
            case 0:
                return GoldCoinAdH5Activity.handleRequestStatus(goldCoinAdH5Activity, (RequestStatus) obj);
            default:
                return GoldCoinAdH5Activity.dispatchAdList(goldCoinAdH5Activity, (List) obj);
        }
    }
}
