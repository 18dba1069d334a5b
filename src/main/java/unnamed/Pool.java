/*
 * Declares a pool that hands out a value through get and can be freed.
 */
package unnamed;

public interface Pool<T> {
    void free();
    T get();
}
