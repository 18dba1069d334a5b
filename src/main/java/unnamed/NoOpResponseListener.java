/*
 * AdEventCallback2 whose request-error and config-error callbacks both have empty bodies, so any
 * error passed in is dropped.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;

final class NoOpResponseListener implements AdEventCallback2 {
  @Override
  public final void onRequestError(zzcai errorInfo) {}

  @Override
  public final void onConfigError(ConfigPair errorInfo) {}

  public NoOpResponseListener() {}
}
