/*
 * Adapts one of two ApplyThemeDialogActivity handlers to a Kotlin Function1. The index fixed at
 * construction picks which handler each invoke call forwards to, along with the stored activity.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;
import com.hihonor.android.thememanager.vip.data.VipState;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ApplyThemeCallback implements Function1 {
    public final int index;
    public final ApplyThemeDialogActivity activity;

    public ApplyThemeCallback(ApplyThemeDialogActivity applyThemeDialogActivity, int i) {
        this.index = i;
        this.activity = applyThemeDialogActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        ApplyThemeDialogActivity activity = this.activity;
        // Only 0 selects handlePairResult. Any other index casts the argument to VipState, so
        // passing the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                return ApplyThemeDialogActivity.handlePairResult(activity, (Pair) obj);
            default:
                return ApplyThemeDialogActivity.handleVipState(activity, (VipState) obj);
        }
    }
}
