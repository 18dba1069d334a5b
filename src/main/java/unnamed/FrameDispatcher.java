/*
 * Interface pairing frame-callback posting of a Runnable with a current-thread check.
 */
package unnamed;

public abstract interface FrameDispatcher {
    void postFrameCallback(Runnable runnable);

    boolean isCurrentThread();
}
