/*
 * Immutable holder that keeps only the fourth of its nine constructor integers.
 */
package unnamed;

public final class ParamsHolder {
    public final int value;

    public ParamsHolder(int first, int second, int third, int value, int fifth, int sixth, int seventh, int eighth, int ninth) {
        this.value = value;
    }
}
