package unnamed;

/**
 * Callback that reports a success flag with a code, plus a timeout notice that does nothing unless
 * overridden.
 */
public interface ResultCallback17 {
    void result(boolean success, int code);

    default void timeout() {
    }
}
