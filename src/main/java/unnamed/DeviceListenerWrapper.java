package unnamed;

import java.util.List;

/**
 * A device state listener of HealthServiceProxy with the monitor types it asked for and their
 * notify type codes (the notifications it gets).
 */
public class DeviceListenerWrapper {
    private MonitorListener deviceStateListener;

    private List<MonitorStatusType> monitorTypes;

    private List<Integer> notifyTypeCode;

    public MonitorListener getDeviceStateListener() {
        return deviceStateListener;
    }

    public void setDeviceStateListener(MonitorListener deviceStateListener) {
        this.deviceStateListener = deviceStateListener;
    }

    public void setMonitorTypes(List<MonitorStatusType> monitorTypes) {
        this.monitorTypes = monitorTypes;
    }

    public List<Integer> getNotifyTypeCode() {
        return notifyTypeCode;
    }

    public void setNotifyTypeCode(List<Integer> notifyTypeCode) {
        this.notifyTypeCode = notifyTypeCode;
    }
}
