/*
 * Collects the values of a request message under protostuff tags 1 to 44, skipping 23: account and
 * role IDs, device and OS details, a web URL with game host and port, a token, a phone number and
 * two role ID lists. Every field is private with a plain getter and setter that neither checks nor
 * converts, so whatever a caller sets is exactly what the serializer reads.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.util.List;

@Keep
public class LoginProtoIn {


    /**
     * Strings start null; protostuff leaves a null field out of the encoded message.
     */
    @Tag(1)
    private String openID;

    /**
     * Stored by reference from setKeys, so later changes to the caller's list show up here; a null
     * list writes no entries.
     */
    @Tag(2)
    private List<Integer> keys;

    /**
     * A long, so account IDs beyond the int range fit, unlike the int roleID and changeRoleID.
     */
    @Tag(3)
    private long accountID;

    @Tag(4)
    private String machineID;

    @Tag(5)
    private int resVersionID;

    /**
     * Primitive flags start false and cannot express an unset state, so a fresh object and one set
     * to false look the same.
     */
    @Tag(6)
    private boolean isOpenGua;

    @Tag(7)
    private int roleID;

    /**
     * Its accessors are isLogin() and setLogin(); protostuff goes by the field and tag, so the
     * accessor names do not affect the message.
     */
    @Tag(8)
    private boolean isLogin;

    @Tag(9)
    private int appVersion;

    @Tag(10)
    private int serverSubID;

    @Tag(11)
    private int changeRoleID;

    @Tag(12)
    private int channelID;

    /*进入方式*/
    @Tag(13)
    private int enterID;

    @Tag(14)
    private String source;

    @Tag(15)
    private String model;

    @Tag(16)
    private String reqPkg;

    @Tag(17)
    private String duid;

    @Tag(18)
    private String appPackage;
    @Tag(19)
    private String osVersion;

    @Tag(20)
    private String androidVersion;

    @Tag(21)
    private String romVersion;

    @Tag(22)
    private String brand;

    /**
     * Tag numbers jump from 22 to 24 here; a new field should take a number not already listed in
     * this class.
     */
    @Tag(24)
    private String region;

    @Tag(25)
    private String ouid;

    @Tag(26)
    private String guid;


    @Tag(27)
    private String netWorkType;

    @Tag(28)
    private String instantVersion;

    @Tag(29)
    private String androidVersionCode;

    @Tag(30)
    private String classifyByAge;

    /**
     * webUrl, gameHost, gamePort and version share names and types with AddressProtoOut but sit
     * under tags 31 to 34 instead of that class's 1 to 4, so values must be copied field by field,
     * not by decoding the same bytes into the other class.
     */
    @Tag(31)
    private String webUrl;

    @Tag(32)
    private String gameHost;

    /**
     * No range check: any int, including values outside 0 to 65535, is stored and sent.
     */
    @Tag(33)
    private int gamePort;

    @Tag(34)
    private int version;

    @Tag(35)
    private int plugVersion;

    @Tag(36)
    private String token;


    /**
     * Held as a long, so only the numeric value survives: digits written as 0123 are stored as
     * 123, and leading zeros or a plus sign cannot be kept.
     */
    @Tag(37)
    private long phoneNumber;


    @Tag(38)
    private String guaBackData;

    @Tag(39)
    private boolean isOpenWallpaper;

    /**
     * These three fields match GuestRoleData's names and types, but here the lists start null
     * instead of empty, so callers must check before adding.
     */
    @Tag(40)
    private List<String> spiritHitopIdList;

    @Tag(41)
    private List<String> pendantRoleIdList;

    @Tag(42)
    private int curRunningRoleID;

    @Tag(43)
    private String clientIp;


    /**
     * Stored and sent as a single string; no parsing happens in this class.
     */
    @Tag(44)
    private String riskDeviceInfo;


    /**
     * All getters return the stored value or reference directly, with no null handling or copying.
     */
    public long getAccountID() {
        return accountID;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public int getChangeRoleID() {
        return changeRoleID;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public String getClientIp() {
        return clientIp;
    }

    public int getCurRunningRoleID() {
        return curRunningRoleID;
    }

    public String getDuid() {
        return duid;
    }

    public int getEnterID() {
        return enterID;
    }

    public String getGameHost() {
        return gameHost;
    }

    public int getGamePort() {
        return gamePort;
    }

    public String getGuaBackData() {
        return guaBackData;
    }

    public String getGuid() {
        return guid;
    }

    public String getInstantVersion() {
        return instantVersion;
    }

    /**
     * Returns the live list, so changes through it change this object; null if setKeys was never
     * called.
     */
    public List<Integer> getKeys() {
        return keys;
    }

    public String getMachineID() {
        return machineID;
    }

    public String getModel() {
        return model;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public String getOpenID() {
        return openID;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getOuid() {
        return ouid;
    }

    public List<String> getPendantRoleIdList() {
        return pendantRoleIdList;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public int getPlugVersion() {
        return plugVersion;
    }

    public String getRegion() {
        return region;
    }

    public String getReqPkg() {
        return reqPkg;
    }

    public int getResVersionID() {
        return resVersionID;
    }

    public String getRiskDeviceInfo() {
        return riskDeviceInfo;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public int getServerSubID() {
        return serverSubID;
    }

    public String getSource() {
        return source;
    }

    public List<String> getSpiritHitopIdList() {
        return spiritHitopIdList;
    }

    public String getToken() {
        return token;
    }

    public int getVersion() {
        return version;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isOpenGua() {
        return isOpenGua;
    }

    public boolean isOpenWallpaper() {
        return isOpenWallpaper;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChangeRoleID(int changeRoleID) {
        this.changeRoleID = changeRoleID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setCurRunningRoleID(int curRunningRoleID) {
        this.curRunningRoleID = curRunningRoleID;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setEnterID(int enterID) {
        this.enterID = enterID;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public void setGamePort(int gamePort) {
        this.gamePort = gamePort;
    }

    public void setGuaBackData(String guaBackData) {
        this.guaBackData = guaBackData;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setInstantVersion(String instantVersion) {
        this.instantVersion = instantVersion;
    }

    /**
     * Keeps the reference given rather than a copy; passing null removes the keys from the
     * message.
     */
    public void setKeys(List<Integer> keys) {
        this.keys = keys;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public void setOpenGua(boolean openGua) {
        isOpenGua = openGua;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public void setOpenWallpaper(boolean openWallpaper) {
        isOpenWallpaper = openWallpaper;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setPendantRoleIdList(List<String> pendantRoleIdList) {
        this.pendantRoleIdList = pendantRoleIdList;
    }

    /**
     * Accepts any long, including 0 and negatives, without checking.
     */
    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlugVersion(int plugVersion) {
        this.plugVersion = plugVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReqPkg(String reqPkg) {
        this.reqPkg = reqPkg;
    }

    public void setResVersionID(int resVersionID) {
        this.resVersionID = resVersionID;
    }

    public void setRiskDeviceInfo(String riskDeviceInfo) {
        this.riskDeviceInfo = riskDeviceInfo;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setServerSubID(int serverSubID) {
        this.serverSubID = serverSubID;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Like setPendantRoleIdList, stores the caller's list itself, so the caller and this object
     * share later changes.
     */
    public void setSpiritHitopIdList(List<String> spiritHitopIdList) {
        this.spiritHitopIdList = spiritHitopIdList;
    }

    /**
     * No trimming or checks; null leaves the token out of the encoded message.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Like every setter here it only assigns its own field, so the order of setter calls never
     * matters.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
