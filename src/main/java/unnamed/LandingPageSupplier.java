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
        int id = this.id;
        LandingPageActivity activity = this.activity;
        // Ids 0 to 2 give page content, display manager and page config. Any other id gathers the
        // exposure of the scrolled list.
        switch (id) {
            case 0:
                return LandingPageActivity.lazyPageContent(activity);
            case 1:
                return LandingPageActivity.lookupDisplayManager(activity);
            case 2:
                return LandingPageActivity.lazyPageConfig(activity);
            default:
                LandingPageScrollListener.Companion.gatherMainExposure(activity);
                return Unit.INSTANCE;
        }
    }
}
