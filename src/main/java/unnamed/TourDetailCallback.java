/*
 * Routes one Function1 callback into one of four static handlers on AICloudTourDetailActivity. The
 * handler is chosen by a variant fixed at construction, so one class can serve several observers
 * of the same activity.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class TourDetailCallback implements Function1 {
    public final int variant;
    public final AICloudTourDetailActivity activity;

    public TourDetailCallback(AICloudTourDetailActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        int variant = this.variant;
        AICloudTourDetailActivity activity = this.activity;
        // Each variant fixes the argument type: 0 expects TemplateInfo, 1 Boolean, 2 Pair, and any
        // other value ThemeToolBar. A mismatched argument throws ClassCastException. Whatever the
        // handler returns becomes the function result.
        switch (variant) {
            case 0:
                return AICloudTourDetailActivity.onInitObserverTemplate(activity, (TemplateInfo) o);
            case 1:
                return AICloudTourDetailActivity.onBooleanObserved(activity, (Boolean) o);
            case 2:
                return AICloudTourDetailActivity.onPairObserved(activity, (Pair) o);
            default:
                return AICloudTourDetailActivity.onToolBarReady(activity, (ThemeToolBar) o);
        }
    }
}
