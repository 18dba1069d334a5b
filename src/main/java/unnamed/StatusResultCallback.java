/*
 * Receives an integer status code through zab, wraps it in a Status and hands it to the result
 * holder, so zab(0) sets new Status(0).
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback extends com.google.android.gms.common.internal.service.zaa {
    private final ResultHolder5 resultHolder;

    public StatusResultCallback(ResultHolder5 resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void zab(int statusCode) throws RemoteException {
        Status status = new Status(statusCode);
        this.resultHolder.setResult(status);
    }
}
