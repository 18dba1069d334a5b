// Stand-in for the vendor UI kit's HwWidgetCompat (com.hihonor.uikit.hwresources.utils): wraps a context
// with the widget's default theme when the context's theme does not set the widget's style attribute.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        if (context == null || defStyleAttr == 0) {
            return context;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
