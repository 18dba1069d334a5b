/*
 * Base for API calls that report their outcome through a ResultTaskSource. Subclasses implement
 * doExecute, and execute turns any failure into an exception on that source: remote errors become
 * an ApiException built from a Status, and runtime errors are passed on unchanged.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

abstract class ApiCallTask extends ApiCallBase {
    protected final ResultTaskSource completionSource;

    public ApiCallTask(int i2, ResultTaskSource resultTaskSource) {
        super(i2);
        this.completionSource = resultTaskSource;
    }

    protected abstract void doExecute(ClientConnection clientConnection) throws RemoteException;

    @Override // unnamed.ApiCallBase
    public final void setFailure(@NonNull Status status) {
        this.completionSource.trySetException(new ApiException(status));
    }

    @Override // unnamed.ApiCallBase
    public final void setException(@NonNull Exception exc) {
        this.completionSource.trySetException(exc);
    }

    @Override // unnamed.ApiCallBase
    public final void execute(ClientConnection clientConnection) throws DeadObjectException {
        try {
            doExecute(clientConnection);
        } catch (DeadObjectException e) {
            setFailure(ResultCallbacks.statusFromException(e));
            throw e;
        } catch (RemoteException e2) {
            setFailure(ResultCallbacks.statusFromException(e2));
        } catch (RuntimeException e3) {
            setException(e3);
        }
    }

    /**
     * Does nothing here. The method is not final, so subclasses may override it.
     */
    @Override // unnamed.ApiCallBase
    public void onListenerRemoved(@NonNull ConnectionState state, boolean z) {
    }
}
