/*
 * Declares one callback taking an int value and two long attempt counters.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(int value, long attemptNumber, long maxAttempts);
}
