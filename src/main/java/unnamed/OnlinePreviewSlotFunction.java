/*
 * Wraps one of two activity lambdas as a no-argument Kotlin function, chosen by an index fixed at
 * construction. Index 0 returns the activity's 3D adapter result; any other index returns the
 * device blur ability check.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity;

import kotlin.jvm.functions.Function0;

public final class OnlinePreviewSlotFunction implements Function0 {
    public final int lambdaIndex;
    public final OnlinePreviewSlotActivity activity;

    public OnlinePreviewSlotFunction(OnlinePreviewSlotActivity onlinePreviewSlotActivity, int i) {
        this.lambdaIndex = i;
        this.activity = onlinePreviewSlotActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.lambdaIndex;
        OnlinePreviewSlotActivity onlinePreviewSlotActivity = this.activity;
        // Only 0 is matched; 1 and 7 both fall to the blur check.
        switch (i) {
            case 0:
                return OnlinePreviewSlotActivity.create3DAdapterLambda(onlinePreviewSlotActivity);
            default:
                return OnlinePreviewSlotActivity.checkDeviceBlurAbilityLambda(onlinePreviewSlotActivity);
        }
    }
}
