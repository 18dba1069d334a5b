/*
 * On each accept, reads the version name and code from source, wraps them in a zzcce and passes it
 * to the AdManager's onVersionInfo.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcce;

final class ResultDispatcher implements Consumer2 {
    private final IVersionInfo source;

    ResultDispatcher(IVersionInfo source) {
        this.source = source;
    }

    @Override
    public final void accept(Object object) throws RemoteException {
        ((AdManager) object).onVersionInfo(new zzcce(source.getVersionName(), source.getVersionCode()));
    }
}
