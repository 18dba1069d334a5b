/*
 * Flattens a view tree into the texts of its visible text views, walking it depth first so the
 * list follows layout order.
 */
package com.hihonor.android.thememanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible text views, in layout order. */
public final class ViewText {
    public static List<String> of(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, "");
        return out;
    }
    private static void collect(View v, List<String> out, String indent) {
        // A view that is invisible or gone is skipped with its whole subtree, so no text inside a
        // hidden container is listed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, indent + " ");
    }
}
