package unnamed;

import com.hihonor.gamecenter.attributionsdk.net.XHttpHelper;

import java.util.concurrent.ThreadFactory;

/**
 * With type 0, target must be a WorkerThreadFactory. With any other type, target must be a String
 * for XHttpHelper. A mismatch throws ClassCastException.
 */
public final class DelegatingThreadFactory implements ThreadFactory {
    public final int type;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return WorkerThreadFactory.createThread((WorkerThreadFactory) obj, runnable);
            default:
                return XHttpHelper.newDaemonThread((String) obj, runnable);
        }
    }

    public DelegatingThreadFactory(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final Object target;
}
