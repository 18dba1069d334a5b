/*
 * Static pass-through that lets the current thread offer its processor time through Thread.yield.
 */
package unnamed;

public class ThreadHelper {
    public static void yield() {
        Thread.yield();
    }
}
