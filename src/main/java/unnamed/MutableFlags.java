/*
 * Holds two public boolean flags and can be copied with clone.
 */
package unnamed;

public final class MutableFlags implements Cloneable {
    public boolean initialized;
    public boolean dirty;

    @Override
    public final MutableFlags clone() {
        try {
            return (MutableFlags) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable and super.clone
            // therefore does not throw.
            throw new AssertionError();
        }
    }
}
