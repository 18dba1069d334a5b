/*
 * A single-method callback that is given a non-null x90 and may throw checked exceptions.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface EmitterHandler {

    void subscribe(@NonNull x90 emitter) throws Exception;
}
