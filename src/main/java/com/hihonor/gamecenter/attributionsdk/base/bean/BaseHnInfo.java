/*
 * Holds one entry's descriptive, tracking and display data as a serializable bean, and defines a
 * table layout for storing such entries. createTable builds the table's DDL from a caller-given
 * name, and the COLUMN_* constants repeat the column names written in that DDL. Many fields are
 * public and also have a getter and setter, so direct field writes and setter calls change the
 * same state. The only accessor with logic is getCommonTrackUrl, which creates an empty tracking
 * object on first use.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils2;

@Keep
public class BaseHnInfo implements Serializable {
    /**
     * Passes three pieces to CommonUtils2.concatThree: the statement prefix, the caller's table
     * name and a column list. The column list defines an autoincrement integer id key, an integer
     * time column and text resourceId, pkg and info columns. IF NOT EXISTS means running the
     * statement against an existing table leaves it unchanged. The name goes into the SQL unquoted
     * between the prefix and the column list, so it must be a valid SQL identifier.
     */
    public static String createTable(String tableName) {
        return CommonUtils2.concatThree("CREATE TABLE IF NOT EXISTS ", tableName, "(id INTEGER PRIMARY KEY AUTOINCREMENT,time INTEGER,resourceId TEXT,pkg TEXT,info TEXT)");
    }

    public String apkId;
    public String appName;
    public String brief;
    /**
     * Created lazily by getCommonTrackUrl, so it is null until that getter runs or after
     * setCommonTrackUrl(null).
     */
    private CommonTrackUrl commonTrackUrl;
    /**
     * Each COLUMN_* value must stay equal to the matching column name inside the createTable
     * string, or statements built from these names will not match the table.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INFO = "info";
    public static final String COLUMN_PACKAGE_NAME = "pkg";
    public static final String COLUMN_RESOURCE_ID = "resourceId";
    public static final String COLUMN_TIME = "time";
    public String developer;
    public String extTrackParam;
    /**
     * Primitive long that starts at 0; the table's id column autoincrements, but nothing in this
     * class reads that id back or writes it to the table.
     */
    public long id;
    public String orderStatus;
    public String packageName;
    public String requestId;
    public String resourceId;
    public String trackId;
    public String trackParam;
    public String trackPos;
    public String versionCode;
    public String versionName;
    public String iconUrl;
    private String mktDplink;
    public String screenshotUrl;
    public int screenshotStyle;
    private List<MaterialSdkInfo> materialSdkInfoList;
    private Map<String, Object> extraContextMap;
    public String productType;
    private SaleInfo saleInfo;
    private String gmDplink;
    private long playTime;
    private boolean isPlayed;
    private int gameType = 0;
    private int jumpType;
    public int targetAction;
    /**
     * Kept separate from the single resourceId field; this class never derives one from the other.
     */
    public List<String> resourceIds;
    private QuickGameInfo quickGameInfo;
    private String templateType;

    /**
     * Getters and setters for public fields like this one only read and write the field, so code
     * that uses the field directly behaves the same.
     */
    public String getApkId() {
        return this.apkId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getBrief() {
        return this.brief;
    }

    /**
     * Never returns null. A missing tracking object is replaced with a new empty CommonTrackUrl
     * and stored in the field, so later calls and the caller share that same instance. Because a
     * getter call can change the object, its state before and after the first call differs.
     */
    public CommonTrackUrl getCommonTrackUrl() {
        if (this.commonTrackUrl == null) {
            this.commonTrackUrl = new CommonTrackUrl();
        }
        return this.commonTrackUrl;
    }

    public String getDeveloper() {
        return this.developer;
    }

    public String getExtTrackParam() {
        return this.extTrackParam;
    }

    /**
     * Returns the stored map reference itself, which may be null; changes made through it by the
     * caller show up in this object.
     */
    public Map<String, Object> getExtraContextMap() {
        return this.extraContextMap;
    }

    public int getGameType() {
        return this.gameType;
    }

    public String getGmDplink() {
        return this.gmDplink;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public long getId() {
        return this.id;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    /**
     * Returns the stored list reference as is, possibly null, with no copy.
     */
    public List<MaterialSdkInfo> getMaterialSdkInfoList() {
        return this.materialSdkInfoList;
    }

    public String getMktDplink() {
        return this.mktDplink;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public String getProductType() {
        return this.productType;
    }

    public QuickGameInfo getQuickGameInfo() {
        return this.quickGameInfo;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    /**
     * Same reference as the public resourceIds field, which may be null.
     */
    public List<String> getResourceIds() {
        return this.resourceIds;
    }

    public SaleInfo getSaleInfo() {
        return this.saleInfo;
    }

    public int getScreenshotStyle() {
        return this.screenshotStyle;
    }

    public String getScreenshotUrl() {
        return this.screenshotUrl;
    }

    public int getTargetAction() {
        return this.targetAction;
    }

    public String getTemplateType() {
        return this.templateType;
    }

    public String getTrackId() {
        return this.trackId;
    }

    public String getTrackParam() {
        return this.trackParam;
    }

    public String getTrackPos() {
        return this.trackPos;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * Getter for the isPlayed flag; its setter is setPlayed, not setIsPlayed.
     */
    public boolean isPlayed() {
        return this.isPlayed;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Accepts null; the next getCommonTrackUrl call then replaces it with a new empty instance.
     */
    public void setCommonTrackUrl(CommonTrackUrl commonTrackUrl) {
        this.commonTrackUrl = commonTrackUrl;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setExtTrackParam(String extTrackParam) {
        this.extTrackParam = extTrackParam;
    }

    public void setExtraContextMap(Map<String, Object> extraContextMap) {
        this.extraContextMap = extraContextMap;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGmDplink(String gmDplink) {
        this.gmDplink = gmDplink;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setMaterialSdkInfoList(List<MaterialSdkInfo> materialSdkInfoList) {
        this.materialSdkInfoList = materialSdkInfoList;
    }

    public void setMktDplink(String mktDplink) {
        this.mktDplink = mktDplink;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuickGameInfo(QuickGameInfo quickGameInfo) {
        this.quickGameInfo = quickGameInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceIds(List<String> resourceIds) {
        this.resourceIds = resourceIds;
    }

    public void setSaleInfo(SaleInfo saleInfo) {
        this.saleInfo = saleInfo;
    }

    public void setScreenshotStyle(int screenshotStyle) {
        this.screenshotStyle = screenshotStyle;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public void setTargetAction(int targetAction) {
        this.targetAction = targetAction;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    public void setTrackPos(String trackPos) {
        this.trackPos = trackPos;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
