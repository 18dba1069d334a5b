/*
 * Writable extension of DownloadStore for ExoPlayer Download records. It adds putting and removing
 * downloads, plus bulk and per-id state and stop-reason updates. @WorkerThread marks every method
 * for background threads, since each may block on I/O and throw IOException.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.offline.Download;

import java.io.IOException;

@WorkerThread
public interface WritableDownloadIndex extends DownloadStore {
    @Override
    @Nullable
    Download getDownload(String id) throws IOException;

    @Override
    DownloadCursor getDownloads(int... states) throws IOException;

    void putDownload(Download download) throws IOException;

    void removeDownload(String id) throws IOException;

    void setDownloadingStatesToQueued() throws IOException;

    void setStatesToRemoving() throws IOException;

    void setStopReason(int stopReason) throws IOException;

    void setStopReason(String id, int stopReason) throws IOException;
}
