/*
 * Kotlin Function1 that dispatches on kind: with 0 it casts the argument to View for
 * WidgetDetailChooseActivity.hideFailedView, and with any other value it casts it to Integer for
 * HwThemeManagerActivity.onCreateTabsResult. A mismatched argument throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function1 {
    public final int kind;

    public FunctionAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object object) {
        if (this.kind != 0) {
            return HwThemeManagerActivity.onCreateTabsResult((Integer) object);
        }
        return WidgetDetailChooseActivity.hideFailedView((View) object);
    }
}
