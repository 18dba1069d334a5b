/*
 * Static helpers that forward button drawable and tint reads and writes straight to the matching
 * CompoundButton methods, adding no checks or state of their own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private CompoundButtonCompat() {
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static PorterDuff.Mode getButtonTintMode(CompoundButton button) {
        return button.getButtonTintMode();
    }

    /**
     * The tint list is handed to the button unchanged, with no copying or validation here.
     */
    public static void setButtonTintList(CompoundButton button, ColorStateList tintList) {
        button.setButtonTintList(tintList);
    }

    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
        button.setButtonTintMode(tintMode);
    }
}
