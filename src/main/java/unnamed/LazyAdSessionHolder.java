/*
 * Keeps the most recent session and starts a load pipeline from it. handleRequest always resolves
 * the session through the factory, using the load result's session. resolveSession can instead
 * accept a session directly. Both paths replace the cached session before building the pipeline,
 * under the same lock that getCachedValue uses.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public final class LazyAdSessionHolder implements RequestHandler2 {

    @Nullable
    private AdConfig2 session;

    @Override
    @Nullable
    public final synchronized AdConfig2 getCachedValue() {
        return this.session;
    }

    @Override
    public final ListenableFuture handleRequest(LoadResult loadResult, SessionFactory3 sessionFactory, @Nullable Object extra) {
        return resolveSession(loadResult, sessionFactory, null);
    }

    public final synchronized ListenableFuture resolveSession(LoadResult loadResult, SessionFactory3 sessionFactory, @Nullable AdConfig2 session) {
        if (session != null) {
            this.session = session;
        } else {
            this.session = (AdConfig2) sessionFactory.forSession(loadResult.session).get();
        }
        AdRequestPipeline newPipeline = this.session.newPipeline();
        return newPipeline.loadWithTimeout(newPipeline.loadDefault());
    }
}
