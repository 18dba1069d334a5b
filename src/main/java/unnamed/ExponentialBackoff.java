package unnamed;

import java.util.Random;

/**
 * An object which implements an exponential backoff strategy.
 */

public final class ExponentialBackoff {
    private final long initialBackoff;

    private final long maxBackoff;

    private final double multiplier;

    private final double jitterFactor;

    private long currentBackoff;

    private long nextAttemptTime;

    private long attempts;

    private long minRetries = 5L;

    private final Clock3 clock;

    private final Random random = new Random();

    public ExponentialBackoff(long baseDelayMs, double multiplier, long maxDelayMs, double jitterFactor,
                              Clock3 clock) {
        this.nextAttemptTime = 0;
        this.initialBackoff = baseDelayMs;
        this.maxBackoff = maxDelayMs;
        this.multiplier = multiplier;
        this.jitterFactor = jitterFactor;
        this.attempts = 0;
        this.clock = clock;
        reset();
    }

    /**
     * Resets the exponential backoff strategy to no delay.
     */
    public final void reset() {
        currentBackoff = initialBackoff;
        attempts = 0;
        // A nextAttemptTime of 0 makes isWaiting false at once.
        nextAttemptTime = 0;
    }

    /**
     * Returns a value with jitter that corresponds to the current backoff amount.
     * Subsequent calls to computeDelay without backOff or reset between them can return different
     * values.
     */
    public final long computeDelay() {
        // The delay is uniform within jitterFactor of the backoff. For 1000 and 0.2 it ranges 800..1200 inclusive;
        // the +1 makes 1200 reachable.
        double jitter = jitterFactor * currentBackoff;
        long min = (long) (currentBackoff - jitter);
        long max = (long) (currentBackoff + jitter);
        return min + (long) (random.nextDouble() * (max - min + 1));
    }

    /**
     * Schedules the next attempt and multiplies the backoff, up to the maximum.
     */

    public final void backOff() {
        long delay = computeDelay();
        nextAttemptTime = clock.currentTimeMillis() + delay;
        // The delay uses the backoff from before multiplying, so the first wait is near the initial
        // value: with multiplier 2, 1000, then 2000, 4000, and so on up to maxBackoff.
        currentBackoff = Math.min((long) (multiplier * currentBackoff), maxBackoff);
        attempts = attempts + 1;
    }

    /**
     * Whether the exponential backoff strategy is currently waiting.
     */
    public final boolean isWaiting() {
        return clock.currentTimeMillis() < nextAttemptTime;
    }

    /**
     * Whether enough attempts were made and the backoff has reached its maximum.
     */
    public final boolean isReadyToRetry() {
        // A negative configured minimum means never ready.
        if (ServiceRegistry.getThirdStore().getValue(ConfigKeys.BACKOFF_MIN_ATTEMPTS) < 0) {
            return false;
        } else {
            // Needs attempts strictly above max(minRetries, config) with the backoff at its cap.
            // With minRetries 5 and config 3, six backOff calls are needed.
            return attempts > Math.max(minRetries, ServiceRegistry.getThirdStore().getValue(ConfigKeys.BACKOFF_MIN_ATTEMPTS))
                    && currentBackoff >= maxBackoff;
        }
    }

    public final synchronized void setMinRetries(int value) {
        // Zero or negative values are rejected.
        Preconditions3.checkArgument(value > 0);
        minRetries = value;
    }

}
