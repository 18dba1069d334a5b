package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The case of DelegatingThreadFactory that nothing of the tree constructs it for: type 0, a
 * WorkerThreadFactory target (a class the tree does not hold). Left out of the build
 * (tools/left-out.txt); DelegatingThreadFactory keeps XHttpHelper's daemon threads.
 */
public final class DelegatingThreadFactoryOtherCases implements ThreadFactory {
    public final int type;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Object obj = this.target;
        return WorkerThreadFactory.createThread((WorkerThreadFactory) obj, runnable);
    }

    public DelegatingThreadFactoryOtherCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final Object target;
}
