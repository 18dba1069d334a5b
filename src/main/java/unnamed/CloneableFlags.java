/*
 * Holds one flag and one counter and copies both field by field through Object.clone; because the
 * class implements Cloneable, the catch branch is unreachable.
 */
package unnamed;

public final class CloneableFlags implements Cloneable {
    public boolean enabled;

    public int count;

    @Override
    public final CloneableFlags clone() {
        try {
            return (CloneableFlags) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e.getMessage(), e);
        }
    }
}
