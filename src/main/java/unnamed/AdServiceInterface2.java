/*
 * Remote interface for managing ad adapters, looked up by name and sometimes by an integer type.
 * It covers initializing adapters with a listener, querying their state and settings, and fetching
 * adapter-side objects. Because it extends IInterface, an implementation can be exposed through
 * Binder, so every method declares RemoteException and any call can fail across the process
 * boundary.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzfp;

import java.util.List;

public interface AdServiceInterface2 extends IInterface {
    void initializeAdapters(List adapters, AdEventListener3 listener) throws RemoteException;

    boolean isAdapterInitialized(String name) throws RemoteException;

    @Nullable
    ImmersiveRewardedAd getAdapterCreator(String name) throws RemoteException;

    boolean hasAdapterCreator(String name) throws RemoteException;

    @Nullable
    IAdsRemoteService getBannerAdapter(String name) throws RemoteException;

    boolean isRewardedAdapter(String name) throws RemoteException;

    @Nullable
    AdManager3 getAdapterVersion(String name) throws RemoteException;

    void setSettingsListener(IRemoteConfigService listener) throws RemoteException;

    boolean loadAdapterAd(String name, zzfp config, @Nullable AdEventListener7 listener) throws RemoteException;

    boolean isAdapterAvailable(int type, String name) throws RemoteException;

    @Nullable
    AdManager3 getAdapterInfo(String name) throws RemoteException;

    @Nullable
    IAdsRemoteService getNativeAdapter(String name) throws RemoteException;

    @Nullable
    ImmersiveRewardedAd getAdapterCreatorFor(String name) throws RemoteException;

    @Nullable
    zzfp getAdapterLoader(int type, String name) throws RemoteException;

    Bundle getAdapterSettings(int type) throws RemoteException;

    int getAdapterStatus(int type, String name) throws RemoteException;

    boolean isAdapterEnabled(int type, String name) throws RemoteException;

    void setAdapterFlags(int flags) throws RemoteException;
}
