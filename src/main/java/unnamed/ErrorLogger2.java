/*
 * Single-method sink for a throwable, tagged with an id, a millisecond timestamp and a context
 * message.
 */
package unnamed;

public interface ErrorLogger2 {
    void log(int ideaId, long timestampMs, Throwable throwable, String contextualMessage);
}
