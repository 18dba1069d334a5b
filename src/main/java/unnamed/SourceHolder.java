/*
 * Exposes a single DataSource6 of element type T through source().
 */
package unnamed;

public interface SourceHolder<T> {
    DataSource6<T> source();
}
