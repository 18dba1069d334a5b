/*
 * Abstract type declaring getters for a count, an offset, a ratio and an enabled flag.
 */
package unnamed;

public abstract class Measurement2 {
    public abstract int getCount();

    public abstract int getOffset();

    public abstract double getRatio();

    public abstract boolean isEnabled();
}
