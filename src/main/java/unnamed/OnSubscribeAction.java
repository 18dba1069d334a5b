package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Single abstract method, so a lambda can implement this interface.
 */
public interface OnSubscribeAction<T> {

    /**
     * Receives the emitter through which signals are generated.
     *
     * @param emitter the emitter
     * @throws Exception on error
     */
    void subscribe(@NonNull SubscribeEmitter<T> emitter) throws Exception;
}
