/*
 * Declares a loader contract: a readiness check and a remote ad-load call that reports its outcome
 * as a boolean.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzm;

public interface AdLoaderCallback {

  boolean isReady();

  boolean loadAd(zzm adRequest, String adUnit, EmptyPlaceholder placeholder, ResultListener listener)
      throws RemoteException;
}
