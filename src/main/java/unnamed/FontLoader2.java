package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The scene engine's fonts: a text element's typeface attribute names a font file of the theme,
 * loaded once per path.
 */
public final class FontLoader2 {
    private static final String TAG = "FontLoader";

    private static final Map<String, Typeface> FONTS = new HashMap<>();

    private FontLoader2() {
    }

    /**
     * Null when the file is missing or no font; the caller then keeps its typeface.
     */
    public static synchronized Typeface getFontFromFile(EngineUtil engine, String typeface) {
        String path = SourcePathUtil.checkFullResPath(engine, typeface);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Typeface font = FONTS.get(path);
        if (font == null && new File(path).isFile()) {
            try {
                font = Typeface.createFromFile(path);
                FONTS.put(path, font);
            } catch (RuntimeException e) {
                AbstractLogger.getInstance().e(TAG, "getFontFromFile " + path + " failed: " + e.getMessage());
            }
        }
        return font;
    }
}
