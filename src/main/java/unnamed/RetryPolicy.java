package unnamed;

import java.io.IOException;

/**
 * Decides whether a failed request is sent again: it is, until the attempts reach the maximum.
 */
public class RetryPolicy {
    private final int maxRetries;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean retryRequest(IOException exception, int executionCount) {
        return executionCount <= maxRetries;
    }
}
