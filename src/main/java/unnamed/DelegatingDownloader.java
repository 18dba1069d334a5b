/*
 * Wraps another DownloadItemCommand and forwards abort, download and download-info calls to it. A
 * subclass can override one method and keep the others delegated.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.common.DownloadInfo;

public class DelegatingDownloader extends DownloadItemCommand {
    private final DownloadItemCommand delegate;

    public DelegatingDownloader(@NonNull DownloadItemCommand downloadItem) {
        // Takes its Context from the wrapped item, so downloadItem must not be null.
        super(downloadItem.getContext());
        this.delegate = downloadItem;
    }

    @Override
    public void abortDownload() {
        this.delegate.abortDownload();
    }

    @Override
    public void downloadItem() {
        this.delegate.downloadItem();
    }

    @Override
    public DownloadInfo getDownloadInfo() {
        return this.delegate.getDownloadInfo();
    }

    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.delegate.setDownloadInfo(downloadInfo);
    }
}
