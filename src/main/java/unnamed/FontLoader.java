/*
 * A font lookup in which each of the four methods returns null whatever the arguments, so callers
 * always receive a null Typeface or path.
 */
package unnamed;

import android.graphics.Typeface;

public class FontLoader {
    public Typeface fetchFont(String fontName) {
        return null;
    }

    public Typeface fetchFont(String fontName, String fontStyle, String fontFamily) {
        return null;
    }

    public String getFontPath(String fontName) {
        return null;
    }

    public String getFontPath(String fontName, String fontStyle, String fontFamily) {
        return null;
    }
}
