package unnamed;

/**
 * A listener that a loader holds weakly and notifies of its results.
 */
public interface LoadListenerRef {
}
