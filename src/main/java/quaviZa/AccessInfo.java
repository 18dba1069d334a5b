/*
 * Gson-mapped value object describing one app: package name, version code, fingerprint, SDK and
 * manager version codes and an optional feature code. The SerializedName annotations pin each JSON
 * key to the field name as written, so renaming a Java field leaves the wire format unchanged. All
 * six values are read and replaced through plain getters and setters, and toString renders them on
 * one line.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import unnamed.CompositeCallbacks;

public class AccessInfo {
    /**
     * Neither constructor sets this, so it stays null until setAppFeatureCode or Gson supplies it.
     */
    @SerializedName("appFeatureCode")
    private String appFeatureCode = null;
    @SerializedName("appPkgName")
    private String appPkgName;
    @SerializedName("appVersionCode")
    private long appVersionCode;
    @SerializedName("fingerprint")
    private String fingerprint;
    @SerializedName("managerVersionCode")
    private int managerVersionCode;
    @SerializedName("sdkVersionCode")
    private long sdkVersionCode;

    /**
     * With this constructor sdkVersionCode and managerVersionCode keep their default of 0.
     */
    public AccessInfo(long appVersionCode, String appPkgName, String fingerprint) {
        this.appVersionCode = appVersionCode;
        this.appPkgName = appPkgName;
        this.fingerprint = fingerprint;
    }

    /**
     * managerVersionCode still stays 0 here; no constructor sets it.
     */
    public AccessInfo(long appVersionCode, String appPkgName, String fingerprint, long sdkVersionCode) {
        this.appVersionCode = appVersionCode;
        this.appPkgName = appPkgName;
        this.fingerprint = fingerprint;
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getAppFeatureCode() {
        return this.appFeatureCode;
    }

    public void setAppFeatureCode(String appFeatureCode2) {
        this.appFeatureCode = appFeatureCode2;
    }

    public String getAppPkgName() {
        return this.appPkgName;
    }

    public void setAppPkgName(String appPkgName2) {
        this.appPkgName = appPkgName2;
    }

    public long getAppVersionCode() {
        return this.appVersionCode;
    }

    /**
     * Takes an int and widens it, so a version code above Integer.MAX_VALUE can come only from a
     * constructor or Gson, even though the getter returns a long.
     */
    public void setAppVersionCode(int appVersionCode2) {
        this.appVersionCode = (long) appVersionCode2;
    }

    public String getFingerprint() {
        return this.fingerprint;
    }

    public void setFingerprint(String fingerprint2) {
        this.fingerprint = fingerprint2;
    }

    public long getSdkVersionCode() {
        return this.sdkVersionCode;
    }

    public void setSdkVersionCode(long sdkVersionCode2) {
        this.sdkVersionCode = sdkVersionCode2;
    }

    public int getManagerVersionCode() {
        return this.managerVersionCode;
    }

    public void setManagerVersionCode(int managerVersionCode2) {
        this.managerVersionCode = managerVersionCode2;
    }

    @Override
    @NonNull
    public String toString() {
        // String fields print inside single quotes and a null one prints as null, e.g.
        // AccessInfo{appPkgName='p', appVersionCode=3, ...}.
        StringBuilder sb = new StringBuilder("AccessInfo{appPkgName='");
        sb.append(this.appPkgName);
        sb.append('\'');
        sb.append(", appVersionCode=");
        sb.append(this.appVersionCode);
        sb.append(", sdkVersionCode=");
        sb.append(this.sdkVersionCode);
        sb.append(", managerVersionCode=");
        sb.append(this.managerVersionCode);
        sb.append(", fingerprint='");
        sb.append(this.fingerprint);
        sb.append('\'');
        sb.append(", appFeatureCode='");
        return CompositeCallbacks.appendStrings(sb, this.appFeatureCode, "'}");
    }
}
