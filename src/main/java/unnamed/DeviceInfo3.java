/*
 * Mutable holder of device identifiers for DeviceInfoProvider. Setters store values exactly as
 * given, and each String getter turns a stored null into an empty string, so callers never get
 * null even after a setter was passed null. Root status is not stored; it is asked of
 * LockscreenHelper on every call.
 */
package unnamed;

public class DeviceInfo3 implements DeviceInfoProvider {
    private String deviceId = "";
    private String networkOperatorName = "";
    /**
     * Zero until setNetworkType is called; unlike the String fields it has no null case.
     */
    private int networkType = 0;
    private String androidId = "";
    private String imsi = "";
    private String macAddr = "";

    @Override
    public String getAndroidId() {
        // Read into a local once so the null check and the return see the same value.
        String value = this.androidId;
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public String getDeviceId() {
        String value = this.deviceId;
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public String getImsi() {
        String value = this.imsi;
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public String getMacAddr() {
        String value = this.macAddr;
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public String getNetworkOperatorName() {
        String value = this.networkOperatorName;
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public int getNetworkType() {
        return this.networkType;
    }

    @Override
    public boolean isRoot() {
        return LockscreenHelper.isRootSystem();
    }

    public void setAndroidId(String value) {
        this.androidId = value;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public void setImsi(String value) {
        this.imsi = value;
    }

    public void setMacAddr(String value) {
        this.macAddr = value;
    }

    public void setNetworkOperatorName(String value) {
        this.networkOperatorName = value;
    }

    public void setNetworkType(int value) {
        this.networkType = value;
    }
}
