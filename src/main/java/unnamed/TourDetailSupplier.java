/*
 * Function0 that runs one of two static AICloudTourDetailActivity hooks on a fixed activity.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

import kotlin.jvm.functions.Function0;

public final class TourDetailSupplier implements Function0 {
    public final int kind;
    public final AICloudTourDetailActivity activity;

    /**
     * The activity comes first and the kind second, the reverse of the field order.
     */
    public TourDetailSupplier(AICloudTourDetailActivity aICloudTourDetailActivity, int i) {
        this.kind = i;
        this.activity = aICloudTourDetailActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AICloudTourDetailActivity aICloudTourDetailActivity = this.activity;
        // Kind 0 runs onInitViewCallback91 and any other value runs onActionBarCheck, passing the
        // stored activity.
        switch (i) {
            case 0:
                return AICloudTourDetailActivity.onInitViewCallback91(aICloudTourDetailActivity);
            default:
                return AICloudTourDetailActivity.onActionBarCheck(aICloudTourDetailActivity);
        }
    }
}
