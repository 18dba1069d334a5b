package unnamed;

import com.hihonor.gamecenter.attributionsdk.net.XHttpHelper;

import java.util.concurrent.ThreadFactory;

/**
 * The target must be a String, the name prefix for XHttpHelper's daemon threads. The type-0 case
 * (a WorkerThreadFactory target) stands in DelegatingThreadFactoryOtherCases.java (left out).
 */
public final class DelegatingThreadFactory implements ThreadFactory {
    public final int type;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Object obj = this.target;
        return XHttpHelper.newDaemonThread((String) obj, runnable);
    }

    public DelegatingThreadFactory(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final Object target;
}
