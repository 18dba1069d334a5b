/*
 * Single-method callback with a no-argument run that returns nothing.
 */
package unnamed;

public interface Runnable2 {
    public abstract void run();
}
