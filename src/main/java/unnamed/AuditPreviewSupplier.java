/*
 * Hands out one of two lazily requested values from an AuditThemePreviewActivity: kind 0 yields
 * bindingFor(activity), and any other kind yields topAdapterFor(activity).
 */
package unnamed;

import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity;

import kotlin.jvm.functions.Function0;

public final class AuditPreviewSupplier implements Function0 {
    public final int kind;
    public final AuditThemePreviewActivity activity;

    public AuditPreviewSupplier(AuditThemePreviewActivity auditThemePreviewActivity, int i) {
        this.kind = i;
        this.activity = auditThemePreviewActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AuditThemePreviewActivity.bindingFor(this.activity);
            // Every kind other than 0, negative values included, ends up here.
            default:
                return AuditThemePreviewActivity.topAdapterFor(this.activity);
        }
    }
}
