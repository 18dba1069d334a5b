package unnamed;

/**
 * Every string field starts as "" and each getter maps null back to "", so callers never receive
 * null even after a null setter call. The network type defaults to 0.
 */
public class DeviceInfo3 implements DeviceInfoProvider {
    private String deviceId = "";
    private String networkOperatorName = "";
    private int networkType = 0;
    private String androidId = "";
    private String imsi = "";
    private String macAddr = "";

    @Override
    public String getAndroidId() {
        String str = this.androidId;
        if (str == null) {
            return "";
        }
        return str;
    }

    @Override
    public String getDeviceId() {
        String str = this.deviceId;
        if (str == null) {
            return "";
        }
        return str;
    }

    @Override
    public String getImsi() {
        String str = this.imsi;
        if (str == null) {
            return "";
        }
        return str;
    }

    @Override
    public String getMacAddr() {
        String str = this.macAddr;
        if (str == null) {
            return "";
        }
        return str;
    }

    @Override
    public String getNetworkOperatorName() {
        String str = this.networkOperatorName;
        if (str == null) {
            return "";
        }
        return str;
    }

    @Override
    public int getNetworkType() {
        return this.networkType;
    }

    /**
     * This is not stored: it is checked anew on each call and ignores every setter.
     */
    @Override
    public boolean isRoot() {
        return LockscreenHelper.isRootSystem();
    }

    public void setAndroidId(String str) {
        this.androidId = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setImsi(String str) {
        this.imsi = str;
    }

    public void setMacAddr(String str) {
        this.macAddr = str;
    }

    public void setNetworkOperatorName(String str) {
        this.networkOperatorName = str;
    }

    public void setNetworkType(int i) {
        this.networkType = i;
    }
}
