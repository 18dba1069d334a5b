/*
 * Pairs a runnable with a delay in milliseconds and orders such pairs by that delay, smallest
 * first.
 */
package unnamed;

final class ScheduledTask3 implements Comparable {
    final Runnable task;
    final long delayMillis;

    ScheduledTask3(Runnable runnable, long j) {
        super();
        this.task = runnable;
        this.delayMillis = j;
    }

    @Override
    public final int compareTo(Object other) {
        ScheduledTask3 delayedTask = (ScheduledTask3) other;
        long l = delayedTask.delayMillis;
        // Long.compare avoids subtraction overflow; 100 compared with 250 gives a negative result.
        return Long.compare(this.delayMillis, l);
    }
}
