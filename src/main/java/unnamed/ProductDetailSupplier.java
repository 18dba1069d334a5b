/*
 * Kotlin Function0 that defers to one of two static suppliers on the activity, chosen by index
 * when invoked.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AiProductDetailActivity;

import kotlin.jvm.functions.Function0;

// 普通 Lambda 表达式实现
public final class ProductDetailSupplier implements Function0 {
    public final int index;
    public final AiProductDetailActivity activity;

    public ProductDetailSupplier(AiProductDetailActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects the primary supplier; any other index, negatives included, falls to the
        // secondary one.
        switch (this.index) {
            case 0:
                return AiProductDetailActivity.supplyPrimary(activity);
            default:
                return AiProductDetailActivity.supplySecondary(activity);
        }
    }
}
