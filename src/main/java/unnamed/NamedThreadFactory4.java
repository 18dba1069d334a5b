/*
 * Creates threads through one of five helpers chosen by kind, passing argument as a String for
 * kinds 0 to 3 and as a ThreadSource otherwise.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory4 implements ThreadFactory {
    public final int kind;
    public final Object argument;

    public NamedThreadFactory4(Object argument, int i) {
        this.kind = i;
        this.argument = argument;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int kind = this.kind;
        Object argument = this.argument;
        // Any kind other than 0 to 3, including negative values, falls to the default branch,
        // where argument must be a ThreadSource or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return ArrayUtil3.newThread((String) argument, runnable);
            case 1:
                return IntStringUtils.newThread((String) argument, runnable);
            case 2:
                return IntStringUtils.newWorkerThread((String) argument, runnable);
            case 3:
                return yads.ThreadFactories.newThread((String) argument, runnable);
            default:
                return ThreadSource.newThread((ThreadSource) argument, runnable);
        }
    }
}
