/*
 * Declares read access to downloads, either by id or by any number of states. It is marked for
 * worker threads, and its lookups may throw IOException.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;

import java.io.IOException;

@WorkerThread
@UnstableApi
public interface DownloadSource2 {
    @Nullable
    Download getDownload(String id) throws IOException;

    DownloadCursor getDownloads(int... states) throws IOException;
}
