/*
 * Keeps one IVersionInfo and, when applied, passes it to the given AdCallback through zzi.
 */
package unnamed;

import android.os.RemoteException;

final class ParamConsumer
implements Consumer2 {
    private final IVersionInfo payload;

    ParamConsumer(IVersionInfo iVersionInfo) {
        this.payload = iVersionInfo;
    }

    @Override
    public final void zza(Object object) throws RemoteException {
        ((AdCallback)object).zzi(this.payload);
    }
}
