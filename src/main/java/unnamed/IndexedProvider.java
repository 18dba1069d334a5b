/*
 * Declares a generic lookup that returns a T for an int argument.
 */
package unnamed;

public interface IndexedProvider<T> {
    T get(int i);
}
