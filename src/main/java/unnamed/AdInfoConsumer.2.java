/*
 * Calls onAdFailedToShow with the stored zze value on the object given to accept, which must be an
 * AdFullScreenCallback or the cast fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdInfoConsumer implements Consumer2 {
  private final zze adInfo;

  AdInfoConsumer(zze adInfo) {
    this.adInfo = adInfo;
  }

  @Override
  public final void accept(Object obj) throws RemoteException {
    ((AdFullScreenCallback) obj).onAdFailedToShow(adInfo);
  }
}
