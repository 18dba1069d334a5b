/*
 * Holds one find-wear command value; the constants name 0 as alert off and 1 as on, but the setter
 * accepts any int.
 */
package unnamed;

public class DeviceAlertConfig {
    public static final int DEVICE_ALERT_OFF = 0;
    public static final int DEVICE_ALERT_ON = 1;
    private int findWearCmd;

    public int getFindWearCmd() {
        return findWearCmd;
    }

    public void setFindWearCmd(int value) {
        findWearCmd = value;
    }
}
