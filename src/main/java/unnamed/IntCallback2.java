/*
 * Single-method callback that receives one int index value.
 */
package unnamed;

public interface IntCallback2 {
    void onIndexChanged(int i);
}
