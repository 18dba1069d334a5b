/*
 * Holds the metadata of one installable package as a mutable bean: identity, version, download
 * addresses, size, checksum, channels, update flags and nested sign info. Every field is read and
 * written through plain accessors that do no validation, so null or empty values pass straight
 * through. Cloning copies all fields and then replaces signInfo with its own clone, so the copy
 * can change its sign info without touching the original. toString prints most fields as text.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class AppInfo5  implements Cloneable{
    private String pkgName;
    private String appName;
    private String versionCode;
    private String versionName;
    private long apkSize;
    private String apkName;
    private String iconName;
    private String iconAddr;
    private String apkAddr;
    private String forced;
    private String needUpdate;
    private long updateTime;
    private String desc;
    private String ignoreVerCode;
    /**
     * Defaults to "apk" and is the only string field with a non-null starting value.
     */
    private String contentType = "apk";
    /**
     * Starts true, while inAppMarket and the numeric fields start at false or zero.
     */
    private boolean warnForIcon = true;
    private boolean inAppMarket;
    private int appSourceType;
    private int downloadType;
    private String appType;
    private String pkgChannel;
    private String subChannel;
    private String apkMd5;
    private PatchInfo signInfo;

    /**
     * Copies this object together with a copy of its sign info.
     * @return copy of this AppInfo, or a new empty one if copying fails
     */
    @Override
    @NotNull
    public AppInfo5 clone() {
        AppInfo5 a;
        try {
            // super.clone copies every field by reference; immutable Strings can be shared, but
            // without the next step the original and copy would share one signInfo object.
            a = (AppInfo5) super.clone();
            PatchInfo patchInfo = this.signInfo;
            // A null signInfo needs no work, because super.clone already left it null in the copy.
            if (patchInfo != null) {
                a.setSignInfo(patchInfo.clone());
            }
        } catch (Throwable th) {
            Logger3.error(getClass().getSimpleName(), "clone error");
            // The fallback has only the defaults: contentType "apk", warnForIcon true, all other
            // fields null, zero or false.
            a = new AppInfo5();
        }
        return a;
    }

    public String getApkAddr() {
        return this.apkAddr;
    }

    public String getApkName() {
        return this.apkName;
    }

    public long getApkSize() {
        return this.apkSize;
    }

    public String getAppName() {
        return this.appName;
    }

    public int getAppSourceType() {
        return this.appSourceType;
    }

    public String getAppType() {
        return this.appType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getDownloadType() {
        return this.downloadType;
    }

    public String getForced() {
        return this.forced;
    }

    public String getIconAddr() {
        return this.iconAddr;
    }

    public String getIconName() {
        return this.iconName;
    }

    public String getIgnoreVerCode() {
        return this.ignoreVerCode;
    }

    public String getNeedUpdate() {
        return this.needUpdate;
    }

    public PatchInfo getSignInfo() {
        return this.signInfo;
    }

    public String getPkgChannel() {
        return this.pkgChannel;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getApkMd5() {
        return this.apkMd5;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isInAppMarket() {
        return this.inAppMarket;
    }

    public boolean isWarnForIcon() {
        return this.warnForIcon;
    }

    public void setApkAddr(String value) {
        this.apkAddr = value;
    }

    public void setApkName(String value) {
        this.apkName = value;
    }

    public void setApkSize(long value) {
        this.apkSize = value;
    }

    public void setAppName(String value) {
        this.appName = value;
    }

    public void setAppSourceType(int value) {
        this.appSourceType = value;
    }

    public void setAppType(String value) {
        this.appType = value;
    }

    /**
     * Can replace the "apk" default with any value, null included.
     */
    public void setContentType(String value) {
        this.contentType = value;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public void setDownloadType(int value) {
        this.downloadType = value;
    }

    public void setForced(String value) {
        this.forced = value;
    }

    public void setIconAddr(String value) {
        this.iconAddr = value;
    }

    public void setIconName(String value) {
        this.iconName = value;
    }

    public void setIgnoreVerCode(String value) {
        this.ignoreVerCode = value;
    }

    public void setInAppMarket(boolean value) {
        this.inAppMarket = value;
    }

    public void setNeedUpdate(String value) {
        this.needUpdate = value;
    }

    public void setPkgChannel(String value) {
        this.pkgChannel = value;
    }

    public void setPkgName(String value) {
        this.pkgName = value;
    }

    public void setApkMd5(String value) {
        this.apkMd5 = value;
    }

    /**
     * Stores the given reference as is; clone is the only place where the sign info is copied.
     */
    public void setSignInfo(PatchInfo patchInfo) {
        this.signInfo = patchInfo;
    }

    public void setSubChannel(String value) {
        this.subChannel = value;
    }

    public void setUpdateTime(long value) {
        this.updateTime = value;
    }

    public void setVersionCode(String value) {
        this.versionCode = value;
    }

    public void setVersionName(String value) {
        this.versionName = value;
    }

    public void setWarnForIcon(boolean value) {
        this.warnForIcon = value;
    }

    @Override
    @NotNull
    public String toString() {
        // apkMd5 and signInfo are left out of the text; string fields are quoted and numbers and
        // booleans are not, so a null name prints as appName='null'.
        return "AppInfo{pkgName='" + this.pkgName + "', appName='" + this.appName + "', versionCode='" + this.versionCode + "', versionName='" + this.versionName + "', apkSize=" + this.apkSize + ", apkName='" + this.apkName + "', iconName='" + this.iconName + "', iconAddr='" + this.iconAddr + "', apkAddr='" + this.apkAddr + "', forced='" + this.forced + "', needUpdate='" + this.needUpdate + "', updateTime=" + this.updateTime + ", desc='" + this.desc + "', ignoreVerCode='" + this.ignoreVerCode + "', contentType='" + this.contentType + "', warnForIcon=" + this.warnForIcon + ", inAppMarket=" + this.inAppMarket + ", appSourceType=" + this.appSourceType + ", downloadType=" + this.downloadType + ", appType='" + this.appType + "', pkgChannel='" + this.pkgChannel + "', subChannel='" + this.subChannel + "'}";
    }
}
