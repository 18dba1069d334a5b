package unnamed;

import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;

import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} that calls one of two {@link MagicBabyPreviewActivity} callbacks,
 * chosen by {@code kind}, and returns its result.
 */
public final class MagicBabyActivityFunction implements Function0 {
    public final int kind;
    public final MagicBabyPreviewActivity activity;

    public MagicBabyActivityFunction(MagicBabyPreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Only kind 0 selects onExitConfirmed; any other value returns getApplyModel2's result.
        // Either result is passed back to the caller unchanged.
        switch (kind) {
            case 0:
                return MagicBabyPreviewActivity.onExitConfirmed(activity);
            default:
                return MagicBabyPreviewActivity.getApplyModel2(activity);
        }
    }
}
