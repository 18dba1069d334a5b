package unnamed;

import com.hihonor.android.thememanager.LandingPageActivity;

import kotlin.jvm.functions.Function0;

/**
 * The ids of LandingPageSupplier that nothing creates it for: the activity's lazy values (page
 * content, display manager, page config), which LandingPageActivity now holds inline as its own
 * lazy properties. Left out of the build (tools/left-out.txt).
 */
final class LandingPageSupplierLambdas implements Function0<Object> {
    public final int id;
    public final LandingPageActivity activity;

    LandingPageSupplierLambdas(LandingPageActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return LandingPageActivity.lazyPageContent(activity);
            case 1:
                return LandingPageActivity.lookupDisplayManager(activity);
            default:
                return LandingPageActivity.lazyPageConfig(activity);
        }
    }
}
