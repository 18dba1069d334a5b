/*
 * Binder-facing contract for a remote ad service. A caller can read media, duration and controller
 * state and can push duration, mute and callback settings. Every method declares RemoteException
 * for failures across the process boundary, and the two nullable getters may return null.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IAdsRemoteService extends IInterface {
    @Nullable
    AdResponse getMediaContent() throws RemoteException;

    @Nullable
    String getAdUnitId() throws RemoteException;

    long getDuration() throws RemoteException;

    AdManager3 getVideoController() throws RemoteException;

    void initialize(IObjectWrapper iObjectWrapper, AdFullScreenCallback adFullScreenCallback) throws RemoteException;

    void setCallback(AdServiceProxy3 adServiceProxy3) throws RemoteException;

    void setDuration(long duration) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;
}
