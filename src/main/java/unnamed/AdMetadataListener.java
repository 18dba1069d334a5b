package unnamed;

/**
 * The callback carries no payload. It only signals that the metadata changed.
 */
public interface AdMetadataListener {
    /**
     * Called when the ad metadata has changed.
     */
    void onAdMetadataChanged();
}
