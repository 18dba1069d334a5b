/*
 * Returns a context that is either the given one or a copy themed with a fallback style.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class ThemeContextUtils {
    private ThemeContextUtils() {
    }

    public static Context wrapContext(@NonNull Context context, @AttrRes int i, @StyleRes int i2) {
        TypedValue typedValue = new TypedValue();
        // If the theme already resolves the attribute, the context is returned as is; otherwise a
        // ContextThemeWrapper applies style i2. Passing false means references are not followed
        // during the lookup.
        if (context.getTheme().resolveAttribute(i, typedValue, false)) {
            return context;
        }
        return new ContextThemeWrapper(context, i2);
    }
}
