/*
 * Returns the shared NoOpSingleton instance as the default SharedComponent.
 */
package unnamed;

public final class Defaults2 {
    public static SharedComponent getDefault() {
        return NoOpSingleton.instance;
    }
}
