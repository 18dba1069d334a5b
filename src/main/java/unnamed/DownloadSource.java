/*
 * Defers a download until subscription: each subscribe hands the stored owner, the new emitter,
 * the download info and the forceRefresh flag to DownloadCommandManager.subscribeDownload.
 */
package unnamed;

import com.hihonor.android.thememanager.common.DownloadInfo;

public final class DownloadSource implements Publisher {
    public final DownloadInfo downloadInfo;
    public final boolean forceRefresh;
    public final DownloadCommandManager owner;

    public DownloadSource(DownloadCommandManager owner, DownloadInfo downloadInfo, boolean forceRefresh) {
        this.owner = owner;
        this.downloadInfo = downloadInfo;
        this.forceRefresh = forceRefresh;
    }

    /**
     * The fields are final, so repeated subscriptions pass the same references and flag.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        boolean forceRefresh = this.forceRefresh;
        DownloadCommandManager.subscribeDownload(this.owner, emitter, this.downloadInfo, forceRefresh);
    }
}
