package unnamed;

/**
 * An object that produces publisher sources (which is essentially the same as a
 * {@link ObservableSource ObservableSource}) for a certain type {@code T}.
 *
 * @param <T> Type provided by the publisher source.
 */
public interface SourcePublisher<T> {
    /**
     * Returns a publisher source.
     *
     * @return A publisher source.
     */
    ObservableSource<T> publishSource();
}
