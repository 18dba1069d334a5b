/*
 * Declares a Binder-style remote interface for an ad service, where every call can fail with
 * RemoteException when crossing process boundaries. It covers lifecycle calls (start, reset,
 * destroy), state queries, string lookups by key, and context or adapter objects passed as
 * IObjectWrapper handles.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface AdServiceInterface3 extends IInterface {
    /**
     * Returns a raw List, so callers must cast its elements themselves.
     */
    List getAdapterNames() throws RemoteException;

    void setContext(IObjectWrapper contextWrapper) throws RemoteException;

    void setAdString(String adString) throws RemoteException;

    rc9 getAdInfo() throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Takes the context as a wrapped object rather than a Context, as the remote boundary
     * requires.
     */
    boolean isEnabled(IObjectWrapper contextWrapper) throws RemoteException;

    ControllerHandle getAdSettings() throws RemoteException;

    void destroy() throws RemoteException;

    void start() throws RemoteException;

    String getVersion() throws RemoteException;

    String getAdString(String key) throws RemoteException;

    boolean isInitialized() throws RemoteException;

    IObjectWrapper getContextWrapper() throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isReady(IObjectWrapper adWrapper) throws RemoteException;

    Icon2 getAdapter(String name) throws RemoteException;
}
