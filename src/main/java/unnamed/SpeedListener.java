/*
 * Callback that receives each measured speed as a float value.
 */
package unnamed;

public interface SpeedListener {
    void onSpeedMeasured(float f);
}
