/*
 * Routes one Kotlin callback to one of two static result handlers on the stored activity, chosen
 * by the type code given at construction.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class OnlinePreviewCallback2 implements Function1 {
    public final /* synthetic */ int type;
    public final /* synthetic */ OnlinePreviewSlotActivity activity;

    public /* synthetic */ OnlinePreviewCallback2(OnlinePreviewSlotActivity onlinePreviewSlotActivity, int i) {
        this.type = i;
        this.activity = onlinePreviewSlotActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Type 0 casts the argument to Intent for handleIntentResult. Any other value casts it to
        // int[] for handleIntArrayResult, so a mismatched argument throws ClassCastException.
        switch (this.type) {
            case 0:
                return OnlinePreviewSlotActivity.handleIntentResult(this.activity, (Intent) obj);
            default:
                return OnlinePreviewSlotActivity.handleIntArrayResult(this.activity, (int[]) obj);
        }
    }
}
