package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity;

import kotlin.jvm.functions.Function1;

/**
 * Routes each call to the lambda body selected by type, with target as the captured value. The types
 * that nothing of the tree constructs it for stand in LambdaDispatcherOtherCases.
 */
public final class LambdaDispatcher implements Function1 {
    public final int type;
    public final Object target;

    public LambdaDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.type) {
            case 12:
                return AuditThemePreviewActivity.onSlotIntent((AuditThemePreviewActivity) this.target, (Intent) o);
            default:
                return null;
        }
    }
}
