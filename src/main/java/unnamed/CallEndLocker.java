/*
 * Declares paired lock and unlock operations on an OkHttp Call.
 */
package unnamed;

import androidx.annotation.NonNull;

import okhttp3.Call;

public interface CallEndLocker {
    void setCallEndLock(@NonNull Call call);

    void setCallEndUnlock(@NonNull Call call);
}
