package unnamed;

/**
 * For objects holding resources that must be freed through an explicit call to release.
 */
public interface Releasable {
    /**
     * Release the resources.
     */
    void release();
}
