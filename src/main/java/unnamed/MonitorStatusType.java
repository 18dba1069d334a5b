package unnamed;

/**
 * Enum for monitoring status type
 */
public class MonitorStatusType {

    /**
     * Monitoring power change
     */
    public static final MonitorStatusType MONITOR_POWER_STATUS = new MonitorStatusType(0x80);

    /**
     * Monitoring charging status change
     */
    public static final MonitorStatusType MONITOR_CHARGE_STATUS = new MonitorStatusType(0x40);

    /**
     * Monitoring connection status change
     */
    public static final MonitorStatusType MONITOR_CONNECTION_STATUS = new MonitorStatusType(0x100);

    private int value;

    /**
     * Private, so the three constants above are the only instances. Their ids are distinct single
     * bits: 0x40, 0x80 and 0x100.
     */
    private MonitorStatusType(int value) {
        this.value = value;
    }

    /**
     * Get id
     *
     * @return int
     */
    public int getId() {
        return value;
    }

}
