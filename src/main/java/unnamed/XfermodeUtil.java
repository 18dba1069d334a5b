package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The scene engine's blend modes: an element's xfermode attribute names a PorterDuff mode
 * ("src_in", "DST_OUT", ...) or gives its number.
 */
public final class XfermodeUtil {
    private XfermodeUtil() {
    }

    /**
     * Null when the name is empty or names no mode, so the paint keeps its normal drawing.
     */
    public static Xfermode getXfermode(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String mode = name.trim().toUpperCase(Locale.ROOT);
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(mode));
        } catch (IllegalArgumentException e) {
            // not a mode name: try its number
        }
        try {
            int index = Integer.parseInt(mode);
            PorterDuff.Mode[] modes = PorterDuff.Mode.values();
            return index >= 0 && index < modes.length ? new PorterDuffXfermode(modes[index]) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
