/*
 * Binder endpoint that receives thermal level updates for a MAGEADPFManager and resets its state
 * when the remote side dies. Each accepted transaction stores the new level and posts a
 * ThermalLevelRunnable to the manager's UI handler, which notifies the listener on that handler's
 * thread.
 */
package com.dorbebex.mage;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import unnamed.AdCallbackDispatcher;

public final class ThermalCallback extends Binder implements IBinder.DeathRecipient {

    public ThermalCallback(MAGEADPFManager mageadpfManager) {
        super();
        this.manager = mageadpfManager;
    }

    @Override
    public final void binderDied() {
        Log.d("MAGEADPFManager", "ThermalSDK died, retry register callback.");
        // A runnable that runs after this reads level 0, which maps to NoImpact.
        this.remote = null;
        this.manager.currentTemperatureLevel = 0;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Log.i("MAGEADPFManager", "[iAware] onTransact enter");
        if (data == null || reply == null) {
            Log.i("MAGEADPFManager", "onTransact input null");
            return false;
        }
        boolean handled = true;
        if (code != 1) {
            Log.w("MAGEADPFManager", "get temperature error");
            // Other codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.hihonor.iaware.sdk.ThermalCallback");
        int readInt = data.readInt();
        // Compared before the level is overwritten below; going from 3 to 4 sends 102, while a
        // repeated 4 does not.
        if (readInt >= 4 && readInt != this.manager.currentTemperatureLevel) {
            AdCallbackDispatcher.logInfo(readInt, "[iAware] Thermal change level:", "MAGEADPFManager");
            this.manager.awareCheckHandler.sendEmptyMessage(102);
        }
        this.manager.currentTemperatureLevel = readInt;
        this.manager.uiHandler.post(new ThermalLevelRunnable(this));
        StringBuilder sb = new StringBuilder("[iAware] temperature level = ");
        sb.append(readInt);
        Log.i("MAGEADPFManager", sb.toString());
        reply.writeNoException();
        return handled;
    }

    public final com.dorbebex.mage.MAGEADPFManager manager;
    public IBinder remote;
}
