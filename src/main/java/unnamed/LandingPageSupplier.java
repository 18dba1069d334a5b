package unnamed;

import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.LandingPageScrollListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplies one value of the activity on each invoke. The id given at construction picks which
 * value.
 */
public final class LandingPageSupplier implements Function0<Object> {
    // Selects which value of the activity this supplier produces.
    public final int id;
    public final LandingPageActivity activity;

    public LandingPageSupplier(LandingPageActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        LandingPageActivity activity = this.activity;
        // The list's exposure gathering (LandingPageScrollListener creates it with id 3). Ids 0
        // to 2 (page content, display manager, page config: the activity's lazy values, which it
        // now holds inline) stand in LandingPageSupplierLambdas.
        LandingPageScrollListener.Companion.gatherMainExposure(activity);
        return Unit.INSTANCE;
    }
}
