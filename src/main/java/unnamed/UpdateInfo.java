/*
 * Plain mutable holder for an update check result: description, force flag, APK size, result code,
 * need-update flag, version name and version code. Setters store values without checks. Until they
 * are set, the strings are null, the booleans false and the numbers 0.
 */
package unnamed;

public class UpdateInfo {
    private String desc;
    private boolean force;
    private long apkSize;
    private int resultCode;
    private boolean needUpdate;
    private String versionName;
    /**
     * Kept as a String, unlike the numeric resultCode and apkSize, and returned exactly as set.
     */
    private String versionCode;

    public long getApkSize() {
        return apkSize;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getForce() {
        return force;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
