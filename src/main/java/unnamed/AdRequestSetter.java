/*
 * Holds one request and applies it to the SignalCallback passed as the result; any other object
 * type fails the cast.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

final class AdRequestSetter implements ResultCallback15 {

  private final zzt request;

  AdRequestSetter(zzt request) {
    this.request = request;
  }

  @Override
  public final void onResult(Object obj) {
    ((SignalCallback) obj).applyRequest(this.request);
  }
}
