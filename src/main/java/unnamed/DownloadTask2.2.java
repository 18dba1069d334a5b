/*
 * Runnable that carries an index, a name and a path and, when run, forwards them to one of two
 * static methods chosen by mode. Mode 0 calls DownloadService.reportDownloadStateWithRetry, and
 * any other mode calls McSingle.applyLoginResult.
 */
package unnamed;

import com.hihonor.android.thememanager.downloader.DownloadService;
import com.hihonor.membercard.McSingle;

public final class DownloadTask2 implements Runnable {
    public final int mode;
    public final int index;
    public final String name;
    public final String path;

    /**
     * mode comes last here but is checked first in run.
     */
    public DownloadTask2(int index, String name, String path, int mode) {
        this.mode = mode;
        this.index = index;
        this.name = name;
        this.path = path;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                DownloadService.reportDownloadStateWithRetry(this.index, this.name, this.path);
                return;
            // Every mode other than 0, including negative values, takes this branch.
            default:
                McSingle.applyLoginResult(this.index, this.name, this.path);
                return;
        }
    }
}
