// Stand-in for the ads SDK's divider helper (com.hihonor.adsdk.common.util.DividingViewsHelper): the
// app-info row of an ad (company, privacy, permissions, source, version) with a divider between
// neighbours; a divider shows after a shown field when a later field is shown.
package com.hihonor.adsdk.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class DividingViewsHelper {
    private DividingViewsHelper() {
    }

    /**
     * The arguments alternate field, divider, field, ...: company, dividing_0, privacy, dividing_1,
     * permissions, dividing_2, source, dividing_3, version. A text field counts as shown when it is
     * visible and holds text.
     */
    public static void apply(TextView company, View dividing0, View privacy, View dividing1, View permissions,
            View dividing2, TextView source, View dividing3, TextView version) {
        View[] fields = {company, privacy, permissions, source, version};
        View[] dividers = {dividing0, dividing1, dividing2, dividing3};
        for (int i = 0; i < dividers.length; i++) {
            if (dividers[i] == null) {
                continue;
            }
            boolean after = false;
            for (int j = i + 1; j < fields.length; j++) {
                after |= isShown(fields[j]);
            }
            dividers[i].setVisibility(isShown(fields[i]) && after ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean isShown(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        return !(view instanceof TextView) || !TextUtils.isEmpty(((TextView) view).getText());
    }
}
