/*
 * Immutable holder for a single int value set at construction.
 */
package unnamed;

public final class ValueHolder5 {
    public final int value;

    public ValueHolder5(int i, int i2, boolean z) {
        this.value = i;
    }
}
