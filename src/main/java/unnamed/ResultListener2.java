package unnamed;

/**
 * Result listener
 */
public interface ResultListener2 {
    /**
     * Delivers a result.
     *
     * @param resultInfo Result information.
     */
    void onResult(PlayerMessage resultInfo);
}
