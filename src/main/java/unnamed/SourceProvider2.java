/*
 * Supplies a Subscribable source of T values when asked.
 */
package unnamed;

public interface SourceProvider2<T> {
    Subscribable<T> source();
}
