package unnamed;

import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {

    /**
     * Implementations may throw any checked exception, so callers must catch or propagate it.
     */
    void subscribe(@NonNull SourceEmitter<T> subscriber) throws Exception;
}
