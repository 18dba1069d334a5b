/*
 * A GradientDrawable with a fixed color and corner radius that paints only when the global
 * cursor_animation setting is not 1, or when setIsForceDrawBackground has turned drawing on. The
 * setting is read at construction and again whenever a state set holds both enabled and hovered. A
 * missing setting counts as 1. A failed read is only logged and leaves the previous flag. After
 * setRect, every setBounds(Rect) call uses that rect instead of the one requested.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class HoveredGradientDrawable extends GradientDrawable {
    private Rect clipRect;
    private final Context context;
    private boolean cursorAnimationEnabled;
    private boolean forceBackground = false;

    public HoveredGradientDrawable(Context context, float cornerRadius, int color) {
        this.context = context;
        setColor(color);
        setCornerRadius(cornerRadius);
        try {
            this.cursorAnimationEnabled = Settings.Global.getInt(context.getContentResolver(), "cursor_animation", 1) == 1;
        } catch (Exception e8) {
            // If this first read fails, the flag stays false, so the drawable paints normally.
            LogUtil.e("HnHoveredDrawable", "HnHoveredDrawable " + e8);
        }
    }

    @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        // The force flag overrides the setting, so draw paints even while cursor animation is on.
        if (!this.cursorAnimationEnabled || this.forceBackground) {
            super.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    @SuppressLint({"WrongConstant"})
    public int getOpacity() {
        // Returns 0, which equals PixelFormat.UNKNOWN rather than one of the opacity constants,
        // hence the lint suppression.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public boolean isStateful() {
        // Being stateful is what makes onStateChange receive the state sets.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    protected final boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean hovered = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = true;
            }
        }
        // Re-read the cursor animation setting whenever an enabled view gets hovered
        if (enabled && hovered) {
            try {
                this.cursorAnimationEnabled = Settings.Global.getInt(this.context.getContentResolver(), "cursor_animation", 1) == 1;
            } catch (Exception e8) {
                LogUtil.e("HnHoveredDrawable", "onStateChange " + e8);
            }
        }
        // Reports a change on every call, even when no flag changed.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public void setBounds(@NonNull Rect rect) {
        // A null clipRect, the initial value, lets the requested bounds through.
        Rect rect2 = this.clipRect;
        if (rect2 != null) {
            super.setBounds(rect2);
        } else {
            super.setBounds(rect);
        }
    }

    public void setIsForceDrawBackground(boolean forceBackground) {
        this.forceBackground = forceBackground;
    }

    public void setRect(Rect rect) {
        this.clipRect = rect;
    }
}
