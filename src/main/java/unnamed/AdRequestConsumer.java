/*
 * Callback that casts the result it receives to an ad request listener and hands it the stored ad
 * request.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

final class AdRequestConsumer implements ResultCallback15 {

   private final zzt adRequest;

   AdRequestConsumer(zzt adRequest) {
      this.adRequest = adRequest;
   }

   @Override
   public final void onResult(Object o) {
      ((AdRequestListener) o).onAdRequest(adRequest);
   }
}
