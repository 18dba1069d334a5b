/*
 * Holds nothing: the constructor accepts an owner and ignores it.
 */
package unnamed;

public final class NoopHolder {
    public NoopHolder(HolderOwner owner) {
    }
}
