/*
 * Holds a font's family, name and style, which are fixed at construction, plus a typeface that can
 * be set later and may be null.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontInfo2 {
    private final String name;
    private final String style;
    private final String family;
    /**
     * Null until setTypeface is called, and it can be reset to null.
     */
    private @Nullable Typeface typeface;

    public FontInfo2(String family, String name, String style, float weight) {
        this.family = family;
        this.name = name;
        this.style = style;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    @Nullable
    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(@Nullable Typeface typeface) {
        this.typeface = typeface;
    }
}
