/*
 * Integer codes for notifications about battery, wear finding, connection and charge state, plus
 * an OFFSET of 8.
 */
package unnamed;

public final class NotifyCodes {
    public static final int NTFY_REPORT_DEVICE_BATTERY = 264;
    public static int NTFY_FIND_WEAR_STATE = 325;
    public static final int NTFY_STATE_CONNECTION = 16;
    public static final int NTFY_STATE_OF_CHARGE = 13570;
    public static final int OFFSET = 8;
}
