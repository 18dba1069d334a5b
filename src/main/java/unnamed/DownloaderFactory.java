/*
 * Builds a Downloader for a given DownloadRequest, leaving the choice of downloader to
 * implementations.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.Downloader;

public interface DownloaderFactory {
    Downloader createDownloader(DownloadRequest request);
}
