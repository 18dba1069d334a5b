package unnamed;

/**
 * Told on the main thread once the download manager has reloaded the stored tasks at init.
 */
public interface RecoverCallback {
    void onRecoverCompleted();
}
