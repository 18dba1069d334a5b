/*
 * Function1 bound to one AiProductDetailActivity that passes its input to one of three static
 * handlers on that activity, picked by `kind`, and returns the handler's result unchanged.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AiProductDetailActivity;
import com.hihonor.android.thememanager.common.TemplateInfo;

import kotlin.jvm.functions.Function1;

public final class ProductDetailAction implements Function1 {
    public final int kind;
    public final AiProductDetailActivity activity;

    public ProductDetailAction(AiProductDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                return AiProductDetailActivity.handleTemplateInfo(activity, (TemplateInfo) input);
            case 1:
                return AiProductDetailActivity.handleTemplateInfoUpdate(activity, (TemplateInfo) input);
            default:
                // Every kind other than 0 or 1 expects an Integer. A null input throws
                // NullPointerException when unboxed, and any other type throws ClassCastException.
                int intValue = ((Integer) input).intValue();
                return AiProductDetailActivity.handleIndex(activity, intValue);
        }
    }
}
