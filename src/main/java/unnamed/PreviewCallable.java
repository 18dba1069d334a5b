/*
 * Wraps a call on OnlineThemePreviewActivity as a no-argument Kotlin function. invoke passes the
 * stored activity to isBlurAbilityOn when kind is 0 and to handleActionBarClick for any other
 * kind, returning that method's result as an Object.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;

import kotlin.jvm.functions.Function0;

public final class PreviewCallable implements Function0 {
    public final int kind;
    public final OnlineThemePreviewActivity activity;

    public PreviewCallable(OnlineThemePreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OnlineThemePreviewActivity previewActivity = this.activity;
        switch (kind) {
            case 0:
                return OnlineThemePreviewActivity.isBlurAbilityOn(previewActivity);
            default:
                return OnlineThemePreviewActivity.handleActionBarClick(previewActivity);
        }
    }
}
