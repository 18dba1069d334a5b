package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

// Forwarding future that hands every view of itself to the wrapped future.
public class FutureDelegate extends ForwardingFutureBase
{
    /**
     * Kept for the wrapper's lifetime. All three delegate views return this same instance, so
     * listeners, cancellation and get() act on one future whichever view is used.
     */
    private final com.google.android.gms.internal.ads.pu future;

    protected FutureDelegate(final com.google.android.gms.internal.ads.pu assets)
    {
        future = assets;
    }

    // Return the wrapped future as a java.util.concurrent.Future.
    @Override
    protected final Future delegateFuture()
    {
        return future;
    }

    // Return the wrapped future as a ListenableFuture (same object).
    @Override
    protected final ListenableFuture delegateListenable()
    {
        return future;
    }

    // Return the wrapped future as a plain Object.
    @Override
    protected final Object delegate()
    {
        return future;
    }
}
