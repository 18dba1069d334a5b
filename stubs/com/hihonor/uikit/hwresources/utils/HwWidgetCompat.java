// Stand-in for the vendor UI kit's theme helper (com.hihonor.uikit.hwresources, no registry serves
// it): gives a widget its kit theme when the caller's theme does not set the widget's style.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        TypedValue value = new TypedValue();
        if (defStyleAttr != 0 && context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
