/*
 * Mutable public counters: count, index and offset start at zero, bitWidth at 32.
 */
package unnamed;

public final class BitWriterState {
    public int count = 0;
    public int index = 0;
    public int offset = 0;
    public int bitWidth = 32;
}
