package unnamed;

import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * One command for the HOS service: the remote method, its JSON parameter, the binder that gets the
 * result (null when the caller wants none) and whether the parameter is sent compressed.
 * AppServices queues these and RemoteCommandCoroutine hands them to ISDKServiceInterface.callRemote.
 */
public final class EnqueueRequest {
    public final String method;
    @Nullable
    public final String param;
    @Nullable
    public final IBinder callback;
    public final boolean flag;

    public EnqueueRequest(String method, @Nullable String param, @Nullable IBinder callback, boolean flag) {
        this.method = method;
        this.param = param;
        this.callback = callback;
        this.flag = flag;
    }

}
