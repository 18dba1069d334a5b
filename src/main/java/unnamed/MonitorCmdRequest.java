package unnamed;

/**
 * The JSON body of a monitor command sent to the health app's device manager (MonitorComponent's
 * sendDeviceCmd): the calling package, the device and the status bits (sub items) it concerns.
 */
public class MonitorCmdRequest {
    private String pkgName;
    private String devId;
    private int subItem;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSubItem() {
        return subItem;
    }

    public void setSubItem(int subItem) {
        this.subItem = subItem;
    }
}
