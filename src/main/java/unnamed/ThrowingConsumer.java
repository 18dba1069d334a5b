/*
 * Consumer of one value whose accept may throw checked exceptions.
 */
package unnamed;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
