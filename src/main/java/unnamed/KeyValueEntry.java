/*
 * Read-only pair view that gives a key and its value as untyped Objects.
 */
package unnamed;

public interface KeyValueEntry {
    Object getKey();

    Object getValue();
}
