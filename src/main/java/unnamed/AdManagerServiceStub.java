/*
 * Declares a Binder interface, since it extends IInterface, through which a caller configures an
 * ad manager and reads it back. Callers set callbacks, view options, native options, a token
 * source, a correlator and a session store. They can also register services under a string tag,
 * submit an overlay creator with an ad size, and fetch the managed binder through getAdManager.
 * Every method declares RemoteException, so any call can fail across the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.zzbky;
import com.google.android.gms.internal.ads.zzbrg;

public interface AdManagerServiceStub extends IInterface {
  void setMediaContentCallback(MediaContentCallback callback) throws RemoteException;

  AdManagerBinder getAdManager() throws RemoteException;

  void setSessionStore(SessionStore store) throws RemoteException;

  /**
   * The callback is nullable, so a service can be registered under its tag without one.
   */
  void addService(String tag, ServiceFactory7 factory, @Nullable IAdCallback callback)
      throws RemoteException;

  void setNativeOptions(zzbky options) throws RemoteException;

  void setAdCallback(AdCallback2 callback) throws RemoteException;

  void loadAdRequest(
      IAdOverlayCreator creator,
      zzr adSize)
      throws RemoteException;

  void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions)
      throws RemoteException;

  void setTokenSource(TokenSource source) throws RemoteException;

  void setOptions(zzbrg options) throws RemoteException;

  void setAdManagerAdViewOptions(AdManagerAdViewOptions adManagerAdViewOptions)
      throws RemoteException;

  void setCorrelator(com.google.android.gms.ads.internal.client.n0 correlator)
      throws RemoteException;

  void setResultCallback(RemoteResultCallback callback) throws RemoteException;
}
