/*
 * Blocking fetch of a URL into a non-null xr2, annotated for worker threads; input and output
 * failures surface as IOException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface SyncFetcher {
    @NonNull
    @WorkerThread
    xr2 fetchSync(@NonNull String url) throws IOException;
}
