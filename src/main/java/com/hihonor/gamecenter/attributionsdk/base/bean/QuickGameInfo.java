/*
 * A mutable, serializable bean describing one quick game: its id, name, icon, package, deeplink,
 * version, short introduction, two category levels, language and age type. Each field has a plain
 * getter and setter with no checks or defaults. Unset text fields read as null and unset numbers
 * as zero.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuickGameInfo implements Serializable {
    /**
     * The id is a long, while the version code and both category ids are ints.
     */
    private long appId;
    private String appName;
    private String appIcon;
    private String packageName;
    /**
     * The deeplink is stored as given, with no format check.
     */
    private String deeplink;
    private int versionCode;
    private String briefIntroduction;
    /**
     * The second- and third-level categories are each held as an id and a name set separately, so
     * nothing keeps an id matched to its name.
     */
    private int secondCateId;
    private String secondCateName;
    private int thirdCateId;
    private String thirdCateName;
    private String language;
    /**
     * The age type is a bare int with no range check. Zero is also what an unset value reads as.
     */
    private int ageType;

    public int getAgeType() {
        return ageType;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getLanguage() {
        return language;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSecondCateId() {
        return secondCateId;
    }

    public String getSecondCateName() {
        return secondCateName;
    }

    public int getThirdCateId() {
        return thirdCateId;
    }

    public String getThirdCateName() {
        return thirdCateName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Every setter here just overwrites its field, and a null passed in for a text field is stored
     * as null.
     */
    public void setAgeType(int ageType) {
        this.ageType = ageType;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSecondCateId(int secondCateId) {
        this.secondCateId = secondCateId;
    }

    public void setSecondCateName(String secondCateName) {
        this.secondCateName = secondCateName;
    }

    public void setThirdCateId(int thirdCateId) {
        this.thirdCateId = thirdCateId;
    }

    public void setThirdCateName(String thirdCateName) {
        this.thirdCateName = thirdCateName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
