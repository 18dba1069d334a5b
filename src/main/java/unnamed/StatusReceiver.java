/*
 * Callback contract for status values: CPU use rate and device time as strings, flashlight and
 * rotation state as ints.
 */
package unnamed;

public interface StatusReceiver {
    void setCpuUseRate(String rate);
    void setDeviceTime(String time);
    void setFlashlightState(int state);
    void setAutomaticRotaryState(int state);
}
