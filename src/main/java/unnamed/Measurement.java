/*
 * An abstract value that exposes a time in milliseconds and a count, both supplied by subclasses.
 */
package unnamed;

public abstract class Measurement {

    public abstract long getTimeMillis();

    public abstract int getCount();

}
