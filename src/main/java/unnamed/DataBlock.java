/*
 * Mutable holder of a label, a count and short samples.
 */
package unnamed;

public class DataBlock {
    public String label;
    public int count;
    public short[] samples;

    public DataBlock() {
    }
}
