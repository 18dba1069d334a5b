/*
 * Mutable retry settings with defaults of a 100 ms base delay, a 50 ms increment and 3 maximum
 * attempts, plus an HTTPS-intercept flag that starts off.
 */
package unnamed;

public class RetryPolicy2 {

    private long baseDelayMs = 100;
    private long incrementDelayMs = 50;
    private int maximumAttempts = 3;
    private boolean enableHttpsIntercept = false;

    public long getBaseDelayTimeMs() {
        return baseDelayMs;
    }

    public long getIncrementDelayMs() {
        return incrementDelayMs;
    }

    public boolean isEnableHTTPSIntercept() {
        return enableHttpsIntercept;
    }

    /**
     * This setter returns void, unlike the delay and attempt setters, so it cannot be chained.
     */
    public void setEnableHTTPSIntercept(boolean enable) {
        enableHttpsIntercept = enable;
    }

    public int getMaximumAttempts() {
        return maximumAttempts;
    }

    /**
     * Returns this so calls chain, as in new
     * RetryPolicy2().setBaseDelayTimeMs(200).setMaximumAttempts(5). Values are stored without
     * range checks.
     */
    public RetryPolicy2 setBaseDelayTimeMs(long baseDelayMs) {
        this.baseDelayMs = baseDelayMs;
        return this;
    }

    public RetryPolicy2 setMaximumAttempts(int maximumAttempts) {
        this.maximumAttempts = maximumAttempts;
        return this;
    }

    public RetryPolicy2 setIncrementDelayMs(long incrementDelayMs) {
        this.incrementDelayMs = incrementDelayMs;
        return this;
    }

}
