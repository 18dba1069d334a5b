// Stand-in for the ads SDK's ViewUtils (com.hihonor.adsdk.common.util): null-safe text setting,
// visibility and margin edits.
package com.hihonor.adsdk.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.Consumer;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setTextSafe(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Shows the view, or hides it and its layout space (GONE). */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Edits the view's margin layout params, when it has them, and applies them. */
    public static void applyCallback(View view, Consumer<ViewGroup.MarginLayoutParams> edit) {
        if (view == null || edit == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        edit.accept(lp);
        view.setLayoutParams(lp);
    }

    /** A corner radius of the given dp in px for the view's screen (the radius alone when there is no view). */
    public static float cornerRadius(View view, float dp) {
        if (view == null) {
            return dp;
        }
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
