/*
 * Models one downloadable resource entry, with its titles, designer, prices, cover URLs, download
 * state, ranking and incentive data, and moves it between a database row, an Android Parcel and
 * the UI. Rows come in through the Cursor constructor and go back out through convertToValues
 * under the same column names. The Parcel constructor and writeToParcel must read and write fields
 * in exactly the same order. The int type field packs several marks into nibbles: the resource
 * type in bits 0xF and 0xF0000, a presence state in 0xF0, a current mark in 0xF00 and an
 * updateable mark in 0xF000, each changed by a setter that masks only its own nibble. Identity
 * rests on a positive serviceId or on title plus designer, in equals, isEqual and the forbid-list
 * check in isCustomShow.
 */
package com.hihonor.android.thememanager.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;

import java.io.File;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ExceptionLogger2;
import unnamed.LogUtil2;
import unnamed.RingtoneThemeHelper;

public class ItemInfo extends BaseItemInfo {
    public static final int LOCAL_SERVICE_ID = -1;
    /**
     * Starting value of downloadCount. Items built from a Cursor keep it, because that constructor
     * reads no download count column.
     */
    public static final int DEFAULT_DOWNLOAD_COUNT = -1;
    private static final String TAG = "ItemInfo";
    public int id;
    public String title;

    public String cnTitle;

    public String author;

    public String designer;

    public String briefInfo;

    /**
     * Bit-packed value read by getRescType, isCurrent, isPresentResource, isDownloaded,
     * isTrialDownload and isUpdateable. Change it through the nibble setters so the other nibbles
     * survive, or with overwriteType to replace all of it. Example: 0x1123 is a current,
     * downloaded, updateable item whose restored resource type is 0x3.
     */
    private int type;

    public String version;

    /**
     * Download state, matched against DownloadHandler.State values in isDownloading, isPause and
     * isSuccess, and stored in the status column.
     */
    public int status;

    /**
     * A positive value identifies the item in equals, isEqual and isCustomShow. Zero or a negative
     * value makes those checks fall back to matching title and designer.
     */
    public int serviceId;

    /** Place (1 to 10) of the item in a ranking list, drawn as its rank mark; 0 when unranked. */
    public int rankFlag;

    /**
     * Path of the installed package. isPresetItem, isTrialItem and getSizeString all read it, and
     * getFilePath and setFilePath expose it under another name.
     */
    public String packagePath;

    public int packageType;
    public String packageName;
    /**
     * Package size in kilobytes, since getSizeString multiplies it by 1024. Zero makes
     * getSizeString measure the file at packagePath instead.
     */
    public int size;

    protected String coverUrl;

    protected String coverUrlInFoldedOrLand;

    protected String coverDetailUrl;

    protected String coverDetailUrlInFoldedOrLand;

    protected String defaultCover;

    private int downloadCount = DEFAULT_DOWNLOAD_COUNT;

    public String downloadUrl;

    private String freeClaimType;

    /**
     * Read by isNeedPayItem, isNeedOrder and discountItem. Only a value above zero counts as a
     * paid price in the latter two.
     */
    public double price;

    /**
     * Compared against price in discountItem. A value below a positive price marks a discount.
     */
    public double actualPrice;

    /**
     * Stored in the hitop_id column, and also read and written as the app id through getAppId and
     * setAppId.
     */
    public String resId;

    private String algoId;

    private String algoTraceId;

    /**
     * Carried across a Parcel as the int 1 for true and 0 for false.
     */
    private boolean isPayed;

    public String hashCodeValue;

    public String symbol;

    public String currency;

    private int mSubType;

    public int onlineResType;

    /**
     * The value 1 marks a VIP-only resource in isVipResouce. Any other value does not.
     */
    private int vipOnly;

    public boolean showPrice = true;

    /**
     * Kept in the spare_five column by both the Cursor constructor and convertToValues.
     */
    public String resTypeToUser;

    private int showNameOrPrice;

    public String designerId;

    public List<TagBean> tagList;

    private int rankCursor;

    private int pageNum;

    private String resRecommendType;

    private long activeTime;

    private long expireTime;

    private int orderStatus;

    protected TimeLimitIncentiveInfo timeLimitIncentiveInfo;

    private String slotType;

    private String targetUrl;

    private String isPlaceholCard;

    private String slotId;

    private String resType;

    private String targetType;

    private String targetId;

    private String target;

    private long costCoins;

    private String firstLevelTagId;

    private String firstLevelTagName;

    private String secondLevelTagId;

    private String secondLevelTagName;

    public String defaultTitle;

    public String associationId;

    public int favServiceId;

    public String aodModeSupported;

    private boolean isNoNeedLogin = false;

    private boolean isSpecialEncrypt;

    public String presentSmallPic;

    public boolean localExists = false;

    public boolean localIconPreShow = false;

    public String wallpaperDark;

    public boolean isSelected;

    private List<PreviewColor> previewFilesColor;

    private int delCustFlag;

    public int localResourceFlag;

    /**
     * Starts at 1. It travels through a Parcel, but copy does not take it.
     */
    private int isAvailable = 1;

    /**
     * position, cursor, aiCursor, sourcePage and sortType are neither parceled nor copied, so an
     * unparceled item has them at their defaults. The rank fields from rankId to rankView travel
     * through both a Parcel and copy.
     */
    private String position;
    private String rankId;
    private String ranking;
    private int rankType;
    private String rankName;
    private String rankNum;
    private String rankView;
    private long trialTime;
    private long browseTime;
    /**
     * Read from the last item of a list by the static getCursor.
     */
    private int cursor;
    private int aiCursor;
    private String sourcePage;
    private String sortType;


    /**
     * Leaves every field at its declared default: downloadCount -1, showPrice true, isAvailable 1,
     * everything else zero, false or null.
     */
    public ItemInfo() {
    }

    /**
     * Reads the current row of the cursor, using the same column names convertToValues writes plus
     * _id. A null cursor leaves all defaults. Fields with no column, such as size, price and the
     * cover URLs, keep their defaults even for a real row.
     */
    public ItemInfo(Cursor cursor) {
        if (cursor != null) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            cnTitle = cursor.getString(cursor.getColumnIndex("cn_title"));
            author = cursor.getString(cursor.getColumnIndex("author"));
            designer = cursor.getString(cursor.getColumnIndex("designer"));
            briefInfo = cursor.getString(cursor.getColumnIndex("brief_info"));
            type = cursor.getInt(cursor.getColumnIndex("type"));
            version = cursor.getString(cursor.getColumnIndex("version"));
            status = cursor.getInt(cursor.getColumnIndex("status"));
            packagePath = cursor.getString(cursor.getColumnIndex("package_path"));
            packageType = cursor.getInt(cursor.getColumnIndex("package_type"));
            packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            serviceId = cursor.getInt(cursor.getColumnIndex("service_id"));
            resId = cursor.getString(cursor.getColumnIndex("hitop_id"));
            resTypeToUser = cursor.getString(cursor.getColumnIndex("spare_five"));
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a read without the matching write shifts every later field onto the wrong value. A null
     * parcel leaves all defaults.
     */
    public ItemInfo(Parcel parcel) {
        if (parcel == null) {
            return;
        }

        id = parcel.readInt();
        serviceId = parcel.readInt();
        title = parcel.readString();
        cnTitle = parcel.readString();
        author = parcel.readString();
        designer = parcel.readString();
        briefInfo = parcel.readString();
        type = parcel.readInt();
        version = parcel.readString();
        packagePath = parcel.readString();
        packageType = parcel.readInt();
        packageName = parcel.readString();
        status = parcel.readInt();
        size = parcel.readInt();
        coverUrl = parcel.readString();
        coverUrlInFoldedOrLand = parcel.readString();
        coverDetailUrl = parcel.readString();
        coverDetailUrlInFoldedOrLand = parcel.readString();
        downloadCount = parcel.readInt();
        downloadUrl = parcel.readString();
        price = parcel.readDouble();
        actualPrice = parcel.readDouble();
        resId = parcel.readString();
        algoId = parcel.readString();
        algoTraceId = parcel.readString();
        // Any int other than 1 reads back as not paid.
        isPayed = parcel.readInt() == 1;
        hashCodeValue = parcel.readString();
        symbol = parcel.readString();
        currency = parcel.readString();
        mSubType = parcel.readInt();
        onlineResType = parcel.readInt();
        vipOnly = parcel.readInt();
        showPrice = parcel.readBoolean();
        resTypeToUser = parcel.readString();
        designerId = parcel.readString();
        // Rebuilds the list with each element's CREATOR. A null list written by writeTypedList
        // reads back as null.
        tagList = parcel.createTypedArrayList(TagBean.CREATOR);
        rankCursor = parcel.readInt();
        pageNum = parcel.readInt();
        resRecommendType = parcel.readString();
        activeTime = parcel.readLong();
        expireTime = parcel.readLong();
        orderStatus = parcel.readInt();

        // Passes the class loader of TimeLimitIncentiveInfo so the nested Parcelable can be
        // instantiated. A null written on the other side reads back as null.
        timeLimitIncentiveInfo = parcel.readParcelable(TimeLimitIncentiveInfo.class.getClassLoader());
        slotType = parcel.readString();
        targetUrl = parcel.readString();
        isPlaceholCard = parcel.readString();
        slotId = parcel.readString();
        resType = parcel.readString();
        targetType = parcel.readString();
        targetId = parcel.readString();
        target = parcel.readString();
        costCoins = parcel.readLong();
        previewFilesColor = parcel.createTypedArrayList(PreviewColor.CREATOR);
        // Parcel.readBoolean and writeBoolean need API level 29 or higher.
        isSpecialEncrypt = parcel.readBoolean();
        isNoNeedLogin = parcel.readBoolean();
        delCustFlag = parcel.readInt();
        localResourceFlag = parcel.readInt();
        defaultTitle = parcel.readString();
        associationId = parcel.readString();
        favServiceId = parcel.readInt();
        localExists = parcel.readBoolean();
        localIconPreShow = parcel.readBoolean();
        rankId = parcel.readString();
        ranking = parcel.readString();
        rankType = parcel.readInt();
        rankName = parcel.readString();
        showNameOrPrice = parcel.readInt();
        rankNum = parcel.readString();
        rankView = parcel.readString();
        trialTime = parcel.readLong();
        browseTime = parcel.readLong();
        // isAvailable is the last field on the wire. New fields go after this read and after the
        // matching writeInt(isAvailable) in writeToParcel.
        isAvailable = parcel.readInt();
    }

    public int getCursor(){
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns the cursor of the list's last item, or -1 when getLastElement returns null.
     */
    public static int getCursor(List<? extends ItemInfo> listData) {
        ItemInfo info = CollectionUtils.getLastElement(listData);
        return info != null ? info.getCursor() : -1;
    }

    /**
     * Picks the display title for a locale. For a non-owner user viewing a preset item, both
     * titles are first cut at the first opening parenthesis and trimmed, so "Aurora (Default)"
     * becomes "Aurora". A null locale or an empty cnTitle returns that title. Chinese locales
     * return cnTitle unless the customization module says otherwise. Any other locale falls back
     * to title after an error log.
     */
    public String getTitle(Locale locale) {
        String itemTitle = title;
        String itemCnTitle = cnTitle;

        if (!RingtoneThemeHelper.isOwnerUser() && isPresetItem()) {
            if (!TextUtils.isEmpty(title)) {
                // The ASCII parenthesis is checked first. A title holding both kinds is therefore
                // cut at the ASCII one, even when the full-width one comes earlier.
                if (title.contains("(")) {
                    itemTitle = title.substring(0, title.indexOf("(")).trim();
                } else if (title.contains("（")) {
                    itemTitle = title.substring(0, title.indexOf("（")).trim();
                }
            }
            if (!TextUtils.isEmpty(cnTitle)) {
                if (cnTitle.contains("(")) {
                    itemCnTitle = cnTitle.substring(0, cnTitle.indexOf("(")).trim();
                } else if (cnTitle.contains("（")) {
                    itemCnTitle = cnTitle.substring(0, cnTitle.indexOf("（")).trim();
                }
            }
        }

        // Tests the raw cnTitle, not the trimmed one. A cnTitle such as "(Default)" passes this
        // check and, in a Chinese locale with no customization, returns the empty trimmed string.
        if (locale == null || cnTitle == null || "".equals(cnTitle)) {
            return itemTitle;
        }

        // zh_CN, zh_TW and zh_HK all contain "zh_" in Locale.toString. A bare "zh" locale is
        // caught by the equals test instead.
        if (locale.toString().contains("zh_") || locale.equals(Locale.CHINESE)) {
            // Both branches null-check CUST_MODULE_INFO. When isHkMoHantDisplay is true the
            // possibly trimmed title is returned. Otherwise, when isCustThemeDisplayTw is true,
            // the untrimmed cnTitle goes through getTwString.
            if (ModuleInfo.CUST_MODULE_INFO != null && ModuleInfo.CUST_MODULE_INFO.isHkMoHantDisplay()) {
                return itemTitle;
            } else if (ModuleInfo.CUST_MODULE_INFO != null
                    && ModuleInfo.CUST_MODULE_INFO.isCustThemeDisplayTw()) {
                return ModuleInfo.CUST_MODULE_INFO.getTwString(cnTitle);
            } else {
                return itemCnTitle;
            }
        }

        LogUtil2.error(TAG, "exception locale in getTitle");
        return itemTitle;
    }

    public boolean isPresetItem() {
        return isPresetItem(packagePath);
    }

    /**
     * Normalizes the path with NFKC so compatibility forms, such as full-width letters and
     * slashes, compare equal to their ASCII forms. It then returns true when the path contains any
     * default theme or default preset wallpaper path. A null path is logged and returns false.
     */
    public static boolean isPresetItem(String path) {
        if (path == null) {
            LogUtil2.info(TAG, "isPresetItem --- packagePath is null");
            return false;
        }

        String packagePathNfkc = Normalizer.normalize(path, Normalizer.Form.NFKC);

        List<String> defaultPresetWallpapers = ThemeHelper.getDefaultPresetWallpaperPathList();
        List<String> defaultPresetThemes = ThemeHelper.getDefaultThemePathList();
        // The wallpaper paths are appended to the theme path list so one loop checks both sets.
        defaultPresetThemes.addAll(defaultPresetWallpapers);
        int listSize = defaultPresetThemes.size();

        for (int index = 0; index < listSize; index++) {
            // A substring match, so a file inside a preset directory also counts as preset.
            if (packagePathNfkc.contains(defaultPresetThemes.get(index))) {
                return true;
            }
        }
        return false;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Takes the type from bits 0xF and 0xF0000 of the packed value. For example, type 0x21123
     * gives 0x23.
     */
    public int getRescType() {
        return restoreToResType(type);
    }

    /**
     * Replaces only the resource type bits. Example: tp 0x23 becomes 0x20003 via buildResType.
     * With type 0x1120 the result is 0x21123, which keeps the downloaded (0x20), current (0x100)
     * and updateable (0x1000) marks. Bits of tp above 0xFF are dropped.
     */
    public void setRescType(int tp) {
        type = (type & ~0xF000F) | buildResType(tp);
    }

    /**
     * Replaces the whole packed value at once, resource type and every state mark together.
     */
    public void overwriteType(int tp) {
        type = tp;
    }
    /**
     * Only the exact nibble value 0x100 counts as current. Any other non-zero value in bits 0xF00
     * does not.
     */
    public boolean isCurrent() {
        return (type & 0xF00) == 0x100;
    }

    /**
     * The 0xF0 nibble holds one presence state: 0x10 preset (setPresetMark), 0x20 downloaded
     * (setDownloaded), 0x30 trial downloaded (setTrialDownloaded), or 0 for none (setDefaulItem).
     */
    public boolean isPresentResource() {
        return (type & 0xF0) == 0x10;
    }

    public boolean isDownloaded() {
        return (type & 0xF0) == 0x20;
    }

    public boolean isTrialDownload() {
        return (type & 0xF0) == 0x30;
    }

    /**
     * WAITING, STARTED, LOADING and FAILURE all count. A failed download therefore still reports
     * true here and in isRunning.
     */
    public boolean isDownloading() {
        return DownloadHandler.State.WAITING.stateValue() == status
                || DownloadHandler.State.STARTED.stateValue() == status
                || DownloadHandler.State.LOADING.stateValue() == status
                || DownloadHandler.State.FAILURE.stateValue() == status;
    }

    /**
     * A CANCELLED status is what this method reports as paused.
     */
    public boolean isPause() {
        return DownloadHandler.State.CANCELLED.stateValue() == status;
    }

    public boolean isSuccess() {
        return DownloadHandler.State.SUCCESS.stateValue() == status;
    }

    /**
     * Reads the 0xF000 nibble, which setUpdateable and clearUpdateable manage.
     */
    public boolean isUpdateable() {
        return (type & 0xF000) == 0x1000;
    }

    /**
     * True for any in-progress, failed or cancelled status. False for SUCCESS and for any status
     * outside these states.
     */
    public boolean isRunning() {
        return isDownloading() || isPause();
    }


    /**
     * Clears the whole 0xF00 nibble. The other marks and the resource type stay as they were.
     */
    public void clearCurrent() {
        type &= ~0xF00;
    }

    public void setCurrent() {
        type = (type & ~0xF00) | 0x100;
    }

    /**
     * Writes the columns the Cursor constructor reads, except _id, so these fields survive a round
     * trip through a row. type is stored whole, with the resource type and all marks packed
     * together.
     */
    public ContentValues convertToValues() {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("cn_title", cnTitle);
        values.put("author", author);
        values.put("designer", designer);
        values.put("brief_info", briefInfo);
        values.put("type", type);
        values.put("version", version);
        values.put("package_path", packagePath);
        values.put("package_type", packageType);
        values.put("package_name", packageName);
        values.put("status", status);
        values.put("service_id", serviceId);
        values.put("hitop_id", resId);
        values.put("spare_five", resTypeToUser);
        return values;
    }

    /**
     * Takes the listed fields from info. title and cnTitle are replaced only when info's value is
     * non-empty, so an incoming blank title keeps the current one. id, algoId, algoTraceId,
     * symbol, currency, showPrice, rankCursor, pageNum, resRecommendType, trialTime, browseTime,
     * isAvailable, localExists and localIconPreShow are not copied. A null info changes nothing.
     */
    public void copy(ItemInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.title)) {
            title = info.title;
        }
        if (!TextUtils.isEmpty(info.cnTitle)) {
            cnTitle = info.cnTitle;
        }
        serviceId = info.serviceId;
        author = info.author;
        designer = info.designer;
        briefInfo = info.briefInfo;
        // type is taken whole, so the current, presence and updateable marks come from info as
        // well.
        type = info.type;
        version = info.version;
        status = info.status;
        packagePath = info.packagePath;
        packageType = info.packageType;
        packageName = info.packageName;
        size = info.size;
        onlineResType = info.onlineResType;
        coverUrl = info.coverUrl;
        coverUrlInFoldedOrLand = info.coverUrlInFoldedOrLand;
        coverDetailUrl = info.coverDetailUrl;
        coverDetailUrlInFoldedOrLand = info.coverDetailUrlInFoldedOrLand;
        downloadCount = info.downloadCount;
        downloadUrl = info.downloadUrl;
        price = info.price;
        actualPrice = info.actualPrice;
        resId = info.resId;
        isPayed = info.isPayed;
        hashCodeValue = info.hashCodeValue;
        vipOnly = info.vipOnly;
        mSubType = info.mSubType;
        resTypeToUser = info.resTypeToUser;
        designerId = info.designerId;
        // Lists and the incentive info are assigned by reference, so both items share the same
        // objects afterwards.
        tagList = info.tagList;
        activeTime = info.activeTime;
        expireTime = info.expireTime;
        orderStatus = info.orderStatus;
        timeLimitIncentiveInfo = info.timeLimitIncentiveInfo;
        slotType = info.slotType;
        targetUrl = info.targetUrl;
        isPlaceholCard = info.isPlaceholCard;
        slotId = info.slotId;
        resType = info.resType;
        targetType = info.targetType;
        targetId = info.targetId;
        target = info.target;
        costCoins = info.costCoins;
        previewFilesColor = info.previewFilesColor;
        isSpecialEncrypt = info.isSpecialEncrypt;
        isNoNeedLogin = info.isNoNeedLogin;
        delCustFlag = info.delCustFlag;
        localResourceFlag = info.localResourceFlag;
        defaultTitle = info.defaultTitle;
        associationId = info.associationId;
        favServiceId = info.favServiceId;
        rankId = info.rankId;
        ranking = info.ranking;
        rankType = info.rankType;
        rankName = info.rankName;
        showNameOrPrice = info.showNameOrPrice;
        rankNum = info.rankNum;
        rankView = info.rankView;
    }

    public void clearUpdateable() {
        type &= ~0xF000;
    }

    /**
     * Sets the 0xF000 nibble to exactly 0x1000, whatever it held before.
     */
    public void setUpdateable() {
        type = (type & ~0xF000) | 0x1000;
    }

    public void setPresetMark() {
        type = (type & ~0xF0) | 0x10;
    }

    /**
     * Clears the presence nibble to 0, so isPresentResource, isDownloaded and isTrialDownload all
     * return false.
     */
    public void setDefaulItem() {
        type &= ~0xF0;
    }

    public void setDownloaded() {
        type = (type & ~0xF0) | 0x20;
    }

    /**
     * Two items are equal when title and designer both match, with null matching null, or when
     * this serviceId is positive and equal to the other's. Example: serviceId 5 against 5 with
     * different titles is equal. serviceId 0 against 0 with different titles is not.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ItemInfo)) {
            return false;
        }

        ItemInfo other = (ItemInfo) object;
        // && binds tighter than ||, so the title-and-designer pair is one alternative and the
        // serviceId test is the other.
        return TextUtils.equals(title, other.title) && TextUtils.equals(designer, other.designer)
                || (serviceId > 0 && serviceId == other.serviceId);
    }

    /**
     * True for any positive price and also for the exact value -100.0. Zero, other negative values
     * and NaN give false.
     */
    public boolean isNeedPayItem() {
        return price > 0 || price == -100.0;
    }

    public boolean isNeedLogin() {
        return false;
    }

    /**
     * Example: price 3.0 with isPayed false needs an order. A price of zero or below never does.
     */
    public boolean isNeedOrder() {
        return price > 0 && !isPayed;
    }

    /**
     * Example: price 6.0 with actualPrice 3.0 gives true. A price of zero gives false even when
     * actualPrice is negative.
     */
    public boolean discountItem() {
        return price > 0 && actualPrice < price;
    }

    public int getType() {
        return type;
    }

    public boolean isVipResouce() {
        return getVipOnly() == 1;
    }

    public int getVipOnly() {
        return vipOnly;
    }

    /**
     * Reads the path rather than the type bits, so it can disagree with isTrialDownload. A null or
     * empty path gives false.
     */
    public boolean isTrialItem() {
        return !TextUtils.isEmpty(packagePath) && packagePath.contains(ThemeConstants.TRIAL_PATH);
    }

    public int getShowNameOrPrice() {
        return showNameOrPrice;
    }

    public void setShowNameOrPrice(int showNameOrPrice) {
        this.showNameOrPrice = showNameOrPrice;
    }

    /**
     * True only when the current mark is set and the presence nibble is not 0x30.
     */
    public boolean currentAndNoTrial() {
        return isCurrent() && !isTrialDownload();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format the Parcel constructor reads back. A null dest
     * writes nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeInt(id);
        dest.writeInt(serviceId);
        dest.writeString(title);
        dest.writeString(cnTitle);
        dest.writeString(author);
        dest.writeString(designer);
        dest.writeString(briefInfo);
        dest.writeInt(type);
        dest.writeString(version);
        dest.writeString(packagePath);
        dest.writeInt(packageType);
        dest.writeString(packageName);
        dest.writeInt(status);
        dest.writeInt(size);
        dest.writeString(coverUrl);
        dest.writeString(coverUrlInFoldedOrLand);
        dest.writeString(coverDetailUrl);
        dest.writeString(coverDetailUrlInFoldedOrLand);
        dest.writeInt(downloadCount);
        dest.writeString(downloadUrl);
        dest.writeDouble(price);
        dest.writeDouble(actualPrice);
        dest.writeString(resId);
        dest.writeString(algoId);
        dest.writeString(algoTraceId);
        // Written as 1 or 0, matching the readInt() == 1 test on the reading side.
        dest.writeInt(isPayed ? 1 : 0);
        dest.writeString(hashCodeValue);
        dest.writeString(symbol);
        dest.writeString(currency);
        dest.writeInt(mSubType);
        dest.writeInt(onlineResType);
        dest.writeInt(vipOnly);
        dest.writeBoolean(showPrice);
        dest.writeString(resTypeToUser);
        dest.writeString(designerId);
        // writeTypedList accepts a null list, which the reading side turns back into null.
        dest.writeTypedList(tagList);
        dest.writeInt(rankCursor);
        dest.writeInt(pageNum);
        dest.writeString(resRecommendType);
        dest.writeLong(activeTime);
        dest.writeLong(expireTime);
        dest.writeInt(orderStatus);

        // Passes flags through to the nested Parcelable. A null value is allowed.
        dest.writeParcelable(timeLimitIncentiveInfo, flags);
        dest.writeString(slotType);
        dest.writeString(targetUrl);
        dest.writeString(isPlaceholCard);
        dest.writeString(slotId);
        dest.writeString(resType);
        dest.writeString(targetType);
        dest.writeString(targetId);
        dest.writeString(target);
        dest.writeLong(costCoins);
        dest.writeTypedList(previewFilesColor);
        dest.writeBoolean(isSpecialEncrypt);
        dest.writeBoolean(isNoNeedLogin);
        dest.writeInt(delCustFlag);
        dest.writeInt(localResourceFlag);
        dest.writeString(defaultTitle);
        dest.writeString(associationId);
        dest.writeInt(favServiceId);
        dest.writeBoolean(localExists);
        dest.writeBoolean(localIconPreShow);
        dest.writeString(rankId);
        dest.writeString(ranking);
        dest.writeInt(rankType);
        dest.writeString(rankName);
        dest.writeInt(showNameOrPrice);
        dest.writeString(rankNum);
        dest.writeString(rankView);
        dest.writeLong(trialTime);
        dest.writeLong(browseTime);
        dest.writeInt(isAvailable);
    }

    @NonNull
    @Override
    public String toString() {
        // Covers a subset of fields. id, resId, prices and cover URLs are left out.
        return "ItemInfo{" +
                "serviceId=" + serviceId +
                ", title='" + title + '\'' +
                ", cnTitle='" + cnTitle + '\'' +
                ", author='" + author + '\'' +
                ", designer='" + designer + '\'' +
                ", type=" + type +
                ", version='" + version + '\'' +
                ", status=" + status +
                ", packagePath='" + packagePath + '\'' +
                ", size=" + size +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", resTypeToUser='" + resTypeToUser + '\'' +
                ", localExists='" + localExists + '\'' +
                ", delCustFlag='" + delCustFlag + '\'' +
                ", defaultTitle='" + defaultTitle + '\'' +
                ", localResourceFlag='" + localResourceFlag + '\'' +
                ", associationId='" + associationId + '\'' +
                '}';
    }

    // Moves the secondary type bits (0xF0) up into the 0xF0000 range and keeps the primary bits (0xF).
    public static int buildResType(int firstType) {
        int secondType = firstType & 0xF0;
        return (secondType << 12) | (firstType & 0xF);
    }

    // Reverse of buildResType.
    public static int restoreToResType(int value) {
        int secondType = value & 0xF0000;
        return (value & 0xF) | ((secondType >>> 12) & 0xF0);
    }

    /**
     * Null equals only null. Otherwise String.equals decides, e.g. ("a", "a") is true and ("a",
     * null) is false.
     */
    public static boolean isEqualsString(String first, String second) {
        return first != null && first.equals(second) || first == null && second == null;
    }

    /**
     * True for any non-null item whose price is a number, including zero and negative prices.
     */
    public static boolean isPayedItem(ItemInfo item) {
        return item != null && !Double.isNaN(item.price);
    }

    /**
     * A null serviceId passes. "1|1", "3|2" and "4|2" always pass, "3|1" passes only when
     * needLoadAd is true, and any other string fails.
     */
    public static boolean checkAvailableResource(String serviceId, boolean needLoadAd) {
        if (serviceId == null) {
            return true;
        }
        boolean isLoadAd = TextUtils.equals(serviceId, "1|1")
                || TextUtils.equals(serviceId, "3|2")
                || TextUtils.equals(serviceId, "4|2");
        if (needLoadAd) {
            return isLoadAd
                    || TextUtils.equals(serviceId, "3|1");
        } else {
            return isLoadAd;
        }
    }

    /**
     * Accepts only "3|2" and "4|2", both of which also pass checkAvailableResource. Null gives
     * false.
     */
    public static boolean checkLocalResourceIsPayed(String serviceId) {
        if (serviceId == null) {
            return false;
        }
        return TextUtils.equals(serviceId, "3|2")
                || TextUtils.equals(serviceId, "4|2");
    }

    /**
     * Reads a stored JSON object whose ForbidIconCustomList array holds entries with title,
     * designer and service_id. It returns false when any entry matches the item, and true when
     * none does or nothing is stored. A null item is logged and returns false.
     */
    public static boolean isCustomShow(ItemInfo itemInfo) {
        if (itemInfo == null) {
            LogUtil2.error(TAG, "isCustomShow itemInfo is null");
            return false;
        }
        boolean isShowCustom = true;
        try {
            String jsonString = AgreeRepo.readForbidIconCustomListValue();
            // A null or empty stored value means there is no forbid list, so the item is shown.
            if (TextUtils.isEmpty(jsonString)) {
                return isShowCustom;
            }
            String compte = "ForbidIconCustomList";
            JsonObject fcObject = JsonParser
                    .parseString(jsonString).getAsJsonObject();
            JsonArray jsonArray = fcObject.getAsJsonArray(compte);
            // The loop does not stop at a match. Once an entry sets the result to false, later
            // entries cannot set it back.
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                // An entry that lacks title, designer or service_id throws here. The catch then
                // returns whatever the earlier entries decided.
                String title = jsonObject.get("title").getAsString();
                String designer = jsonObject.get("designer").getAsString();
                String cId = jsonObject.get("service_id").getAsString();
                boolean isShow = (TextUtils.equals(title, itemInfo.title)
                        || TextUtils.equals(title, itemInfo.cnTitle))
                        && TextUtils.equals(designer, itemInfo.designer);
                // The entry's title may match either title or cnTitle. serviceId is compared as a
                // decimal string, so 42 matches "42", and zero or a negative serviceId never
                // matches by id.
                if (isShow || (itemInfo.serviceId > 0 && TextUtils.equals(cId, String.valueOf(itemInfo.serviceId)))) {
                    isShowCustom = false;
                }
            }
        } catch (Exception exception) {
            // Parse and structure failures are logged, not rethrown.
            ExceptionLogger2.logException(exception, new StringBuilder("Exception exception:"), TAG);
        }
        return isShowCustom;
    }

    @Override
    public int hashCode() {
        // equals matches on title and designer or on a positive serviceId, so no field can be
        // hashed without breaking that contract. Every item therefore shares one hash value.
        return TAG.hashCode();
    }

    public void saveCoverPic() {
    }

    /**
     * An item with no incentive info is never inside an incentive period.
     */
    public Boolean duringIncentive() {
        if (timeLimitIncentiveInfo != null) {
            return timeLimitIncentiveInfo.duringIncentive();
        } else {
            return false;
        }
    }

    /**
     * An item with no incentive info counts as not an incentive resource.
     */
    public Boolean notIncentiveRes() {
        if (timeLimitIncentiveInfo == null) {
            return true;
        } else {
            return timeLimitIncentiveInfo.notIncentive();
        }
    }

    public void setTrialDownloaded() {
        // Sets the presence nibble to 0x30, replacing any preset or downloaded state.
        type = (type & ~0xF0) | 0x30;
    }

    public String getAlgoId() {
        return algoId;
    }

    public void setAlgoId(String algoId) {
        this.algoId = algoId;
    }

    public String getAlgoTraceId() {
        return algoTraceId;
    }

    public void setAlgoTraceId(String algoTraceId) {
        this.algoTraceId = algoTraceId;
    }

    /**
     * Returns the same field as resId and setAppId writes.
     */
    public String getAppId() {
        return resId;
    }

    public void setAppId(String appId) {
        this.resId = appId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Formats the package size for display using the application context. A non-zero size is
     * treated as kilobytes. A zero size falls back to the length of the file at packagePath when
     * that file exists. Otherwise the result is null.
     */
    public String getSizeString() {
        long packageSize = size;
        String sizeString = null;
        // Example: size 0 with an existing 5,000-byte file formats 5,000 bytes.
        if (packageSize == 0 && packagePath != null) {
            File packageFile = new File(packagePath);
            if (packageFile.exists()) {
                sizeString = Formatter.formatFileSize(ThemeManagerApp.getApp(), packageFile.length());
            }
        }
        // A non-zero size is used instead of the file length. For example, size 512 formats
        // 524,288 bytes.
        if (packageSize != 0) {
            sizeString = Formatter.formatFileSize(ThemeManagerApp.getApp(), packageSize * 1024);
        }
        return sizeString;
    }

    /**
     * Differs from equals. When both serviceIds are positive, only they decide, so equal titles
     * with ids 3 and 4 are not equal here. Otherwise title and designer must both match. A null
     * argument gives false.
     */
    public boolean isEqual(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return false;
        }

        if (serviceId > 0 && itemInfo.serviceId > 0) {
            return serviceId == itemInfo.serviceId;
        }

        // getTitle() with no locale returns the raw title, so no parenthesis trimming applies.
        return TextUtils.equals(this.title, itemInfo.getTitle()) && TextUtils.equals(this.designer, itemInfo.designer);
    }

    public boolean getPayed() {
        return isPayed;
    }

    public void setPayed(boolean isPayed) {
        this.isPayed = isPayed;
    }

    public List<PreviewColor> getPreviewFilesColor() {
        return previewFilesColor;
    }

    public void setPreviewFilesColor(List<PreviewColor> previewFilesColor) {
        this.previewFilesColor = previewFilesColor;
    }

    public String getHashCodeValue() {
        return hashCodeValue;
    }

    public void setHashCodeValue(String hashCodeValue) {
        this.hashCodeValue = hashCodeValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setVipOnly(int vipOnly) {
        this.vipOnly = vipOnly;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrlInFoldedOrLand() {
        return coverUrlInFoldedOrLand;
    }

    public void setCoverUrlInFoldedOrLand(String coverUrlInFoldedOrLand) {
        this.coverUrlInFoldedOrLand = coverUrlInFoldedOrLand;
    }

    public String getCoverDetailUrl() {
        return coverDetailUrl;
    }

    public void setCoverDetailUrl(String coverDetailUrl) {
        this.coverDetailUrl = coverDetailUrl;
    }

    public String getCoverDetailUrlInFoldedOrLand() {
        return coverDetailUrlInFoldedOrLand;
    }

    public void setCoverDetailUrlInFoldedOrLand(String coverDetailUrlInFoldedOrLand) {
        this.coverDetailUrlInFoldedOrLand = coverDetailUrlInFoldedOrLand;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * Replaces the -1 default. Values set here travel through a Parcel and copy.
     */
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getSubType() {
        return mSubType;
    }

    public void setSubType(int mSubType) {
        this.mSubType = mSubType;
    }

    public int getRankCursor() {
        return rankCursor;
    }

    public void setRankCursor(int rankCursor) {
        this.rankCursor = rankCursor;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getResRecommendType() {
        return resRecommendType;
    }

    public void setResRecommendType(String resRecommendType) {
        this.resRecommendType = resRecommendType;
    }

    public int getServiceId() {
        return serviceId;
    }

    /**
     * A positive value changes how equals, isEqual and isCustomShow identify this item.
     */
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Changes what isDownloading, isPause, isSuccess and isRunning report.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Starts at 1. It is parceled but not taken by copy.
     */
    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsPlaceholCard() {
        return isPlaceholCard;
    }

    public void setIsPlaceholCard(String isPlaceholCard) {
        this.isPlaceholCard = isPlaceholCard;
    }

    public TimeLimitIncentiveInfo getTimeLimitIncentiveInfo() {
        return timeLimitIncentiveInfo;
    }

    public void setTimeLimitIncentiveInfo(TimeLimitIncentiveInfo info) {
        timeLimitIncentiveInfo = info;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public long getCostCoins() {
        return costCoins;
    }

    public void setCostCoins(long costCoins) {
        this.costCoins = costCoins;
    }

    public boolean isNoNeedLogin() {
        return isNoNeedLogin;
    }

    public void setNoNeedLogin(boolean isNoNeedLogin) {
        this.isNoNeedLogin = isNoNeedLogin;
    }

    public int getDelCustFlag() {
        return delCustFlag;
    }

    public void setDelCustFlag(int delCustFlag) {
        this.delCustFlag = delCustFlag;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }

    public List<String> getPreviewPathList() {
        return null;
    }

    public String getFirstLevelTagId() {
        return firstLevelTagId;
    }

    public void setFirstLevelTagId(String firstLevelTagId) {
        this.firstLevelTagId = firstLevelTagId;
    }

    public String getSecondLevelTagId() {
        return secondLevelTagId;
    }

    public void setSecondLevelTagId(String secondLevelTagId) {
        this.secondLevelTagId = secondLevelTagId;
    }

    public String getFirstLevelTagName() {
        return firstLevelTagName;
    }

    public void setFirstLevelTagName(String firstLevelTagName) {
        this.firstLevelTagName = firstLevelTagName;
    }

    public String getSecondLevelTagName() {
        return secondLevelTagName;
    }

    public void setSecondLevelTagName(String secondLevelTagName) {
        this.secondLevelTagName = secondLevelTagName;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultName) {
        this.defaultTitle = defaultName;
    }

    /**
     * Same field as packagePath.
     */
    public String getFilePath() {
        return packagePath;
    }

    /**
     * Changes what isPresetItem, isTrialItem and getSizeString see, because they all read
     * packagePath.
     */
    public void setFilePath(String path) {
        this.packagePath = path;
    }

    public int getLocalResourceFlag() {
        return localResourceFlag;
    }

    public void setLocalResourceFlag(int localResourceFlag) {
        this.localResourceFlag = localResourceFlag;
    }

    public long getTrialTime() {
        return trialTime;
    }

    public void setTrialTime(long trialTime) {
        this.trialTime = trialTime;
    }

    public long getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(long browseTime) {
        this.browseTime = browseTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Changes the title that equals and isEqual compare. hashCode is unaffected.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public String getRankView() {
        return rankView;
    }

    public void setRankView(String rankView) {
        this.rankView = rankView;
    }

    public int getAiCursor() {
        return aiCursor;
    }

    public void setAiCursor(int aiCursor) {
        this.aiCursor = aiCursor;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * The aodModeSupported field is neither parceled nor copied.
     */
    public String getAodModeSupportedInTheme() {
        return aodModeSupported;
    }

    /**
     * freeClaimType is neither parceled nor copied, so an unparceled item has it as null.
     */
    public String getFreeClaimType() {
        return freeClaimType;
    }

    public void setAodModeSupportedInTheme(String aodModeSupported) {
        this.aodModeSupported = aodModeSupported;
    }

    /**
     * isSelected is not parceled, so an unparceled item starts unselected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSpecialEncrypt() {
        return isSpecialEncrypt;
    }

    public void setSpecialEncrypt(boolean specialEncrypt) {
        isSpecialEncrypt = specialEncrypt;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public int getFavServiceId() {
        return favServiceId;
    }

    public void setFavServiceId(int favServiceId) {
        this.favServiceId = favServiceId;
    }

    public void setFreeClaimType(String freeClaimType) {
        this.freeClaimType = freeClaimType;
    }

    /**
     * Rebuilds items through the Parcel constructor. What comes back is always a plain ItemInfo,
     * whatever subclass instance was written.
     */
    public static final Parcelable.Creator<ItemInfo> CREATOR = new Parcelable.Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel source) {
            return new ItemInfo(source);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            // The array starts filled with nulls.
            return new ItemInfo[size];
        }
    };
}
