/*
 * Each method takes a Parcel from the superclass and hands it back with its own code: 1 for
 * stopPlayback, and 2 for setVolumeLevel after the int is written. It is built from a descriptor
 * and an IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAdsProxy extends com.google.android.gms.internal.ads.g4 implements CallbackHandle {

  @Override
  public final void stopPlayback() throws RemoteException {
    Parcel parcel = g();
    i(parcel, 1);
  }

  @Override
  public final void setVolumeLevel(int volumeLevel) throws RemoteException {
    Parcel parcel = g();
    parcel.writeInt(volumeLevel);
    i(parcel, 2);
  }

  public RemoteAdsProxy(String descriptor, IBinder remote) {
    super(descriptor, remote);
  }
}
