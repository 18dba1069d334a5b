/*
 * Logging contract with debug, warning and error levels. error always takes a Throwable; the other
 * levels take one optionally.
 */
package unnamed;

public interface Logger2 {
    void debug(String message);

    void debug(String message, Throwable throwable);

    void error(String message, Throwable throwable);

    void warning(String message);

    void warning(String message, Throwable throwable);
}
