/*
 * Runs an OnlineFontPreviewActivity helper as a Kotlin Function0; invoke returns the result of
 * whichever static helper kind selects.
 */
package unnamed;

import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;

import kotlin.jvm.functions.Function0;

public final class FontPreviewSupplier implements Function0 {
    /**
     * 0 selects computeDeviceBlurAbility; any other value selects finishOrExitAll.
     */
    public final int kind;
    public final OnlineFontPreviewActivity activity;

    public FontPreviewSupplier(OnlineFontPreviewActivity onlineFontPreviewActivity, int i) {
        this.kind = i;
        this.activity = onlineFontPreviewActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        OnlineFontPreviewActivity onlineFontPreviewActivity = this.activity;
        switch (i) {
            case 0:
                return OnlineFontPreviewActivity.computeDeviceBlurAbility(onlineFontPreviewActivity);
            default:
                return OnlineFontPreviewActivity.finishOrExitAll(onlineFontPreviewActivity);
        }
    }
}
