/*
 * Receives binding callbacks for AidlClientManager and writes its shared state. A connection
 * stores the proxy, sets state 1 and sends the queued commands. A disconnect, a null binding or a
 * dead binding cancels the bind timeout and returns to state 2. Because the manager binds with its
 * executor, these callbacks run on a pool thread, which the connect log checks against the main
 * looper.
 */
package valtetra.opensdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.model.RequestCommand;
import com.dorbebex.valtetra.ipcserver.aidl.ISDKServiceInterface;

import java.util.function.Predicate;

import unnamed.LogHelper;

public final class AidlConnection implements ServiceConnection {
    public final AidlClientManager manager;

    public AidlConnection(AidlClientManager aidlClientManager) {
        this.manager = aidlClientManager;
    }

    /**
     * Starts a new bind at once; commands that arrive meanwhile wait in state 3.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.i(AidlClientManager.TAG, "serviceConnection,onServiceDisconnected");
        AidlClientManager clientManager = this.manager;
        clientManager.mainHandler.removeCallbacks(clientManager.timeoutTask);
        clientManager.service = null;
        clientManager.bindState = 2;
        clientManager.bindService();
    }

    /**
     * The timeout is cancelled first so that onBindTimeout cannot fail the commands this method is
     * about to send.
     */
    @Override
    public final void onServiceConnected(ComponentName component, IBinder iBinder) {
        Looper mainLooper = Looper.getMainLooper();
        LogHelper.logWithBoolean("serviceConnection,onServiceConnected isMain:", AidlClientManager.TAG, mainLooper == Looper.myLooper());
        AidlClientManager clientManager = this.manager;
        clientManager.mainHandler.removeCallbacks(clientManager.timeoutTask);
        clientManager.service = ISDKServiceInterface.Stub.asInterface(iBinder);
        clientManager.bindState = 1;
        // Send every command queued while binding to the newly connected service
        clientManager.pendingCommands.removeIf((Predicate<RequestCommand>) requestCommand -> {
            requestCommand.executeCommand(this.manager.service);
            return true;
        });
    }

    /**
     * Queued commands receive 1013. unbindService then finds state 2 and only resets again,
     * without calling Context.unbindService.
     */
    @Override
    public final void onNullBinding(ComponentName componentName) {
        ServiceConnection.super.onNullBinding(componentName);
        Log.e(AidlClientManager.TAG, "serviceConnection,onNullBinding");
        AidlClientManager clientManager = this.manager;
        clientManager.clearAndResetState(6);
        clientManager.unbindService();
    }

    /**
     * No new bind starts here; queued commands stay until the next callRemote, which sees state 2
     * and binds again.
     */
    @Override
    public final void onBindingDied(ComponentName componentName) {
        ServiceConnection.super.onBindingDied(componentName);
        Log.e(AidlClientManager.TAG, "serviceConnection,onBindingDied");
        AidlClientManager clientManager = this.manager;
        clientManager.mainHandler.removeCallbacks(clientManager.timeoutTask);
        clientManager.service = null;
        clientManager.bindState = 2;
    }
}
