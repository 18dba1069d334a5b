/*
 * Handler subclass that reports failures raised while handling messages. zza passes any throwable
 * to DeviceUtils2.zzP with the bridge's zzp value and then rethrows it. handleMessage catches
 * exceptions, reports them to the measurement bridge with a fixed label, and does not rethrow.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class SafeHandler extends vna {
    @Override // unnamed.vna
    protected final void zza(Message message) {
        try {
            super.zza(message);
        } catch (Throwable th) {
            ServiceLocator4.getEventLogger();
            DeviceUtils2.zzP(ServiceLocator4.getMeasurementBridge().zzp(), th);
            throw th;
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        try {
            super.handleMessage(message);
        } catch (Exception e) {
            // Catching here stops a failing message from ending the looper, but Errors are not
            // caught and still propagate.
            ServiceLocator4.getMeasurementBridge().zzg(e, "AdMobHandler.handleMessage");
        }
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }
}
