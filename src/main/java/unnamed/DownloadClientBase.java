package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.exdownload.listener.DownloadCallBack;
import com.hihonor.gamecenter.exdownload.listener.IDownload;
import com.hihonor.gamecenter.exdownload.listener.RemoteDownloadCallBack;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.Map;

/**
 * Keeps the callbacks of a download client in one RemoteDownloadCallBack, which the subclass
 * registers with the remote service once it has a binder.
 */
public abstract class DownloadClientBase implements IDownload {

    private RemoteDownloadCallBack remoteCallBack;

    private final Handler unbindHandler = new Handler(Looper.getMainLooper());

    private final Runnable autoUnbind = this::unbindService;

    public abstract void registerRemoteCallBack();

    public Context getContext() {
        return ContextHolder.getContext();
    }

    public RemoteDownloadCallBack getRemoteCallBack() {
        return remoteCallBack;
    }

    public void setRemoteCallBack(RemoteDownloadCallBack callBack) {
        remoteCallBack = callBack;
    }

    private RemoteDownloadCallBack ensureRemoteCallBack() {
        if (remoteCallBack == null) {
            remoteCallBack = new RemoteDownloadCallBack();
            registerRemoteCallBack();
        }
        return remoteCallBack;
    }

    /**
     * Called by the subclass once the service is bound, so callbacks added before are registered.
     */
    protected void onBinderReady() {
        if (remoteCallBack != null) {
            registerRemoteCallBack();
        }
    }

    @Override
    public void setCallBack(DownloadCallBack callback) {
        ensureRemoteCallBack().setAllCallBack(callback);
    }

    @Override
    public void addCallBack(String pkgName, DownloadCallBack callback) {
        ensureRemoteCallBack().addCallBack(pkgName, callback);
    }

    @Override
    public void registerAllCallBack(DownloadCallBack callback) {
        ensureRemoteCallBack().setAllCallBack(callback);
    }

    @Override
    public void removeCallBack(String pkgName) {
        if (remoteCallBack != null) {
            remoteCallBack.removeCallBack(pkgName);
        }
    }

    @Override
    public void unregisterAllCallback() {
        if (remoteCallBack != null) {
            remoteCallBack.removeAllCallBack();
        }
    }

    /**
     * Publishes status as the state of every package that has a callback, and to the callback
     * for all packages with an empty package name.
     */
    protected void dispatchStatus(int status) {
        RemoteDownloadCallBack callBack = remoteCallBack;
        if (callBack == null) {
            return;
        }
        for (Map.Entry<String, DownloadCallBack> entry : callBack.getCallBackMap().entrySet()) {
            SimpleDownloadInfo info = new SimpleDownloadInfo();
            info.setPkgName(entry.getKey());
            info.setState(status);
            entry.getValue().onPublish(info);
        }
        DownloadCallBack all = callBack.getAllCallBack();
        if (all != null) {
            SimpleDownloadInfo info = new SimpleDownloadInfo();
            info.setState(status);
            all.onPublish(info);
        }
    }

    /**
     * Each download handed to the service restarts the auto-unbind timer: the service is unbound
     * once no download was handed for the configured time (DeepLinkHelper.getAutoUnbindTime; -1,
     * a non-positive setting, keeps it bound).
     */
    protected void recordPackage(String pkgName) {
        unbindHandler.removeCallbacks(autoUnbind);
        long delay = DeepLinkHelper.INSTANCE.getAutoUnbindTime();
        if (delay > 0) {
            unbindHandler.postDelayed(autoUnbind, delay);
        }
    }

    /**
     * The base part of the teardown: a pending auto-unbind is dropped.
     */
    @Override
    public void unbindService() {
        unbindHandler.removeCallbacks(autoUnbind);
    }
}
