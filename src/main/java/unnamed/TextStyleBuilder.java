/*
 * Collects text style properties through chained setters that each return the same builder. Every
 * property starts unset: -1 for the int-coded flags and codes, null for strings, alignments and
 * shadow, Float.MAX_VALUE for line height, and a false presence flag for the two colors. merge
 * fills only the still-unset properties from another builder, so calling it on the more specific
 * style with a broader style as argument lets the broader values show through wherever the
 * specific one set nothing. The color getters throw unless the matching has-check returns true, so
 * callers must test first.
 */
package unnamed;

import android.text.Layout;

import androidx.annotation.Nullable;

final class TextStyleBuilder {

    /**
     * Tri-state int: -1 unset, 0 false, 1 true; italic, underline, linethrough and vertical follow
     * the same scheme, and the boolean setters write only 0 or 1.
     */
    private int bold = -1;
    private int italic = -1;
    @Nullable
    private String fontFamily;

    /**
     * Has no unset marker of its own; fontSizeUnit == -1 stands for both, which is why merge
     * copies the two together.
     */
    private float fontSize;
    private int fontSizeUnit = -1;
    private int underline = -1;
    private int linethrough = -1;
    private int fontColor;
    /**
     * Needed because every int, including 0, is a valid color, so fontColor alone cannot show
     * whether a color was set; hasBackgroundColor plays the same role below.
     */
    private boolean hasFontColor;
    @Nullable
    private String id;
    @Nullable
    private String language;
    @Nullable
    private String direction;
    private int backgroundColor;
    private boolean hasBackgroundColor;
    /**
     * textCombine and rubyPosition hold int codes chosen by callers, with -1 as unset; this class
     * only stores and merges them.
     */
    private int textCombine = -1;
    private int rubyPosition = -1;
    @Nullable private Layout.Alignment textAlign;
    @Nullable private Layout.Alignment multiRowAlign;
    @Nullable private TextShadow shadow;
    private int vertical = -1;
    /**
     * Float.MAX_VALUE marks an unset line height, and merge compares against it exactly, so
     * setting this exact value makes the height look unset again.
     */
    private float lineHeight = Float.MAX_VALUE;


    public TextStyleBuilder() {
    }


    @Nullable
    public final Layout.Alignment getMultiRowAlign() {
        return this.multiRowAlign;
    }

    public final TextStyleBuilder setMultiRowAlign(@Nullable Layout.Alignment multiRowAlign) {
        this.multiRowAlign = multiRowAlign;
        return this;
    }

    @Nullable
    public final TextShadow getShadow() {
        return this.shadow;
    }

    public final TextStyleBuilder setShadow(@Nullable TextShadow shadow) {
        this.shadow = shadow;
        return this;
    }

    public final TextStyleBuilder setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public final TextStyleBuilder setFontSizeUnit(int fontSizeUnit) {
        this.fontSizeUnit = fontSizeUnit;
        return this;
    }

    public final int getFontSizeUnit() {
        return this.fontSizeUnit;
    }

    public final float getFontSize() {
        return this.fontSize;
    }

    public final TextStyleBuilder setLanguage(@Nullable String language) {
        this.language = language;
        return this;
    }

    @Nullable
    public final String getLanguage() {
        return this.language;
    }

    public final TextStyleBuilder setDirection(@Nullable String direction) {
        this.direction = direction;
        return this;
    }

    @Nullable
    public final String getDirection() {
        return this.direction;
    }


    /** Returns -1 if neither bold nor italic is set, otherwise bit 1 for bold and bit 2 for italic. */
    public final int getStyleFlags() {
        // Example: bold=1, italic=-1 gives 1|0 = 1; bold=0, italic=-1 gives 0 rather than -1,
        // because an explicit false still counts as set; both -1 gives -1.
        return this.bold == -1 && this.italic == -1 ? -1 : (this.bold == 1 ? 1 : 0) | (this.italic == 1 ? 2 : 0);
    }

    public final boolean isLinethrough() {
        // An unset value of -1 reads as false, so this getter cannot tell unset from an explicit
        // false; isUnderline and isVertical behave the same way.
        return this.linethrough == 1;
    }

    public final TextStyleBuilder setLinethrough(boolean linethrough) {
        this.linethrough = linethrough ? 1 : 0;
        return this;
    }

    public final boolean isUnderline() {
        return this.underline == 1;
    }

    public final TextStyleBuilder setUnderline(boolean underline) {
        this.underline = underline ? 1 : 0;
        return this;
    }

    public final TextStyleBuilder setBold(boolean bold) {
        this.bold = bold ? 1 : 0;
        return this;
    }

    public final TextStyleBuilder setItalic(boolean italic) {
        this.italic = italic ? 1 : 0;
        return this;
    }

    @Nullable
    public final String getFontFamily() {
        return this.fontFamily;
    }

    public final TextStyleBuilder setFontFamily(@Nullable String fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }

    public final int getFontColor() {
        // Reading an unset color is treated as an error rather than defaulting to 0, so check
        // hasFontColor before calling.
        if (!this.hasFontColor) {
            throw new IllegalStateException("Font color has not been defined.");
        } else {
            return this.fontColor;
        }
    }

    public final TextStyleBuilder setFontColor(int fontColor) {
        this.fontColor = fontColor;
        this.hasFontColor = true;
        return this;
    }

    public final boolean hasFontColor() {
        return this.hasFontColor;
    }

    public final int getBackgroundColor() {
        // Same contract as getFontColor: call hasBackgroundColor first.
        if (!this.hasBackgroundColor) {
            throw new IllegalStateException("Background color has not been defined.");
        } else {
            return this.backgroundColor;
        }
    }

    public final TextStyleBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.hasBackgroundColor = true;
        return this;
    }

    public final boolean hasBackgroundColor() {
        return this.hasBackgroundColor;
    }

    public final TextStyleBuilder setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;

        return this;
    }

    public final float getLineHeight() {
        return this.lineHeight;
    }

    /** Copies every property that is still unset here from the given style. */
    public final TextStyleBuilder merge(@Nullable TextStyleBuilder other) {
        // A null argument leaves this builder unchanged and still returns it for chaining.
        if (other != null) {
            // Goes through setFontColor so the presence flag is set along with the value.
            if (!this.hasFontColor && other.hasFontColor) {
                this.setFontColor(other.fontColor);
            }

            if (this.bold == -1) {
                // Copied even when the other value is also -1, which simply leaves the property
                // unset.
                this.bold = other.bold;
            }

            if (this.italic == -1) {
                this.italic = other.italic;
            }

            if (this.fontFamily == null && other.fontFamily != null) {
                this.fontFamily = other.fontFamily;
            }

            if (this.linethrough == -1) {
                this.linethrough = other.linethrough;
            }

            if (this.underline == -1) {
                this.underline = other.underline;
            }

            if (this.textCombine == -1) {
                this.textCombine = other.textCombine;
            }


            if (this.textAlign == null && other.textAlign != null) {
                this.textAlign = other.textAlign;
            }

            if (this.multiRowAlign == null && other.multiRowAlign != null) {
                this.multiRowAlign = other.multiRowAlign;
            }

            if (this.vertical == -1) {
                this.vertical = other.vertical;
            }

            // Unit and size move as a pair so a size is never combined with another style's unit;
            // a size given by setFontSize while the unit is still -1 is replaced here.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = other.fontSizeUnit;
                this.fontSize = other.fontSize;
            }

            if (this.shadow == null) {
                this.shadow = other.shadow;
            }

            // Example: this at MAX_VALUE and other at 1.5 gives 1.5; if both are unset the
            // sentinel is copied and the height stays unset.
            if (this.lineHeight == Float.MAX_VALUE) {
                this.lineHeight = other.lineHeight;
            }

            if (this.language == null) {
                this.language = other.language;
            }

            if (this.direction == null) {
                this.direction = other.direction;
            }


            // Mirrors the font color step, setting the background presence flag through the
            // setter.
            if (!this.hasBackgroundColor && other.hasBackgroundColor) {
                this.setBackgroundColor(other.backgroundColor);
            }

            if (this.rubyPosition == -1 && other.rubyPosition != -1) {
                this.rubyPosition = other.rubyPosition;
            }
        }

        // The id is never taken from other, so each builder keeps its own identifier after a
        // merge.
        return this;
    }

    public final TextStyleBuilder setId(@Nullable String id) {
        this.id = id;
        return this;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    public final TextStyleBuilder setRubyPosition(int rubyPosition) {
        this.rubyPosition = rubyPosition;
        return this;
    }

    public final int getRubyPosition() {
        return this.rubyPosition;
    }

    public final TextStyleBuilder setTextCombine(int textCombine) {
        this.textCombine = textCombine;
        return this;
    }

    public final int getTextCombine() {
        return this.textCombine;
    }

    @Nullable
    public final Layout.Alignment getTextAlign() {
        return this.textAlign;
    }

    public final TextStyleBuilder setTextAlign(@Nullable Layout.Alignment textAlign) {
        this.textAlign = textAlign;
        return this;
    }

    public final boolean isVertical() {
        return this.vertical == 1;
    }

    public final TextStyleBuilder setVertical(boolean vertical) {
        // Stored as 0 or 1 so that merge can tell an explicit false apart from the unset value -1.
        this.vertical = vertical ? 1 : 0;
        return this;
    }

}
