/*
 * Singleton drawable that draws nothing, ignores alpha and color filters, and hands out a single
 * shared constant state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

final class EmptyDrawable extends Drawable {
    private static final EmptyDrawable INSTANCE_HOLDER = new EmptyDrawable();
    /**
     * Returned by every getConstantState call.
     */
    private static final ThemeDrawableState EMPTY_CONSTANT_STATE = new ThemeDrawableState(0);

    /**
     * Private, so the only instance is the one from getInstance.
     */
    private EmptyDrawable() {
    }

    static EmptyDrawable getInstance() {
        return INSTANCE_HOLDER;
    }

    /**
     * Paints nothing, whatever the canvas or bounds.
     */
    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final ConstantState getConstantState() {
        return EMPTY_CONSTANT_STATE;
    }

    @Override
    public final int getOpacity() {
        return -2;
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

}
