/*
 * Reads stored downloads, by state filter or by id, off the main thread; getDownload may return
 * null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.offline.Download;

import java.io.IOException;

@WorkerThread
public interface DownloadStore {
    DownloadEntries getDownloads(int... states) throws IOException;

    @Nullable
    Download getDownload(String id) throws IOException;
}
