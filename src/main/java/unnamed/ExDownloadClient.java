/*
 * Connects the app to a remote download service over Binder and forwards download commands to it.
 * initClient asks a content provider for the service binder, wraps it as DownloadService2, links a
 * death recipient and then calls onBinderReady. The forwarding methods read the remoteService
 * field and skip the remote call when it is null. handDownload first asks the service for the
 * package's current state, which turns the AUTO commands into a pause or a resume. unbindService
 * also runs when the binder dies; it unlinks, unregisters the callback and clears the field, so
 * initClient must run again before any call reaches the service.
 */
package unnamed;

import app.download.aidl.DownloadService2;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.core.app.BundleCompat;

import com.hihonor.gamecenter.exdownload.listener.IDownload;
import com.hihonor.gamecenter.exdownload.listener.RemoteDownloadCallBack;
import com.hihonor.gamecenter.exdownload.utils.DownloadCommand;
import com.hihonor.gamecenter.exdownload.utils.DownloadStatus;
import com.hihonor.gamecenter.exdownload.utils.DownloadType;
import com.hihonor.gamecenter.exdownload.utils.GCLog;
import com.hihonor.gamecenter.externalservice.downloader.ExDownloadRequest;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExDownloadClient extends DownloadClientBase {

    /**
     * Proxy for the remote service. It is null before initClient succeeds and after unbindService,
     * which is exactly what isBinderDead checks.
     */
    @Nullable
    private DownloadService2 remoteService;

    /**
     * Kept so unbindService can unlink the same recipient that linkDeathRecipient registered. It
     * is stored even when linking fails.
     */
    @Nullable
    private IBinder.DeathRecipient deathRecipient;

    private final ExDownloadRequest buildRequest(String pkgName) {
        // Every request carries the target package plus this app's own package name as externalId,
        // so the service can tell which caller issued it.
        ExDownloadRequest request = new ExDownloadRequest();
        request.setPkgName(pkgName);
        request.setExternalId(getContext().getPackageName().toString());
        return request;
    }

    @Override
    public void registerRemoteCallBack() {
        try {
            // Read once into a local, so the null check and the call use the same reference even
            // if the field is cleared in between.
            DownloadService2 downloadService2 = this.remoteService;
            if (downloadService2 != null) {
                // Registers under this app's package name. unbindService later unregisters with
                // the same name and whatever getRemoteCallBack returns at that time.
                downloadService2.registerCallback(getContext().getPackageName(), getRemoteCallBack());
            }
        } catch (Throwable th) {
            // th is never null, so the log line always runs.
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("registerRemoteCallBack Exception: " + thExceptionOrNull);
            }
        }
    }

    @Override
    @Nullable
    public SimpleDownloadInfo findDownloadInfo(@NotNull String pkgName) {
        SimpleDownloadInfo simpleDownloadInfo = null;
        // A null result can mean the service is not bound, the remote call threw, or the service
        // had nothing; handDownload treats every one of these as a resume.
        try {
            DownloadService2 downloadService2 = this.remoteService;
            return downloadService2 != null ? downloadService2.getDownloadInfo(buildRequest(pkgName)) : null;
        } catch (Throwable th) {
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("findDownloadInfo Exception: " + thExceptionOrNull);
            }
            return simpleDownloadInfo;
        }
    }

    public final void initClient() {
        Throwable thExceptionOrNull = null;
        ContentProviderClient contentProviderClientAcquireUnstableContentProviderClient = null;
        GCLog.INSTANCE.d("init ExDownloadClient");
        try {
            // Arguments for the provider call, including this app's package name under externalId.
            Bundle bundle = new Bundle();
            bundle.putString("externalHandSecret", "YOUR_EXTERNAL_HAND_SECRET");
            bundle.putString("externalId", getContext().getPackageName());
            // An unstable client does not tie this process to the provider process. The client is
            // closed on each exit path after it is acquired: both early returns, the success path
            // and the catch block.
            contentProviderClientAcquireUnstableContentProviderClient = getContext().getContentResolver().acquireUnstableContentProviderClient("com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider");
            if (contentProviderClientAcquireUnstableContentProviderClient == null) {
                GCLog.INSTANCE.e("contentProviderClient is null, return");
                return;
            }
            // A null result bundle or a missing binder ends initialization with remoteService
            // still null.
            Bundle bundleCall = contentProviderClientAcquireUnstableContentProviderClient.call("com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider", "get_gcdownloadinstallservice_binder", null, bundle);
            if (bundleCall == null) {
                GCLog.INSTANCE.e("Service Manager is null [Bundle].");
                contentProviderClientAcquireUnstableContentProviderClient.close();
                return;
            }
            IBinder binder = BundleCompat.getBinder(bundleCall, "gcdownloadinstallservice_binder");
            if (binder == null) {
                GCLog.INSTANCE.e("Service Manager is null [getBinder].");
                contentProviderClientAcquireUnstableContentProviderClient.close();
                return;
            }
            // Must be assigned before linkDeathRecipient, which reads this field to find the
            // binder; otherwise no death recipient would be linked.
            this.remoteService = DownloadService2.DownloadServiceStub.asInterface(binder);
            linkDeathRecipient();
            // onBinderReady runs only after the death recipient is linked, so a death from this
            // point on is noticed.
            onBinderReady();
            contentProviderClientAcquireUnstableContentProviderClient.close();
        } catch (Throwable th) {
            // If the failure comes after the binder was wrapped, remoteService stays set even
            // though initialization did not finish.
            thExceptionOrNull = th;
            if (contentProviderClientAcquireUnstableContentProviderClient != null) {
                contentProviderClientAcquireUnstableContentProviderClient.close();
            }
        }
        if (thExceptionOrNull != null) {
            GCLog.INSTANCE.e("IBinder Exception:" + thExceptionOrNull);
        }
    }

    @Override
    @NotNull
    public IDownload gameUsedTime(@NotNull String pkgName, long playStartTime, long playEndTime) {
        // Forwards the play interval unchanged and returns this for chaining, whether or not the
        // call went out.
        try {
            DownloadService2 downloadService2 = this.remoteService;
            if (downloadService2 != null) {
                downloadService2.gameUsedTime(pkgName, playStartTime, playEndTime);
            }
        } catch (Throwable th) {
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("gameUsedTime onFailure:" + thExceptionOrNull);
            }
        }
        return this;
    }

    public final boolean isBinderDead() {
        // True before a successful initClient and after unbindService; it does not probe the
        // remote process itself.
        return this.remoteService == null;
    }

    @Override
    @NotNull
    public IDownload handDownload(@NotNull String pkgName, @NotNull DownloadCommand command, @NotNull String trackingParameter, @Nullable String externalJson, @NotNull DownloadType downloadType) {
        DownloadCommand downloadCommand;
        GCLog.INSTANCE.d("handDownload: " + pkgName + " ,command: " + command + " ,downloadType: " + downloadType);
        // Recorded before the binder check, so the package is remembered even when the command
        // cannot be sent.
        recordPackage(pkgName);
        if (this.remoteService == null) {
            GCLog.INSTANCE.e("binder is died");
            return this;
        }
        // The AUTO variants act as a toggle resolved from the service's state. A state of WAITING,
        // START or DOWNLOADING becomes PAUSE. A state in the isInStatusSet set becomes CONTINUE.
        // Any other state keeps the AUTO command, which the switch below sends as a resume.
        if (command == DownloadCommand.AUTO || command == DownloadCommand.AUTO_NET_UNLIMITED) {
            SimpleDownloadInfo downloadInfo2 = findDownloadInfo(pkgName);
            if (downloadInfo2 != null) {
                downloadCommand = DownloadStatusUtils.isInStatusSet(Integer.valueOf(downloadInfo2.getState())) ? DownloadCommand.CONTINUE : command;
                int state = downloadInfo2.getState();
                // Checked after the status-set test, so an active download is paused even if its
                // state is also in that set.
                if (state == DownloadStatus.WAITING.getStatus() || state == DownloadStatus.START.getStatus() || state == DownloadStatus.DOWNLOADING.getStatus()) {
                    downloadCommand = DownloadCommand.PAUSE;
                }
            } else {
                // With no info available the command resolves to CONTINUE, which is sent as a
                // resume.
                downloadCommand = DownloadCommand.CONTINUE;
            }
        } else {
            downloadCommand = command;
        }
        ExDownloadRequest request = buildRequest(pkgName);
        request.setDownloadType(downloadType.getType());
        try {
            if (externalJson != null) {
                request.setExternalJson(externalJson);
            }
            request.setTrackingParameter(trackingParameter);
            // Uses the caller's original command, not the resolved one. Only the NET_UNLIMITED
            // variants lift the Wi-Fi restriction, so an AUTO_NET_UNLIMITED that resolves to
            // CONTINUE still downloads on any network.
            request.setDownloadInWifi(command != DownloadCommand.AUTO_NET_UNLIMITED && command != DownloadCommand.CONTINUE_NET_UNLIMITED);
            // Each branch re-reads remoteService, since it may have been cleared after the earlier
            // check.
            switch (downloadCommand) {
                case PAUSE: {
                    DownloadService2 downloadService2 = this.remoteService;
                    if (downloadService2 != null) {
                        downloadService2.pauseDownload(request);
                    }
                    break;
                }
                case AUTO:
                case CONTINUE:
                case AUTO_NET_UNLIMITED:
                case CONTINUE_NET_UNLIMITED: {
                    DownloadService2 downloadService2 = this.remoteService;
                    if (downloadService2 != null) {
                        downloadService2.resumeDownload(request);
                    }
                    break;
                }
                case STOP: {
                    DownloadService2 downloadService2 = this.remoteService;
                    if (downloadService2 != null) {
                        downloadService2.cancelDownload(request);
                    }
                    break;
                }
                // Thrown for any other DownloadCommand value. The catch below turns it into a log
                // line, so nothing is sent.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
            // Catches failures from every step, from filling in the request through the remote
            // call. The command is then dropped, leaving only this log line.
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("externalJson onFailure: " + thExceptionOrNull);
            }
        }
        return this;
    }

    @Override
    @NotNull
    public IDownload pullActive(boolean isGcInstallShow) {
        try {
            DownloadService2 downloadService2 = this.remoteService;
            if (downloadService2 != null) {
                downloadService2.pullActive(isGcInstallShow);
            }
        } catch (Throwable th) {
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("pullActive onFailure:" + thExceptionOrNull);
            }
        }

        return this;
    }

    @Override
    @NotNull
    public IDownload stopAMSService(int kMsgWhat2) {
        try {
            DownloadService2 downloadService2 = this.remoteService;
            if (downloadService2 != null) {
                downloadService2.stopAMSService(kMsgWhat2);
            }
        } catch (Throwable th) {
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("stopAMSService onFailure:" + thExceptionOrNull);
            }
        }

        return this;
    }

    @Override
    public void unbindService() {
        // The base class runs first. The shutdown status is then dispatched before the remote side
        // is detached.
        super.unbindService();
        try {
            GCLog.INSTANCE.e("iBinder unbindService");
            notifyShutdown();
            DownloadService2 downloadService2 = this.remoteService;
            if (downloadService2 != null) {
                // Unlinking needs the same recipient object that was linked. If none was stored,
                // the callback is still unregistered.
                IBinder.DeathRecipient deathRecipient = this.deathRecipient;
                if (deathRecipient != null) {
                    IInterface iInterface = this.remoteService;
                    IBinder iBinderAsBinder = iInterface.asBinder();
                    if (iBinderAsBinder != null) {
                        iBinderAsBinder.unlinkToDeath(deathRecipient, 0);
                    }
                }
                downloadService2.unregisterCallback(getContext().getPackageName(), getRemoteCallBack());
            }
        } catch (Throwable th) {
            Throwable thExceptionOrNull = th;
            if (thExceptionOrNull != null) {
                GCLog.INSTANCE.e("unbindService Exception: " + thExceptionOrNull);
            }
        }

        // Runs even if the remote calls above threw, so local callbacks are cleared and the client
        // always ends up unbound.
        RemoteDownloadCallBack callBack = getRemoteCallBack();
        if (callBack != null) {
            callBack.removeAllCallBack();
        }
        setRemoteCallBack((RemoteDownloadCallBack) null);
        // From here on isBinderDead returns true, and every forwarding method skips its remote
        // call until initClient runs again.
        this.remoteService = null;
    }

    // Called from the death recipient when the remote binder dies
    public static final void notifyShutdownOf(ExDownloadClient client) {
        // Static entry point the anonymous recipient uses to reach the private notifyShutdown.
        // binderDied then also calls unbindService, which dispatches the same status again.
        client.notifyShutdown();
    }

    private final void linkDeathRecipient() {
        // Runs when the remote process dies: it reports shutdown and tears the client down through
        // unbindService.
        IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public final void binderDied() {
                GCLog.INSTANCE.e("ensureIServiceManager binderDied");
                ExDownloadClient client = ExDownloadClient.this;
                ExDownloadClient.notifyShutdownOf(client);
                client.unbindService();
            }
        };
        Throwable thExceptionOrNull = null;
        this.deathRecipient = deathRecipient;
        try {
            IInterface iInterface = this.remoteService;
            if (iInterface != null) {
                IBinder iBinderAsBinder = iInterface.asBinder();
                if (iBinderAsBinder != null) {
                    // linkToDeath throws if the binder is already dead; that exception is caught
                    // and logged below.
                    iBinderAsBinder.linkToDeath(deathRecipient, 0);
                }
            }
        } catch (Throwable th) {
            thExceptionOrNull = th;
        }
        if (thExceptionOrNull != null) {
            GCLog.INSTANCE.e("linkToDeath Exception: " + thExceptionOrNull);
        }
    }

    private final void notifyShutdown() {
        // Reports the ONSHUTDOWN code through the base class's status dispatch.
        dispatchStatus(DownloadStatus.ONSHUTDOWN.getStatus());
    }
}
