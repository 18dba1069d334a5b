/*
 * Creates a single SharedInstance when this class is first initialized.
 */
package unnamed;

final class SharedHolder {
    static final SharedInstance instance = new SharedInstance();
}
