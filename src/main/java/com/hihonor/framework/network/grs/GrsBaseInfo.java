/*
 * Holds client and device attributes (app name and version, uid, three country codes, country
 * source, Android and ROM version, device model) and turns them into an ampersand-joined key=value
 * query string. getGrsParasKey builds two strings side by side: the real parameters through
 * getGrsReqParamJoint, and a log variant through getGrsReqParamLog in which country values become
 * "**". Only the real string is returned; the log variant is only passed to Logger.v. Both
 * builders end with getStringBuffer for the device fields. The context constructors fill only
 * issueCountry from GrsApp, and setters supply everything else; compare and uniqueCode both cover
 * all ten fields.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.local.LocalManagerProxy;
import com.hihonor.framework.network.grs.local.model.ApplicationBean;
import com.hihonor.framework.network.grs.utils.Encrypt;

/**
 * Cloneable lets super.clone() do a shallow field copy; since every field is an immutable String,
 * clone() and copy() yield equivalent objects.
 */
public class GrsBaseInfo implements Cloneable{
    private static final String TAG = GrsBaseInfo.class.getSimpleName();

    /**
     * Sent last as country_source when non-empty; it is not checked against CountryCodeSource, so
     * any string set here is sent.
     */
    private String countrySource;

    private String appName;

    /**
     * Like regCountry and issueCountry, left out of the query when empty or exactly "UNKNOWN".
     */
    private String serCountry;

    private String regCountry;

    private String issueCountry;

    /**
     * Depending on the two LBS flags, sent as is, star-formatted, or as its SHA-256 form.
     */
    private String uid;

    private String androidVersion;

    private String deviceModel;

    private String romVersion;

    private String versionName;

    /**
     * Initialization method.
     */
    public GrsBaseInfo() {
    }

    /**
     * Same as passing needRefresh false, so the single-argument GrsApp lookup is used.
     */
    public GrsBaseInfo(Context context) {
        this(context,false);
    }
    public GrsBaseInfo(Context context, boolean needRefresh) {
        Logger.setEnabled(false);
        // needRefresh true calls the two-argument getIssueCountryCode with true, otherwise the
        // one-argument overload; every other field stays null until its setter is called.
        this.issueCountry = needRefresh?GrsApp.getInstance().getIssueCountryCode(context, true):GrsApp.getInstance().getIssueCountryCode(context);
    }

    @Override
    public GrsBaseInfo clone() throws CloneNotSupportedException {
        // Object.clone does not throw here because the class implements Cloneable, even though the
        // signature still declares the exception.
        return (GrsBaseInfo) super.clone();
    }

    /**
     * Appends android_version, rom_version, device_model and country_source in that order, each
     * only when non-empty, with "&" only if the buffer already has text. It changes and returns
     * the same buffer. Example: buffer "app_name=a", androidVersion "12", the rest null, gives
     * "app_name=a&android_version=12".
     */
    private StringBuffer getStringBuffer(StringBuffer grsReqParamJoint, boolean lbsHashUid, Context context) {
        String lAndroidVersion = getAndroidVersion();
        if (!TextUtils.isEmpty(lAndroidVersion)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("android_version").append("=").append(lAndroidVersion);
        }

        String lRomVersion = getRomVersion();
        if (!TextUtils.isEmpty(lRomVersion)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("rom_version").append("=").append(lRomVersion);
        }

        String lDeviceModel = getDeviceModel();
        if (!TextUtils.isEmpty(lDeviceModel)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("device_model").append("=").append(lDeviceModel);
        }

        String localCountrySource = getCountrySource();
        if (!TextUtils.isEmpty(localCountrySource)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("country_source").append("=").append(localCountrySource);
        }
        return grsReqParamJoint;
    }

    /*
     * Whether the given object holds the same information.
     *
     * @param grsBaseInfo object to compare with.
     */
    public boolean compare(Object grsBaseInfo) {
        // Stays true; the method returns false early on the first failed check.
        boolean result = true;
        if (this == grsBaseInfo) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass never compares equal to a
        // GrsBaseInfo.
        if (null == grsBaseInfo || getClass() != grsBaseInfo.getClass()) {
            return false;
        }

        if (!(grsBaseInfo instanceof GrsBaseInfo)) {
            return false;
        }
        GrsBaseInfo info = (GrsBaseInfo) grsBaseInfo;
        // Check the essential elements.
        if (!(isEqual(serCountry, info.serCountry)
                && isEqual(versionName, info.versionName)
                && isEqual(appName, info.appName)
                && isEqual(uid, info.uid)
                && isEqual(regCountry,info.regCountry)
                && isEqual(issueCountry,info.issueCountry)
                && isEqual(androidVersion, info.androidVersion)
                && isEqual(romVersion, info.romVersion)
                && isEqual(deviceModel, info.deviceModel)
                && isEqual(countrySource, info.countrySource))) {
            // Any difference in the ten fields fails; two nulls count as equal through isEqual,
            // but null and "" do not.
            return false;
        }
        return result;
    }

    /**
     * Replication information method.
     */
    public GrsBaseInfo copy() {
        // The no-argument constructor is used so no GrsApp lookup or Logger call happens; every
        // field is then copied from this object.
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(this.appName);
        grsBaseInfo.setSerCountry(this.serCountry);
        grsBaseInfo.setRegCountry(this.regCountry);
        // The deprecated setter is still the only way to carry issueCountry over to the copy.
        grsBaseInfo.setIssueCountry(issueCountry);
        grsBaseInfo.setCountrySource(this.countrySource);
        grsBaseInfo.setAndroidVersion(this.androidVersion);
        grsBaseInfo.setDeviceModel(this.deviceModel);
        grsBaseInfo.setRomVersion(this.romVersion);
        grsBaseInfo.setUid(this.uid);
        grsBaseInfo.setVersionName(this.versionName);
        return grsBaseInfo;
    }

    /**
     * Get the Android version.
     */
    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * Get app name.
     */
    public String getAppName() {
        return appName;
    }

    public String getCountrySource() {
        return countrySource;
    }


    /**
     * Get the device model.
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * localAppName comes from the ApplicationBean of the LocalManagerProxy for the context's
     * package, and stays "" when the proxy or the bean is null. context must be non-null because
     * getPackageName is called on it first.
     */
    public String getGrsParasKey(boolean isLbsHidden, boolean isLbsHashUid, Context context) {
        StringBuffer totalGrsParas = new StringBuffer();
        String localAppName = "";
        LocalManagerProxy localManagerProxy = LocalManagerProxy.getLocalManagerProxy(
                context.getPackageName(), this);

        ApplicationBean applicationBean = null;
        if(localManagerProxy!= null){
            applicationBean = localManagerProxy.getApplicationBean();
        }

        if(applicationBean!= null){
            localAppName = applicationBean.getName();
        }

        String serviceAppName = getAppName();
        Logger.v(TAG, "serviceAppName: " + serviceAppName + " localAppName:" + localAppName);

        // A leading app_name is added only when this object has an app name and no local name was
        // found.
        if(!TextUtils.isEmpty(serviceAppName)&&TextUtils.isEmpty(localAppName)){
            totalGrsParas.append("app_name=")
                    .append(serviceAppName);
        }

        // The log buffer starts as a copy of that prefix so the logged string has the same head as
        // the returned one.
        StringBuffer grsParasLog = new StringBuffer(totalGrsParas);

        // Built from real values, including the uid as selected by the flags and unmasked country
        // codes.
        String grsReqParamJoint = getGrsReqParamJoint(isLbsHidden, isLbsHashUid, localAppName, context);
        if (!TextUtils.isEmpty(grsReqParamJoint)) {
            if (!TextUtils.isEmpty(totalGrsParas.toString())) {
                // Same separator rule as the builders: "&" only when something is already present.
                totalGrsParas.append("&");
            }
            totalGrsParas.append(grsReqParamJoint);
        }


        // Same keys and order as the real string, but the three country values are "**"; this
        // string is used only in the log line below.
        String grsParasLogJoint = getGrsReqParamLog(isLbsHidden, isLbsHashUid, localAppName, context);
        if (!TextUtils.isEmpty(grsParasLogJoint)) {
            if (!TextUtils.isEmpty(grsParasLog.toString())) {
                grsParasLog.append("&");
            }
            grsParasLog.append(grsParasLogJoint);
        }

        Logger.v(TAG,"grsParasKey: " + grsParasLog);

        return totalGrsParas.toString();
    }

    /**
     * Get the input parameter key for GRS.
     */
    public String getGrsParasTag(boolean isLbsHidden, boolean isLbsHashUid, Context context) {
        // Same arguments and same result as getGrsParasKey.
        return getGrsParasKey(isLbsHidden, isLbsHashUid, context);
    }

    /**
     * Builds the real parameter string. app_name comes from localAppName if it is non-empty, else
     * from getAppName(); a localAppName of exactly "1.0" means no app_name at all. Then
     * app_version, uid, reg_country, ser_country and issue_country follow, and getStringBuffer
     * adds the device fields. Example: appName "a", versionName "2", uid "u1", regCountry
     * "UNKNOWN", serCountry "CN", other fields null, localAppName "" gives
     * "app_name=a&app_version=2&uid=u1&ser_country=CN".
     */
    public String getGrsReqParamJoint(boolean isLbsHiddenUid, boolean isLbsHashUid, String localAppName, Context context) {
        StringBuffer grsReqParamJoint = new StringBuffer();

        // Checked before the emptiness test, so "1.0" suppresses app_name even though it is a
        // non-empty string.
        if("1.0".equals(localAppName)){
            Logger.v(TAG,"1.0 interface has no query param appname");
        }else if (!TextUtils.isEmpty(localAppName)){
            grsReqParamJoint.append("app_name=").append(localAppName);
        }else if(!TextUtils.isEmpty(getAppName())){
            grsReqParamJoint.append("app_name=").append(getAppName());
        }
        String lVersionName = getVersionName();
        if (!TextUtils.isEmpty(lVersionName)) {
            // Testing the buffer's current text means the first parameter present never gets a
            // leading "&", whichever one it is.
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("app_version").append("=").append(lVersionName);
        }


        String localUid = getUid();
        if (!TextUtils.isEmpty(localUid)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("uid").append("=");
            // isLbsHiddenUid wins over isLbsHashUid; only when it is false does the hash flag
            // choose between the SHA-256 form and the raw uid.
            if (isLbsHiddenUid) {
                grsReqParamJoint.append(Encrypt.formatWithStar(localUid));
            } else {
                if (isLbsHashUid) {
                    String uidSha256 = Encrypt.encryptBySHA256(localUid);
                    grsReqParamJoint.append(uidSha256);
                } else {
                    grsReqParamJoint.append(localUid);
                }
            }
        }

        String localRegCountry = getRegCountry();
        // equals is case-sensitive, so only the exact string "UNKNOWN" is skipped; "unknown" would
        // still be sent.
        if (!TextUtils.isEmpty(localRegCountry) && !"UNKNOWN".equals(localRegCountry)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("reg_country").append("=")
                    .append(localRegCountry);
        }

        String localSerCountry = getSerCountry();
        if (!TextUtils.isEmpty(localSerCountry) && !"UNKNOWN".equals(localSerCountry)) {
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("ser_country").append("=")
                    .append(localSerCountry);
        }

        String localIssueCountry = getIssueCountry();
        if(!TextUtils.isEmpty(localIssueCountry) && !"UNKNOWN".equals(localIssueCountry)){
            if (!TextUtils.isEmpty(grsReqParamJoint.toString())) {
                grsReqParamJoint.append("&");
            }
            grsReqParamJoint.append("issue_country").append("=")
                    .append(localIssueCountry);
        }

        // Reassignment keeps the same buffer, since getStringBuffer appends in place and returns
        // it.
        grsReqParamJoint=getStringBuffer(grsReqParamJoint,isLbsHashUid,context);

        return grsReqParamJoint.toString();


    }


    /**
     * Mirrors getGrsReqParamJoint key for key and condition for condition so the log lines up with
     * the sent string. The differences are that each country value is written as "**" and that
     * extra Logger.v lines are emitted.
     */
    public String getGrsReqParamLog(boolean isLbsHiddenUid, boolean isLbsHashUid, String localAppName, Context context){
        StringBuffer grsReqParamLog = new StringBuffer();
        if("1.0".equals(localAppName)){
            Logger.v(TAG,"1.0 interface has no query param appname");
        }else if (!TextUtils.isEmpty(localAppName)){
            grsReqParamLog.append("app_name=").append(localAppName);
        }else if(!TextUtils.isEmpty(getAppName())){
            grsReqParamLog.append("app_name=").append(getAppName());
        }


        String lVersionName = getVersionName();
        if (!TextUtils.isEmpty(lVersionName)) {
            if (!TextUtils.isEmpty(grsReqParamLog.toString())) {
                grsReqParamLog.append("&");
            }
            grsReqParamLog.append("app_version").append("=").append(lVersionName);
        }

        String localUid = getUid();
        // A non-empty uid is logged star-formatted; an empty one is logged as it is, whether null
        // or "".
        Logger.v(TAG,"localUid:"+(TextUtils.isEmpty(localUid) ? localUid : Encrypt.formatWithStar(localUid)));
        if (!TextUtils.isEmpty(localUid)) {
            if (!TextUtils.isEmpty(grsReqParamLog.toString())) {
                grsReqParamLog.append("&");
            }
            grsReqParamLog.append("uid").append("=");
            // Same uid selection as the real string: hidden wins, then hash, then raw.
            if (isLbsHiddenUid) {
                grsReqParamLog.append(Encrypt.formatWithStar(localUid));
            } else {
                if (isLbsHashUid) {
                    String uidSha256 = Encrypt.encryptBySHA256(localUid);
                    grsReqParamLog.append(uidSha256);
                } else {
                    grsReqParamLog.append(localUid);
                }
            }
        }

        String localRegCountry = getRegCountry();
        Logger.v(TAG,"localRegCountry:"+localRegCountry);
        if (!TextUtils.isEmpty(localRegCountry) && !"UNKNOWN".equals(localRegCountry)) {
            if (!TextUtils.isEmpty(grsReqParamLog.toString())) {
                grsReqParamLog.append("&");
            }
            // Only the presence of the value is shown; it is replaced by "**".
            grsReqParamLog.append("reg_country").append("=")
                    .append("**");
        }

        String localSerCountry = getSerCountry();
        Logger.v(TAG,"localSerCountry:"+localSerCountry);
        if (!TextUtils.isEmpty(localSerCountry) && !"UNKNOWN".equals(localSerCountry)) {
            if (!TextUtils.isEmpty(grsReqParamLog.toString())) {
                grsReqParamLog.append("&");
            }
            grsReqParamLog.append("ser_country").append("=")
                    .append("**");
        }

        String localIssueCountry = getIssueCountry();
        Logger.v(TAG,"localIssueCountry:"+localIssueCountry);
        if (!TextUtils.isEmpty(localIssueCountry) && !"UNKNOWN".equals(localIssueCountry)) {
            if (!TextUtils.isEmpty(grsReqParamLog.toString())) {
                grsReqParamLog.append("&");
            }
            grsReqParamLog.append("issue_country").append("=")
                    .append("**");
        }

        // Shares getStringBuffer, so the device fields show the same values in both strings.
        grsReqParamLog = getStringBuffer(grsReqParamLog,isLbsHashUid,context);


        return grsReqParamLog.toString();
    }

    public String getIssueCountry(){return issueCountry;}
    /**
     * Get the registration country code.
     */
    public String getRegCountry() {
        return regCountry;
    }

    /**
     * Get the rom version.
     */
    public String getRomVersion() {
        return romVersion;
    }

    /**
     * Get the service country code.
     */
    public String getSerCountry() {
        return serCountry;
    }

    /**
     * Get the uid.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Get the version number of the client software.
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Null-aware equality: true when both are null, false when only one is, otherwise
     * String.equals.
     */
    private boolean isEqual(String first, String second) {
        if (first == null && second == null) {
            return true;
        }
        return !(first == null || second == null) && first.equals(second);
    }

    /**
     * Set the Android version.
     *
     * @param androidVersion Android version.
     */
    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * Set the application name.
     *
     * @param appName Application name.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }


    /**
     * Set the device information.
     *
     * @param deviceModel deviceModel information.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Deprecated
    public void setIssueCountry(String issueCountry) {
        this.issueCountry = issueCountry;
    }

    /**
     * Set the registration country code.
     *
     * @param regCountry Country code.
     */
    public void setRegCountry(String regCountry) {
        this.regCountry = regCountry;
    }

    /**
     * Set the rom version.
     *
     * @param romVersion rom version.
     */
    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * Set the service country code.
     *
     * @param serCountry Country code.
     */
    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    /**
     * Set the uid.
     *
     * @param uid uid.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Set the version number of the client software.
     *
     * @param versionName Version number of the calling client.
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override public String toString() {
        return "GrsBaseInfo{" +
                "appName='" + appName + '\'' +
                ", serCountry='" + serCountry + '\'' +
                ", regCountry='" + regCountry + '\'' +
                ", issueCountry='" + issueCountry + '\'' +
                ", uid='" + uid + '\'' +
                ", versionName='" + versionName + '\'' +
                ", androidVersion='" + androidVersion + '\'' +
                ", romVersion='" + romVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", countrySource='" + countrySource + '\'' +
                '}';
    }
    public int uniqueCode() {
        // Concatenation turns a null field into the text "null", so null and the literal string
        // "null" give the same code. Objects that compare equal always give equal codes, but
        // different objects can collide because String.hashCode is only 32 bits.
        String strCode = appName + "#" + serCountry + "#" + regCountry
                + "#" + issueCountry + "#"
                + uid + "#" + versionName + "#" + androidVersion + "#"
                + romVersion + "#" + deviceModel + "#" + countrySource;
        return strCode.hashCode();
    }


    // Known sources of the country code.
    public @interface CountryCodeSource {
        String APP = "APP";
        String SIM_COUNTRY = "SIM_COUNTRY";
        String VENDOR_COUNTRY = "VENDOR_COUNTRY";
        String LOCALE_INFO = "LOCALE_INFO";
        String NETWORK_COUNTRY = "NETWORK_COUNTRY";
        /**
         * The builders filter this literal for the three country fields only; a countrySource of
         * "UNKNOWN" is still sent as country_source.
         */
        String UNKNOWN = "UNKNOWN";
    }
}
