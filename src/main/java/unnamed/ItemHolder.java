/*
 * Wraps a single KeyedHashFunction; the int constructor argument is not stored.
 */
package unnamed;

final class ItemHolder {
    public final KeyedHashFunction item;
    public ItemHolder(KeyedHashFunction keyedHashFunction, int i) {
        this.item = keyedHashFunction;
    }
}
