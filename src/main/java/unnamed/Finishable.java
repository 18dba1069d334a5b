/*
 * Declares a single no-argument callback that returns no result.
 */
package unnamed;

public interface Finishable {
    void run();
}
