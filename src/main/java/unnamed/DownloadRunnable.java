/*
 * Deferred task carrying one download progress update. When run, it forwards the package name,
 * ratio, task id, size, url and file path to a static notifyDownloadUpdate on either
 * MarketDownloader or BaseMarketDownloader, as chosen by kind.
 */
package unnamed;

import com.hihonor.adsdk.base.download.marketdownload.BaseMarketDownloader;
import com.hihonor.adsdk.oversea.base.download.marketdownload.MarketDownloader;

public final class DownloadRunnable implements Runnable {
    /**
     * A value of 0 routes to MarketDownloader; any other value routes to BaseMarketDownloader. The
     * target must be an instance of the chosen class, or run throws ClassCastException.
     */
    public final int kind;
    public final String packageName;
    public final double ratio;
    public final int taskId;
    public final Object target;
    public final String filePath;
    public final int sizeBytes;
    public final String url;

    /**
     * The last int sets kind, not a size, and url comes before filePath. The notify methods take
     * ratio before taskId and sizeBytes, which differs from this constructor's order.
     */
    public DownloadRunnable(Object obj, int i, String str, int i2, double d, String str2, String str3, int i3) {
        this.kind = i3;
        this.target = obj;
        this.taskId = i;
        this.packageName = str;
        this.sizeBytes = i2;
        this.ratio = d;
        this.url = str2;
        this.filePath = str3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int i = sizeBytes;
                double d = ratio;
                MarketDownloader marketDownloader = (MarketDownloader) target;
                int i2 = taskId;
                MarketDownloader.notifyDownloadUpdate(marketDownloader, packageName, d, i2, i, url, filePath);
                return;
            default:
                int i3 = sizeBytes;
                double d2 = ratio;
                BaseMarketDownloader baseMarketDownloader = (BaseMarketDownloader) target;
                int i4 = taskId;
                BaseMarketDownloader.notifyDownloadUpdate(baseMarketDownloader, packageName, d2, i4, i3, url, filePath);
                return;
        }
    }
}
