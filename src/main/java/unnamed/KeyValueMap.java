/*
 * Empty generic marker interface typed by key and value.
 */
package unnamed;

public interface KeyValueMap<K, V> {
}
