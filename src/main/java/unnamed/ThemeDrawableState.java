/*
 * A drawable constant state that reports no changing configurations and whose newDrawable returns
 * EmptyDrawable.getInstance(). The int constructor ignores its argument and delegates to the
 * private one.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class ThemeDrawableState extends Drawable.ConstantState {
    private ThemeDrawableState() {
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }

    public ThemeDrawableState(int i) {
        this();
    }
}
