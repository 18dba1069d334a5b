/*
 * Callback contract for an app update flow. It has a response callback inherited from
 * CallListener, status callbacks for each download and install stage, and one callback for the
 * service shutting down.
 */
package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;

public interface DownloadListener2 extends CallListener {

    /**
     * Redeclares the inherited callback so it is part of this contract's full set of stages.
     */
    @Override
    void onCall(AppResponseInfo info);

    void onDownloadWaiting(AppStatusInfo info);

    void onDownloadStart(AppStatusInfo info);

    void onDownloadProgress(AppStatusInfo info);

    void onDownloadSuccess(AppStatusInfo info);

    void onDownloadFail(AppStatusInfo info);

    void onDownloadPause(AppStatusInfo statusInfo);

    void onInstallStart(AppStatusInfo info);

    void onInstallSuccess(AppStatusInfo info);

    void onInstallFail(AppStatusInfo info);

    void onDownloadInstallCancel(AppStatusInfo info);

    void onServiceShutdown();
}
