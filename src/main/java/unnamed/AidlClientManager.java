/*
 * Lazily creates one shared client per process that binds to a remote account service through the
 * base class. onServiceBound stores the interface converted from the binder and clearService drops
 * it, so getService returns null until a bind has happened and again after a clear.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;

import ipc.cloudaccount.CloudAccount;

/**
 * AIDL客户端管理类
 *
 */
public class AidlClientManager extends AidlClientManagerBase {
    private static volatile AidlClientManager instance;
    private CloudAccount aidlService;

    private AidlClientManager(Context context) {
        super(context);
    }

    /**
     * A null context returns null without creating the instance; otherwise the first non-null
     * context builds the singleton and later contexts are ignored.
     */
    public static AidlClientManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (AidlClientManager.class) {
                if (instance == null) {
                    LogUtil3.log("BaseAIDLClientManager", "AIDLClientManager init", true);
                    instance = new AidlClientManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected final void clearService() {
        synchronized (lock) {
            aidlService = null;
        }
    }

    @Override
    protected final void onServiceBound(IBinder iBinder) {
        aidlService = CloudAccount.CloudAccountStub.asInterface(iBinder);
    }

    public CloudAccount getService() {
        return aidlService;
    }

    @Override
    protected final String getClientTag() {
        return MagicProvider.resolveClientTag(context);
    }
}
