/*
 * Keeps named counters and timers in concurrent maps. increment bumps a count. markStart records a
 * start time under a key, and markEnd turns that start into a duration stored under a possibly
 * different key. Reads never lock. Only increment synchronizes, because its get-then-put on counts
 * is not atomic by itself.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.ConcurrentHashMap;

// 计数器和计时器存储
public final class CounterStore {
    private final Object lock;
    private final ConcurrentHashMap counts;
    private final ConcurrentHashMap startTimes;
    private final ConcurrentHashMap durations;

    @VisibleForTesting
    public CounterStore() {
       this.lock = new Object();
       this.counts = new ConcurrentHashMap();
       this.startTimes = new ConcurrentHashMap();
       this.durations = new ConcurrentHashMap();
    }

    public final void increment(String counterName) {
        synchronized(lock){
            // A missing name starts at 1; an existing 4 becomes 5.
            counts.put(counterName, counts.get(counterName)==null?1:(int) counts.get(counterName)+1);
        }

    }

    public final int getCount(String usedSize) {
        Integer boxedUsedSize = (Integer) counts.get(usedSize);
        // Absent counters read as 0.
        return boxedUsedSize==null?0: boxedUsedSize;
    }

    // 获取计时器对应的具体时长
    public final long getDuration(String operation) {
        Long durnTime=(Long) durations.get(operation);
        // -1 means no duration was ever recorded under this name.
        return durnTime ==null?-1L:durnTime;
    }
    // 启动计时器的工作
    public final void markStart(String start, long startTime) {
        startTimes.put(start, startTime);
    }
    // 结束计时器的工作：按 startKey 取出起始时间，时长记在 durationKey 下
    public final void markEnd(String durationKey, String startKey, long endTime) {
        Long startNumber = (Long) startTimes.get(startKey);
        // markEnd without a matching markStart is ignored, so nothing is written.
        if (startNumber == null) {
            return ;
        }
        // Removing the start makes a second markEnd with the same start key a no-op. For example,
        // a start of 1000 and an end of 1250 store 250.
        startTimes.remove(startKey);
        durations.put(durationKey, endTime - startNumber);
    }
}
