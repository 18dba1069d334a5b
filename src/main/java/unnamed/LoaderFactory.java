/*
 * Offers a static factory that builds a RequestStore from ten collaborators, passing each to the
 * constructor unchanged.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

public final class LoaderFactory implements InstanceProvider {

    @Override
    public final Object get() {
        throw null;
    }

    /**
     * Arguments reach RequestStore by position only, so reordering parameters here changes which
     * slot each value fills; bannerInfo may be null.
     */
    public static RequestStore create(ServiceBundle4 applicationScope, Context context, @Nullable AdWebView2 bannerInfo, int builders, RequestConfig authToken, AdOverlayLauncher debugSettings, GivenEventDispatcher itemPager2Factory, AdEvent movieDetailProgramDialogEvents, RequestSettings mediaSource, Listener movieRepository) {
        return new RequestStore(applicationScope, context, bannerInfo, builders, authToken, debugSettings, itemPager2Factory, movieDetailProgramDialogEvents, mediaSource, movieRepository);
    }
}
