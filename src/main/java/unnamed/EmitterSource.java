package unnamed;

/**
 * Rx's SingleOnSubscribe under the name the merged callback classes use: implementers take the
 * io.reactivex.SingleEmitter, so Single.create accepts them.
 */
public interface EmitterSource<T> extends io.reactivex.SingleOnSubscribe<T> {
}
