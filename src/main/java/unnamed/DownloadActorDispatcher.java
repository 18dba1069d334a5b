/*
 * Adapts one of three static DownloadApiActorImpl queries to a one-argument function, picked by
 * the kind fixed at construction.
 */
package unnamed;

import com.misadex.download.ipc.DownloadApiActorImpl;

import kotlin.jvm.functions.Function1;

public final class DownloadActorDispatcher implements Function1 {
    public final int kind;

    public final DownloadApiActorImpl actor;

    public DownloadActorDispatcher(DownloadApiActorImpl download, int i) {
        this.kind = i;
        this.actor = download;
    }

    @Override
    public final Object invoke(Object created) {
        // Kind 0 asks for status and 1 for progress; any other value, negatives included, goes to
        // hasDownloadTasks2. The argument must be a String, or the cast throws.
        switch (this.kind) {
            case 0:
                return DownloadApiActorImpl.queryStatus(this.actor, (String) created);
            case 1:
                return DownloadApiActorImpl.queryProgress(this.actor, (String) created);
            default:
                return DownloadApiActorImpl.hasDownloadTasks2(this.actor, (String) created);
        }
    }
}
