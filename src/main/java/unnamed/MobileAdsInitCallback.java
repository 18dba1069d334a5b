/*
 * Completes initialization when the result arrives. Both outcomes mark initialization finished and
 * record the elapsed time and outcome under the MobileAds name. Failure puts an exception on the
 * init future. Success hands the result string to an InitResultTask on the initializer's executor.
 */
package unnamed;

import java.util.Objects;

import javax.annotation.Nullable;

final class MobileAdsInitCallback implements ResultCallback20 {

    final SignalCompletionNotifier initializer;

    MobileAdsInitCallback(SignalCompletionNotifier initializer) {
        Objects.requireNonNull(initializer);
        this.initializer = initializer;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Locks on this callback, so the two methods are serialized only against each other on the
        // same instance.
        synchronized (this) {
            this.initializer.onInitFinished();
            // The elapsed long is cast to int, so a duration beyond int range would wrap.
            this.initializer.updateAdapterStatus((int) (ServiceLocator4.getSettingsHolder().elapsedRealtime() - this.initializer.getInitStartTime()), "com.google.android.gms.ads.MobileAds", "Internal Error.", false);
            this.initializer.getInitFuture().setException(new Exception());
        }
    }

    @Override
    public final void onSuccess(@Nullable Object obj) {
        String str = (String) obj;
        synchronized (this) {
            this.initializer.onInitFinished();
            this.initializer.updateAdapterStatus((int) (ServiceLocator4.getSettingsHolder().elapsedRealtime() - this.initializer.getInitStartTime()), "com.google.android.gms.ads.MobileAds", "", true);
            this.initializer.getExecutor().execute(new InitResultTask(this, str));
        }
    }
}
