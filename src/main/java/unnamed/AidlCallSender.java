/*
 * Sends one ActionParams message to a named remote service over an AidlConnection and routes the
 * reply to a ResultCallback2. send wraps the callback in an IPCCallback typed by callbackType,
 * then syncCall encodes the message into a DataBuffer body, adds a RequestHeader built from the
 * connection's app id and package name, and makes the remote call. A RemoteException becomes an
 * error code that is reported to the callback directly. post behaves exactly like send.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.IAIDLCallback;
import com.hihonor.hmf.orb.aidl.client.impl.IPCCallback;
import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;

/**
 * @Description aidl调用发送者
 */
public class AidlCallSender implements MessageSender {
    private final String serviceName;
    private final ActionParams message;
    private final Class<? extends ActionParams> callbackType;

    public AidlCallSender(String serviceName, ActionParams actionParams, Class<? extends ActionParams> callbackType) {
        this.serviceName = serviceName;
        this.message = actionParams;
        this.callbackType = callbackType;
    }

    /**
     * Returns 0 once asyncCall has accepted the request, and the reply arrives later through the
     * callback. A RemoteException returns 207135001 instead.
     */
    private int syncCall(AidlConnection aidlConnection, IAIDLCallback callback) {
        DataBuffer dataBuffer = new DataBuffer(this.serviceName);
        Codec codec = new Codec();
        Bundle bundle = new Bundle();
        dataBuffer.addBody(codec.encode(this.message, bundle));
        RequestHeader requestHeader = new RequestHeader();
        requestHeader.appId = aidlConnection.getAppID();
        requestHeader.packageName = aidlConnection.getPackageName();
        // The header bundle is encoded with the same Codec instance that encoded the body.
        dataBuffer.header = requestHeader.toBundle(codec);
        try {
            aidlConnection.getService().asyncCall(dataBuffer, callback);
            return 0;
        } catch (RemoteException unused) {
            return 207135001;
        }
    }

    @Override // unnamed.MessageSender
    public final void post(AidlConnection aidlConnection, ResultCallback2 resultCallback) {
        send(aidlConnection, resultCallback);
    }

    @Override // unnamed.MessageSender
    public final void send(AidlConnection aidlConnection, ResultCallback2 resultCallback) {
        int syncCall = syncCall(aidlConnection, new IPCCallback(this.callbackType, resultCallback));
        // Only a non-zero code is reported here, with a null result. On 0 the result is left to
        // the IPCCallback.
        if (syncCall != 0) {
            resultCallback.onCallback(syncCall, null);
        }
    }
}
