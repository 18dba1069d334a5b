/*
 * Wraps a GcDownloadInstaller so callers can look up download info for a package, start, pause or
 * stop its download, and register callbacks per package name. init() builds the installer and
 * registers it with the library. init() must run before any other method, because each of them
 * calls through downloadInstaller, which stays null until then. Every command is sent as a
 * CLICK-type request that carries the caller's commandFrom and extraInfo unchanged.
 */
package unnamed;

import android.content.Context;

import com.hihonor.gamecenter.exdownload.GcDownloadInstaller;
import com.hihonor.gamecenter.exdownload.listener.DownloadCallBack;
import com.hihonor.gamecenter.exdownload.utils.DownloadCommand;
import com.hihonor.gamecenter.exdownload.utils.DownloadType;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

public class GameCenterDownloadImpl implements FileOperationCallback {
    private GcDownloadInstaller downloadInstaller;

    public void init(Context context, boolean debug) {
        AppLog.d("GameCenterDownloadImpl", "init debug=" + debug);
        GcDownloadInstaller.Builder builder = new GcDownloadInstaller.Builder();
        // The auto-unbind time is 5 × 60 × 1000 = 300000 ms, and the debug flag decides whether
        // the library logs.
        builder.enableLog(debug).setAutoUnbindServiceTime(5 * 60 * 1000L);
        downloadInstaller = builder.build();
        // A second init() builds and registers a new installer, replacing the one held in
        // downloadInstaller.
        GcDownloadInstaller.Companion.init(downloadInstaller, context);
    }

    public SimpleDownloadInfo getDownloadInfo(String packageName) {
        AppLog.d("GameCenterDownloadImpl", "findDownloadInfo");
        // Returns whatever the installer reports for the package; nothing is cached here.
        return downloadInstaller.findDownloadInfo(packageName);
    }

    @Override
    public void shareText(Context context, String packageName, String commandFrom, String extraInfo) {
        AppLog.d("GameCenterDownloadImpl", "pause");
        // Sends PAUSE for the package; the Context argument is not used.
        downloadInstaller.handDownload(packageName, DownloadCommand.PAUSE, commandFrom, extraInfo
            , DownloadType.CLICK);
    }

    @Override
    public void shareImage(Context context, String packageName, String commandFrom, String extraInfo) {
        AppLog.d("GameCenterDownloadImpl", "cancel");
        // Sends STOP for the package; the Context is not used here either.
        downloadInstaller.handDownload(packageName, DownloadCommand.STOP, commandFrom, extraInfo, DownloadType.CLICK);
    }

    @Override
    public void shareWithOptions(Context context, boolean supportTel, String packageName, String commandFrom,
        String extraInfo) {
        AppLog.d("GameCenterDownloadImpl", "start supportTel=" + supportTel);
        // supportTel true selects AUTO_NET_UNLIMITED and false selects AUTO; these are the only
        // two commands this method can send.
        downloadInstaller.handDownload(packageName,
            supportTel ? DownloadCommand.AUTO_NET_UNLIMITED : DownloadCommand.AUTO,
            commandFrom, extraInfo, DownloadType.CLICK);
    }

    public void removeDownloadCallBack(String packageName){
        AppLog.d("GameCenterDownloadImpl", "removeCallBack");
        downloadInstaller.removeCallBack(packageName);
    }
    public void addDownloadCallBack(String packageName, DownloadCallBack downloadCallBack){
        AppLog.d("GameCenterDownloadImpl", "addCallBack");
        // Callbacks are added and removed by package name, through removeDownloadCallBack above
        // and this method.
        downloadInstaller.addCallBack(packageName, downloadCallBack);
    }
}
