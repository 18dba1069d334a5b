package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Represents a basic Single source base interface, consumable via an {@link SingleObserver}.
 *
 * @param <T> the value type
 */
public interface SingleSource<T> {

    /**
     * Subscribes the given SingleObserver to this SingleSource instance.
     *
     * @param observer the SingleObserver, not {@code null}
     */
    void subscribe(@NonNull SingleObserver<? super T> observer);

}
