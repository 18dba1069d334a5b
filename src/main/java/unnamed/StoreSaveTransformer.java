/*
 * Asynchronous step that ignores the incoming list, starts an asynchronous save of the captured
 * request in the FileBackedStore, and returns that save's future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

final class StoreSaveTransformer implements AsyncTransformer {
    private final FileBackedStore store;
    private final com.google.android.gms.internal.ads.zo request;

    StoreSaveTransformer(FileBackedStore fileBackedStore, com.google.android.gms.internal.ads.zo request) {
        this.store = fileBackedStore;
        this.request = request;
    }

    @Override // unnamed.AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) {
        List list = (List) obj;
        return this.store.saveAsyncCopy(this.request);
    }
}
