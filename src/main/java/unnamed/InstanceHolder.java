/*
 * Holds the single SharedInstance, created when this holder class is initialized.
 */
package unnamed;

final class InstanceHolder {
    static final SharedInstance INSTANCE = new SharedInstance();
}
