/*
 * Holds the fields shared by one downloadable resource item as it appears in JSON, with each Gson
 * @SerializedName key binding a JSON key to a field for both parsing and writing. Instances come
 * either from Gson, through the empty constructor followed by reflective field filling, or from
 * the copy constructor that lifts the shared fields out of a
 * GetMultiResourceRspBean.MultiResourceBean. Subclasses such as FontBean and StaticMagicBabyBean
 * call that copy constructor first and then add their own fields. Getters and setters read and
 * write the fields directly, with no checks or conversion. Because the class is Serializable,
 * every object it holds, including the TagBean, PreviewColor and HotRankVo values, must be
 * serializable too for Java serialization to succeed.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.hitop.mate.HotRankVo;
import com.hihonor.android.thememanager.hitop.mate.TagBean;

import java.io.Serializable;
import java.util.List;

/**
 * BaseResItemBean.
 */
public class BaseResItemBean implements Serializable {
    @SerializedName("hitopId")
    private String hitopId;

    @SerializedName("resId")
    private String resId;

    @SerializedName("title")
    private String title;

    /**
     * Numeric JSON values go into int fields like this one. A missing key leaves 0, which cannot
     * be told apart from a 0 the JSON actually sent.
     */
    @SerializedName("resType")
    private int resType;

    /**
     * Prices are kept as the raw JSON strings; nothing in this class parses or compares them.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("actualPrice")
    private String actualPrice;

    @SerializedName("downloadCount")
    private int downloadCount;

    @SerializedName("designerName")
    private String designerName;

    @SerializedName("designerId")
    private String designerId;

    @SerializedName("briefInfo")
    private String briefInfo;

    @SerializedName("version")
    private String version;

    @SerializedName("createTime")
    private String createTime;

    @SerializedName("lastUpdateTime")
    private String lastUpdateTime;

    @SerializedName("size")
    private int size;

    /**
     * Gson fills this list from a JSON array of strings. A missing key leaves it null rather than
     * empty, so callers need a null check before iterating.
     */
    @SerializedName("previewFilesUrl")
    private List<String> previewFilesUrl;

    @SerializedName("fileUrl")
    private String fileUrl;

    @SerializedName("hashAlgorithm")
    private String hashAlgorithm;

    @SerializedName("hash")
    private String hash;

    @SerializedName("vipOnly")
    private int vipOnly;

    @SerializedName("tagList")
    private List<TagBean> tagList;

    @SerializedName("algoRecommend")
    private boolean algoRecommend;

    /**
     * The field is named activeTime but is bound to the JSON key activeTimestamp, so a search for
     * the key by the field name will miss it. The same applies to expireTime and expireTimestamp
     * below.
     */
    @SerializedName("activeTimestamp")
    private long activeTime;

    @SerializedName("expireTimestamp")
    private long expireTime;

    @SerializedName("status")
    private int status;

    @SerializedName("previewFilesColor")
    private List<PreviewColor> previewFilesColor;

    @SerializedName("localResourceFlag")
    private int localResourceFlag;

    /**
     * Flag-like values here (vipOnly, localResourceFlag, isSpecialEncrypt) are ints, while
     * algoRecommend and isNoNeedLogin are booleans. Gson throws if a JSON true/false arrives for
     * an int field, so each type must match what the JSON carries.
     */
    @SerializedName("isSpecialEncrypt")
    private int isSpecialEncrypt;

    @SerializedName("isNoNeedLogin")
    private boolean isNoNeedLogin;

    @SerializedName("productId")
    private String productId;

    @SerializedName("defaultTitle")
    private String defaultTitle;

    /**
     * Only Gson or setHotRankVo fill this field. The copy constructor below does not read it from
     * MultiResourceBean, so items built that way hold null here.
     */
    @SerializedName("hotRankVo")
    private HotRankVo hotRankVo;

    @SerializedName("associationId")
    private String associationId;

    /**
     * Gson uses this constructor to build the object, so every field starts at its Java default
     * until Gson or a setter assigns it.
     */
    public BaseResItemBean() {
    }

    /**
     * Copies each shared field, except hotRankVo, from the MultiResourceBean through its getters,
     * one assignment per field. The first getter call dereferences result, so a null argument
     * throws NullPointerException. Subclass constructors reach this through super(result) and then
     * copy their own extra fields.
     */
    public BaseResItemBean(GetMultiResourceRspBean.MultiResourceBean result) {
        this.hitopId = result.getHitopId();
        this.resId = result.getResId();
        this.title = result.getTitle();
        this.resType = result.getResType();
        this.price = result.getPrice();
        this.actualPrice = result.getActualPrice();
        this.downloadCount = result.getDownloadCount();
        this.designerName = result.getDesignerName();
        this.designerId = result.getDesignerId();
        this.briefInfo = result.getBriefInfo();
        this.version = result.getVersion();
        this.createTime = result.getCreateTime();
        this.lastUpdateTime = result.getLastUpdateTime();
        this.size = result.getSize();
        // The lists are stored exactly as the source getters return them; this constructor makes
        // no copy of its own.
        this.previewFilesUrl = result.getPreviewFilesUrl();
        this.fileUrl = result.getFileUrl();
        this.hashAlgorithm = result.getHashAlgorithm();
        this.hash = result.getHash();
        this.vipOnly = result.getVipOnly();
        this.tagList = result.getTagList();
        this.algoRecommend = result.isAlgoRecommend();
        this.activeTime = result.getActiveTime();
        this.expireTime = result.getExpireTime();
        this.status = result.getStatus();
        this.previewFilesColor = result.getPreviewFilesColor();
        this.localResourceFlag = result.getLocalResourceFlag();
        this.isSpecialEncrypt = result.getIsSpecialEncrypt();
        this.isNoNeedLogin = result.isNoNeedLogin();
        this.productId = result.getProductId();
        this.defaultTitle = result.getDefaultTitle();
        this.associationId = result.getAssociationId();
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getBriefInfo() {
        return briefInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getHash() {
        return hash;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public String getHitopId() {
        return hitopId;
    }

    public HotRankVo getHotRankVo() {
        return hotRankVo;
    }

    public int getIsSpecialEncrypt() {
        return isSpecialEncrypt;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLocalResourceFlag() {
        return localResourceFlag;
    }

    /**
     * Getters return the stored fields unchanged. So getPreviewFilesUrl, getTagList and
     * getPreviewFilesColor hand back this bean's own lists, and edits made through them show up in
     * the bean.
     */
    public List<PreviewColor> getPreviewFilesColor() {
        return previewFilesColor;
    }

    public List<String> getPreviewFilesUrl() {
        return previewFilesUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getResId() {
        return resId;
    }

    public int getResType() {
        return resType;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public int getVipOnly() {
        return vipOnly;
    }

    public boolean isAlgoRecommend() {
        return algoRecommend;
    }

    public boolean isNoNeedLogin() {
        return isNoNeedLogin;
    }

    /**
     * Setters assign without validation, so null, empty or negative values are accepted. Such
     * values are written out as they are when Gson serializes the bean, except that Gson leaves
     * out null fields by default.
     */
    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setBriefInfo(String briefInfo) {
        this.briefInfo = briefInfo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHashAlgorithm(String hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public void setHitopId(String hitopId) {
        this.hitopId = hitopId;
    }

    public void setHotRankVo(HotRankVo hotRankVo) {
        this.hotRankVo = hotRankVo;
    }

    public void setIsSpecialEncrypt(int isSpecialEncrypt) {
        this.isSpecialEncrypt = isSpecialEncrypt;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLocalResourceFlag(int localResourceFlag) {
        this.localResourceFlag = localResourceFlag;
    }

    /**
     * The setter name drops the "is" prefix but still writes the isNoNeedLogin field that the JSON
     * key isNoNeedLogin binds to.
     */
    public void setNoNeedLogin(boolean noNeedLogin) {
        isNoNeedLogin = noNeedLogin;
    }

    public void setPreviewFilesColor(List<PreviewColor> previewFilesColor) {
        this.previewFilesColor = previewFilesColor;
    }

    public void setPreviewFilesUrl(List<String> previewFilesUrl) {
        this.previewFilesUrl = previewFilesUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVipOnly(int vipOnly) {
        this.vipOnly = vipOnly;
    }
}
