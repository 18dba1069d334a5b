/*
 * Declares the column keys and fields for two kinds of update registration records, and reads
 * those keys back from the RegisterKey annotation at run time. Each nested class carries a
 * RegisterKey listing its keys, and getRegisterKey turns that annotation into a String array. The
 * provider uses that array as cursor column names and fills each row by position, so the order of
 * keys here has to match the order in which values are written there. ParaRegister is extended by
 * the request and response parameter types, while ResRegister holds resource fields that mix
 * strings with int and boolean values.
 */
package com.hihonor.dataupdate.param;

public class RegisterInfo {
    /**
     * Looks up RegisterKey on the given class with getAnnotation and returns its value array; a
     * class without the annotation gives an empty array rather than null, so a caller can build a
     * cursor with zero columns without a null check.
     */
    public static String[] getRegisterKey(Class<?> clazz) {
        RegisterKey bean = clazz.getAnnotation(RegisterKey.class);
        if (bean != null) {
            return bean.value();
        }
        return new String[0];
    }

    /**
     * Thirteen keys, in the order DataUpdateProvider.getResCodeData writes them; the int and
     * boolean fields become strings there, e.g. period 30 becomes "30" and isVendor true becomes
     * "true". Adding or moving a key means changing that values array too, because
     * MatrixCursor.addRow needs exactly one value per column in column order.
     */
    @RegisterKey(value = {
            "type",
            "branch",
            "presetDir",
            "currentVersion",
            "apkPackageName",

            "apkVersionCode",
            "period",
            "installTimeout",
            "compatibleVersion",
            "targetVersion",

            "updateAction",
            "isVendor",
            "isDelete"
    })
    public static class ResRegister {
        private String type;

        private String branch;

        private String presetDir;

        private String currentVersion;

        private String apkPackageName;

        private String apkVersionCode;

        private int period;

        private int installTimeout;

        private String compatibleVersion;

        private String targetVersion;

        private String updateAction;

        private boolean isVendor;

        private boolean isDelete;

        // All fields start at null, 0 or false until their setters are called.
        public ResRegister() {
        }

        public String getApkPackageName() {
            return apkPackageName;
        }

        public String getApkVersionCode() {
            return apkVersionCode;
        }

        public String getBranch() {
            return branch;
        }

        public String getCompatibleVersion() {
            return compatibleVersion;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public int getInstallTimeout() {
            return installTimeout;
        }

        public int getPeriod() {
            return period;
        }

        public String getPresetDir() {
            return presetDir;
        }

        public String getTargetVersion() {
            return targetVersion;
        }

        public String getType() {
            return type;
        }

        public String getUpdateAction() {
            return updateAction;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public boolean isVendor() {
            return isVendor;
        }

        public void setApkPackageName(String apkPackageName) {
            this.apkPackageName = apkPackageName;
        }

        public void setApkVersionCode(String apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public void setCompatibleVersion(String compatibleVersion) {
            this.compatibleVersion = compatibleVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setInstallTimeout(int installTimeout) {
            this.installTimeout = installTimeout;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setPresetDir(String presetDir) {
            this.presetDir = presetDir;
        }

        public void setTargetVersion(String targetVersion) {
            this.targetVersion = targetVersion;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateAction(String updateAction) {
            this.updateAction = updateAction;
        }

        public void setVendor(boolean vendor) {
            isVendor = vendor;
        }
    }

    /**
     * Seven keys, matching the order of the values array in DataUpdateProvider.getParaCodeData;
     * every field is a String, so values reach the cursor without conversion.
     */
    @RegisterKey(value = {
            "type",
            "subType",
            "cfgDir",
            "version",
            "compatibleVersion",

            "needRestart",
            "installLocation"
    })
    public static class ParaRegister {
        private String type;

        private String subType;

        private String cfgDir;

        private String version;

        private String compatibleVersion;

        // Default kept when no setter is called, so a parameter row reports "false" here rather
        // than null.
        private String needRestart = "false";

        // Default install location, reported in the cursor unless an implementation calls
        // setInstallLocation.
        private String installLocation = "System";

        public String getCfgDir() {
            return cfgDir;
        }

        public String getCompatibleVersion() {
            return compatibleVersion;
        }

        public String getInstallLocation() {
            return installLocation;
        }

        public String getNeedRestart() {
            return needRestart;
        }

        public String getSubType() {
            return subType;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public void setCfgDir(String cfgDir) {
            this.cfgDir = cfgDir;
        }

        public void setCompatibleVersion(String compatibleVersion) {
            this.compatibleVersion = compatibleVersion;
        }

        public void setInstallLocation(String installLocation) {
            this.installLocation = installLocation;
        }

        public void setNeedRestart(String needRestart) {
            this.needRestart = needRestart;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
