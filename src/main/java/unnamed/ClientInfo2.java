package unnamed;

import com.hihonor.dlinstall.DownloadInstallListener;

/**
 * A game's download task as the app market's installer reports to it: the download and install
 * events of DownloadInstallListener, and a download the market holds for mobile data.
 */
public interface ClientInfo2 extends DownloadInstallListener {
    void onTrafficDownload(int channel, String pkgName);
}
