/*
 * Holds a target, key and value and forwards all three to reportEvent on whatever service it is
 * invoked with.
 */
package unnamed;

import android.os.RemoteException;

final class CallbackAdapter5 implements Consumer2 {
    private final IVersionInfo target;
    private final String key;
    private final String value;

    CallbackAdapter5(
            IVersionInfo target,
            String key,
            String value) {
        this.target = target;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void invoke(Object service) throws RemoteException {
        ((ServiceReportProxy)service).reportEvent(this.target, this.key, this.value);
    }
}
