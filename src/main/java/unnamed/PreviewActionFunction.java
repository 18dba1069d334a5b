/*
 * Zero-argument Kotlin function that, when invoked, fetches one of two objects from an
 * AuditThemePreviewActivity through its static accessors.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity;

import kotlin.jvm.functions.Function0;

public final class PreviewActionFunction implements Function0 {
    public final int kind;
    public final AuditThemePreviewActivity activity;

    public PreviewActionFunction(AuditThemePreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects modelFor, and every other value, negatives included, selects
        // bottomAdapterFor.
        switch (this.kind) {
            case 0: return AuditThemePreviewActivity.modelFor(this.activity);
            default: return AuditThemePreviewActivity.bottomAdapterFor(this.activity);
        }
    }
}
