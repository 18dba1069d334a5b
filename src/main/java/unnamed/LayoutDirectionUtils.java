package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Layout direction of a view or a locale. */
public final class LayoutDirectionUtils {
    private LayoutDirectionUtils() {
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The locale's layout direction: View.LAYOUT_DIRECTION_RTL (1) or LAYOUT_DIRECTION_LTR (0).
     */
    public static int getLayoutDirectionFromLocale(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
