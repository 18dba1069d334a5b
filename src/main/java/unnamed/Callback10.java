package unnamed;

/**
 * Signals completion and carries no result or error.
 */
public interface Callback10 {
    void onComplete();
}
