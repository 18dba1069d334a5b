/*
 * Immutable holder for four packed color ints: an accent color, its container variant and the
 * paired "on" color for each, exposed only through getters.
 */
package unnamed;

import androidx.annotation.ColorInt;

/**
 * 强调颜色
 */
public final class AccentColors {

    private final int accent;
    private final int accentContainer;
    private final int onAccent;
    private final int onAccentContainer;

    /**
     * Parameters come in the order accent, onAccent, accentContainer, onAccentContainer, which
     * differs from the field order, so callers must keep to this order.
     */
    AccentColors(@ColorInt int accent, @ColorInt int onAccent,
            @ColorInt int accentContainer,
            @ColorInt int onAccentContainer) {
        this.accent = accent;
        this.onAccent = onAccent;
        this.accentContainer = accentContainer;
        this.onAccentContainer = onAccentContainer;
    }

    @ColorInt
    public int getAccent() {
        return accent;
    }

    @ColorInt
    public int getAccentContainer() {
        return accentContainer;
    }

    @ColorInt
    public int getOnAccent() {
        return onAccent;
    }

    @ColorInt
    public int getOnAccentContainer() {
        return onAccentContainer;
    }
}
