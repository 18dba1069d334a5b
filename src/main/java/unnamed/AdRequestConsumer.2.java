/*
 * Holds one request and forwards it to the RequestTarget passed to accept; any other object type
 * fails the cast.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

final class AdRequestConsumer implements ThrowingCallback {

  private final zzt request;

  AdRequestConsumer(zzt request) {
    this.request = request;
  }

  @Override
  public final void accept(Object object) {
    ((RequestTarget) object).acceptRequest(this.request);
  }
}
