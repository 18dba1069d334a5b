/*
 * Kotlin one-argument callback bound to an activity, where switchId picks which static activity
 * handler gets the argument; the handler's result is returned unchanged.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo;

import kotlin.jvm.functions.Function1;

public final class ObtainRecordsCallback implements Function1 {
    public final int switchId;
    public final GoldCoinObtainRecordsActivity activity;

    public ObtainRecordsCallback(GoldCoinObtainRecordsActivity goldCoinObtainRecordsActivity, int i) {
        this.switchId = i;
        this.activity = goldCoinObtainRecordsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switchId;
        GoldCoinObtainRecordsActivity goldCoinObtainRecordsActivity = this.activity;
        switch (i) {
            // 0 treats the argument as a GoldCoinInfo; any other switchId casts it to Integer, so
            // an argument of the wrong type throws ClassCastException.
            case 0:
                return GoldCoinObtainRecordsActivity.handleGoldCoinInfo(goldCoinObtainRecordsActivity, (GoldCoinInfo) obj);
            default:
                return GoldCoinObtainRecordsActivity.handleIntegerValue(goldCoinObtainRecordsActivity, (Integer) obj);
        }
    }
}
