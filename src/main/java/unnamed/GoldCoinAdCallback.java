/*
 * Function1 adapter that sends one callback value to a static GoldCoinAdActivity handler chosen by
 * kind. Kind 0 passes a RequestStatus to onRequestStatusChanged, and any other kind passes an
 * Integer to notifyAdapterItem.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;
import com.hihonor.android.thememanager.theme.goldcoins.RequestStatus;

import kotlin.jvm.functions.Function1;

public final class GoldCoinAdCallback implements Function1 {
    public final int kind;
    public final GoldCoinAdActivity activity;

    public GoldCoinAdCallback(GoldCoinAdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        GoldCoinAdActivity activity = this.activity;
        // The value is cast inside each branch, so a value of the wrong type for the kind throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return GoldCoinAdActivity.onRequestStatusChanged(activity, (RequestStatus) value);
            default:
                return GoldCoinAdActivity.notifyAdapterItem(activity, (Integer) value);
        }
    }
}
