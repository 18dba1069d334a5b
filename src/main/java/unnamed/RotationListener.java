/*
 * Callback contract that receives the new int rotation value when rotation changes.
 */
package unnamed;

public interface RotationListener {
    void onRotationChanged(int rotation);
}
