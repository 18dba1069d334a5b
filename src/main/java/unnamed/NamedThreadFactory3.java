/*
 * Creates threads from the platform default factory and wraps each task in a RunnableWrapper.
 * Every thread is named with a fixed prefix plus a running index, such as "worker[0]" then
 * "worker[1]".
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@KeepForSdk
public class NamedThreadFactory3 implements ThreadFactory {
    /**
     * Next index to hand out; it is atomic so concurrent newThread calls never share a number.
     */
    private final AtomicInteger counter;
    private final String name;
    private final ThreadFactory baseFactory;

    @KeepForSdk
    public NamedThreadFactory3(@NonNull String str) {
        this.counter = new AtomicInteger();
        this.baseFactory = Executors.defaultThreadFactory();
        Preconditions3.checkNotNull(str, "Name must not be null");
        this.name = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        RunnableWrapper wrapped = new RunnableWrapper(runnable, 0);
        Thread newThread = this.baseFactory.newThread(wrapped);
        // getAndIncrement returns the old value, so numbering starts at 0.
        int andIncrement = this.counter.getAndIncrement();
        String str = this.name;
        // The capacity is exact: the name, two brackets and the digits. For example, "io" with
        // index 12 needs 2 + 1 + 2 + 1 = 6 chars.
        StringBuilder sb = new StringBuilder(str.length() + 1 + String.valueOf(andIncrement).length() + 1);
        sb.append(str);
        sb.append("[");
        sb.append(andIncrement);
        sb.append("]");
        newThread.setName(sb.toString());
        return newThread;
    }
}
