/*
 * Supplies, under id 4, a future built from a new DelayedFutureTask that gets the config source,
 * the current clock time and the stored long.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class DelayedFutureProvider implements FutureProvider {

  private final Clock3 mView;
  private final ConfigSource2 unc;
  private final long mViewCallback;

  DelayedFutureProvider(Clock3 mView, ConfigSource2 unc, long mViewCallback) {
    this.mView = mView;
    this.unc = unc;
    this.mViewCallback = mViewCallback;
  }

  @Override
  public final int getId() {
    return 4;
  }

  @Override
  public final ListenableFuture getFuture() {
    // The clock is read on each call, so every future carries the time it was requested.
    return com.google.android.gms.internal.ads.rv.zza(
        new DelayedFutureTask(
            unc, mView.currentTimeMillis(), mViewCallback));
  }
}
