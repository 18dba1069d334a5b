/*
 * Remote interface, usable across processes as an IInterface, for attaching and detaching a
 * wrapped object, fetching an event sink and a renderer, and releasing the bridge.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface PlatformBridge extends IInterface {
    void attach(IObjectWrapper wrapper, CallbackHandle handle) throws RemoteException;
    void detach(IObjectWrapper wrapper) throws RemoteException;
    ControllerHandle getEventSink() throws RemoteException;
    void release() throws RemoteException;
    VideoController getRenderer() throws RemoteException;
}
