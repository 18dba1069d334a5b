package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

// Logs whether the notification of a cache hit succeeded or failed.
final class CacheHitCallback implements Callback2<Void>
{
    @Override
    public final void onSuccess(@NullableDecl Void result)
    {
        // result is always null for a Void callback.
        AdLog.log("Notification of cache hit successful.");
    }

    @Override
    public final void onFailure(Throwable th)
    {
        // Only the fixed message is logged, not the throwable.
        AdLog.log("Notification of cache hit failed.");
    }

    public CacheHitCallback()
    {
    }
}
