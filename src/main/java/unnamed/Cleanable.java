/*
 * Declares a single no-argument cleanUp callback for implementers to run when asked.
 */
package unnamed;

public interface Cleanable {
    void cleanUp();
}
