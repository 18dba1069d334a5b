/*
 * Holds one static SingletonInstance, created when this class is first initialized.
 */
package unnamed;

final class InstanceHolder7 {
    static final SingletonInstance instance = new SingletonInstance();
}
