/*
 * Binds to a remote service over AIDL and reports each outcome to the IapAidlConnection reached
 * through the holder field. bindService builds an explicit or package-scoped Intent from the
 * RemoteServiceBean, binds, and on success arms a five-second main-thread timeout. Connection,
 * null binding, disconnection and timeout each set the connection's state: 3 for a usable binder,
 * 2 for a timeout, 1 for any other failure. Every failure also calls notifyFailed with a distinct
 * code. The holder must be set before binding, or results are only logged.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.iap.framework.aidl.IapInvoke;
import com.hihonor.iap.framework.utils.DeviceUtilForIapSdk;
import com.hihonor.iap.framework.utils.logger.IapLogUtils;
import com.hihonor.iap.sdk.ipc.AIDLConnectionClient;
import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;

public final class AidlServiceConnection implements ServiceConnection {
    public final Context context;
    public final RemoteServiceBean serviceBean;
    /**
     * Link to the IapAidlConnection that receives results; while it is null, outcomes are only
     * logged and nothing is reported.
     */
    public WrapperHolder holder;
    /**
     * Created lazily on the main looper by startTimeout and cleared by removeTimeout or a
     * disconnect.
     */
    public Handler timeoutHandler = null;

    /**
     * Static entry point that forwards a Message to the private timeout check and returns true
     * only for the 1001 timeout message.
     */
    public static boolean handleMessage(AidlServiceConnection connection, Message message) {
        return connection.handleTimeout(message);
    }

    /**
     * One lock shared by every instance, guarding the bind call, the arming of its timer and
     * removal of the timeout handler.
     */
    public static final Object LOCK = new Object();

    public final void bindService() {
        RemoteServiceBean serviceBean = this.serviceBean;
        if(serviceBean != null && serviceBean.checkServiceInfo()) {
            Intent intent = new Intent();
            String packageName = this.serviceBean.getPackageName();
            String packageAction = this.serviceBean.getPackageAction();
            String packageServiceName = this.serviceBean.getPackageServiceName();
            IapLogUtils.printlnInfo("AIDLServiceConnection", "packageName = " + packageName + " packageAction = " + packageAction + " packageServiceName = " + packageServiceName);
            // A non-empty service name makes the Intent explicit. Otherwise the Intent is only
            // limited to the package, and if setPackage rejects it, the error is logged and
            // binding still proceeds.
            if(!TextUtils.isEmpty(packageServiceName)) {
                intent.setComponent(new ComponentName(packageName, packageServiceName));
            }
            else {
                try {
                    intent.setPackage(packageName);
                }
                catch(IllegalArgumentException exception) {
                    IapLogUtils.printlnError("AIDLServiceConnection", exception.toString());
                }
            }

            if(!TextUtils.isEmpty(packageAction)) {
                intent.setAction(packageAction);
            }

            // Binding and arming the timer happen under the lock, so removeTimeout, which takes
            // the same lock, cannot run between them and miss the handler.
            synchronized(AidlServiceConnection.LOCK) {
                IapLogUtils.printlnInfo("AIDLServiceConnection", "startService");
                boolean bound = this.context.bindService(intent, ((ServiceConnection)this), 513);
                IapLogUtils.printlnInfo("AIDLServiceConnection", "bindServiceStatus = " + bound);
                if(bound) {
                    this.startTimeout();
                    return;
                }

                String error = "bindServiceStatus fail isHonorNewPhone = " + DeviceUtilForIapSdk.isHonorNewPhone() + " isMagicUI6AndAbove = " + DeviceUtilForIapSdk.isMagicUI6AndAbove();
                IapLogUtils.printlnError("AIDLServiceConnection", error);
                this.notifyError(80101, "bind core service Exception: " + error);
            }

            return;
        }

        // A null bean, or one failing checkServiceInfo, is reported with code 80104 without any
        // bind attempt.
        String error = "bind core : " + this.serviceBean;
        IapLogUtils.printlnError("AIDLServiceConnection", error);
        this.notifyError(80104, error);
    }

    public AidlServiceConnection(Context context, RemoteServiceBean serviceBean) {
        super();
        this.context = context;
        this.serviceBean = serviceBean;
    }

    public final void notifyError(int code, String msg) {
        WrapperHolder holder = this.holder;
        if(holder != null) {
            IapAidlConnection connection = holder.delegate;
            // A timeout leaves the connection in state 2, any other failure in state 1
            connection.state.set(code == 80103 ? 2 : 1);
            connection.notifyFailed(code, msg);
        }
    }

    private boolean handleTimeout(Message message) {
        if(message != null && message.what == 1001) {
            IapLogUtils.printlnError("AIDLServiceConnection", "bind core service time out");
            this.notifyError(80103, "bind core service time out");
            return true;
        }

        return false;
    }

    public final void removeTimeout() {
        synchronized(AidlServiceConnection.LOCK) {
            Handler handler = this.timeoutHandler;
            if(handler != null) {
                handler.removeMessages(1001);
                this.timeoutHandler = null;
            }
        }
    }

    // Posts a timeout message that fires if the service does not connect within five seconds
    public final void startTimeout() {
        // A pending timeout is cancelled before the new one is posted, so a repeated call restarts
        // the five seconds instead of queuing a second message.
        if(this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(1001);
        }
        else {
            this.timeoutHandler = new Handler(Looper.getMainLooper(), new HandlerCallbackDispatcher(this, 6));
        }

        this.timeoutHandler.sendEmptyMessageDelayed(1001, 5000L);
    }

    public final void unbind() {
        try {
            IapLogUtils.printlnInfo("AIDLServiceConnection", "trying to unbind service from " + this);
            this.context.unbindService(((ServiceConnection)this));
        }
        catch(Exception exception) {
            IapLogUtils.printlnError("AIDLServiceConnection", "on unBind service exception:" + exception.getMessage());
        }
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        // A null binding is unbound and its timer cleared before state 1 and code 80105 are
        // reported.
        IapLogUtils.printlnError("AIDLServiceConnection", "enter onNullBinding, than unBind.");
        this.unbind();
        this.removeTimeout();
        WrapperHolder holder = this.holder;
        if(holder != null) {
            IapAidlConnection connection = holder.delegate;
            connection.state.set(1);
            connection.notifyFailed(80105, "Service binding...");
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binderService) {
        IapLogUtils.printlnInfo("AIDLServiceConnection", "enter onServiceConnected.");
        // The timer is cleared first so a late timeout cannot mark an established connection as
        // failed.
        this.removeTimeout();
        WrapperHolder holder = this.holder;
        if(holder == null) {
            return;
        }

        // Stub.asInterface returns null for a null binder, which is handled below as a failed
        // connection with code 80101.
        holder.delegate.invoke = IapInvoke.Stub.asInterface(binderService);
        if(holder.delegate.invoke == null) {
            IapLogUtils.printlnError("AIDLConnection", "failed to get service as interface, trying to unbind.");
            holder.delegate.core.unbind();
            holder.delegate.state.set(1);
            holder.delegate.notifyFailed(80101, "failed to get service as interface, trying to unbind.");
            return;
        }

        // State 3 marks a usable binder. The callback is cast to ConnectionListener, so any other
        // ConnectionCallback type would throw here.
        holder.delegate.state.set(3);
        AIDLConnectionClient.ConnectionCallback callback = holder.delegate.callback;
        if(callback != null) {
            ((IapServiceClient.ConnectionListener) callback).onConnected();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        IapLogUtils.printlnInfo("AIDLServiceConnection", "enter onServiceDisconnected.");
        WrapperHolder holder = this.holder;
        if(holder != null) {
            IapAidlConnection connection = holder.delegate;
            connection.state.set(1);
            connection.notifyFailed(80102, "The service is disconnected.");
        }

        // After this, a timeout message still queued reaches notifyError with a null holder and
        // reports nothing.
        this.timeoutHandler = null;
        this.holder = null;
    }
}
