/*
 * Logs a failed asset load and returns the result of rv.zza(null); the input must be an Exception
 * or the cast fails.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class AssetLoadFailureHandler implements AsyncTransformer {

  @Override
  public final ListenableFuture transformAsync(Object input) {
    Exception e = (Exception) input;
    AdLog.logWithThrowable("Error during loading assets.", e);
    return com.google.android.gms.internal.ads.rv.zza(null);
  }

  public AssetLoadFailureHandler() {}
}
