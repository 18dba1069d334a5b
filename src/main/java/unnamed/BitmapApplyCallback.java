/*
 * Adapts a captured widget, context and subtab into a two-argument Kotlin function that forwards
 * each call's bitmap and subtab to the widget's static applyTabBitmap, returning its result
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;

import kotlin.jvm.functions.Function2;

public final class BitmapApplyCallback implements Function2 {

    public final HnThemeSubTabWidget widget;
    public final SubTab subTab;
    public final Context context;

    public BitmapApplyCallback(HnThemeSubTabWidget widget, Context context, SubTab subTab) {
        this.widget = widget;
        this.subTab = subTab;
        this.context = context;
    }

    @Override
    public final Object invoke(Object bitmapArg, Object subTabArg) {
        // Both arguments are cast without checks, so passing anything other than a Bitmap then a
        // SubTab throws ClassCastException.
        Bitmap bitmap = (Bitmap) bitmapArg;
        SubTab selectedSubTab = (SubTab) subTabArg;
        SubTab defaultSubTab = this.subTab;
        Context context = this.context;
        return HnThemeSubTabWidget.applyTabBitmap(widget, defaultSubTab, context, bitmap, selectedSubTab);
    }
}
