/*
 * Holds one AI template product and its generated wallpaper entries, and passes them between
 * components as a Parcelable that extends ItemInfo. The parcel constructor and writeToParcel must
 * handle the same fields in the same order after the ItemInfo part. Fields outside that sequence
 * get their constructor defaults back after a round trip. Static helpers read and write the
 * applied template's product id in the skin description.xml and classify entries by GenType.
 * refreshAIWallpaper walks the entry list with a shared counter and returns the count it reaches.
 */
package com.hihonor.android.thememanager.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.aimagic.TemplateConstants;
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.aimagic.entity.view.GenType;
import com.hihonor.android.thememanager.entity.preview.PreviewData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileBytesPartConsumer;
import unnamed.InterceptorFilter;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.PathUtils;
import unnamed.PredicateSwitch;
import unnamed.XmlDomUtils;

public class TemplateInfo extends ItemInfo {
    /**
     * Creator used by Parcel to rebuild instances through the parcel constructor.
     */
    public static final Parcelable.Creator<TemplateInfo> CREATOR = new Parcelable.Creator<TemplateInfo>() {
        @Override
        public TemplateInfo createFromParcel(@NonNull Parcel parcel) {
            return new TemplateInfo(parcel);
        }

        @Override
        public TemplateInfo[] newArray(int size) {
            // A negative size gives an empty array instead of throwing NegativeArraySizeException.
            if (size < 0) {
                return new TemplateInfo[0];
            }
            return new TemplateInfo[size];
        }
    };
    public static final String TAG = "TemplateInfo_TAG";
    public int templateType;
    public String templateId;
    public String taskId;
    public List<String> aiWallpaperNameList;
    /**
     * Stored in the parcel as a Bundle of string values, so only String keys and values survive.
     */
    public Map<String, String> aiOnlineUrlList;
    public List<CloudTourWallpaperEntity> cloudTourWallpaperEntityList;
    public String coverPic;
    /**
     * Not written to the parcel; it can only be changed through the setter at the end of the
     * class.
     */
    private boolean isCurrentFoldExpandsPreView = false;
    /**
     * getThemeStatus maps this value to a status string: 1 gives "1", 3 gives "2", and anything
     * else gives "0".
     */
    public int productStatus;
    public List<CloudTourWallpaperEntity> previewList;
    public List<PreviewData> preViewDataList;
    public String productId;
    public boolean whetherReachLimit;
    public int generateNum;
    public int templateStatus;
    public boolean isLocalInfo;
    public String templateHitopId;
    public String generateFailedCode;
    public boolean forceUpdateFile;
    public String userUploadImagePrompt;
    public int genResType;
    public int genResSubtype;
    public String extraPrefixPath;
    public String unlockVideoName;
    public String unlockVideoPath;
    public String videoPath;
    public boolean hasUpdateRes;
    public int geneResultStatus;
    public int genSceneType;
    public int maxInputObjectNum;
    public int minInputObjectNum;
    public String markFilePath;
    public int genVideoRes;
    public int needInputFile;
    public String estimatedGenerationTime;
    public String maskFiles;

    /**
     * Reads the product id of the applied AI template from the current skin description file.
     */
    public static String currentTemplateId() {
        // Any failure while opening or parsing the description file is logged and gives null, so
        // callers must expect null as well as a missing element.
        try {
            File descFile = FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN + "description.xml");
            return XmlDomUtils.parseElement(descFile, "key_is_ai_magic_product_id");
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("currentTemplateInfo CauseException: "), TAG);
            return null;
        }
    }

    /**
     * Sets the same defaults as the parcel constructor. templateType, templateId, preViewDataList
     * and maskFiles keep Java's default values of 0 or null.
     */
    public TemplateInfo() {
        this.productStatus = 0;
        this.whetherReachLimit = false;
        this.taskId = null;
        this.aiWallpaperNameList = null;
        this.aiOnlineUrlList = null;
        this.productId = null;
        this.coverPic = null;
        this.cloudTourWallpaperEntityList = null;
        this.previewList = null;
        this.generateNum = 0;
        this.templateStatus = 1;
        this.isLocalInfo = false;
        this.templateHitopId = null;
        this.generateFailedCode = null;
        this.forceUpdateFile = false;
        this.userUploadImagePrompt = null;
        this.genResType = 1;
        this.genResSubtype = 1;
        this.extraPrefixPath = null;
        this.unlockVideoName = null;
        this.unlockVideoPath = null;
        this.videoPath = null;
        this.hasUpdateRes = false;
        this.geneResultStatus = -1;
        this.genSceneType = -1;
        this.maxInputObjectNum = -1;
        this.minInputObjectNum = -1;
        this.markFilePath = null;
        this.genVideoRes = 0;
        this.needInputFile = 1;
        this.estimatedGenerationTime = null;
    }

    /**
     * Defaults are assigned before reading. videoPath, geneResultStatus, genSceneType,
     * markFilePath, genVideoRes, needInputFile and estimatedGenerationTime are not in the parcel
     * stream, so they keep these values.
     */
    public TemplateInfo(@NonNull Parcel in) {
        super(in);
        this.productStatus = 0;
        this.whetherReachLimit = false;
        this.taskId = null;
        this.aiWallpaperNameList = null;
        this.aiOnlineUrlList = null;
        this.productId = null;
        this.coverPic = null;
        this.cloudTourWallpaperEntityList = null;
        this.previewList = null;
        this.generateNum = 0;
        this.templateStatus = 1;
        this.isLocalInfo = false;
        this.templateHitopId = null;
        this.generateFailedCode = null;
        this.forceUpdateFile = false;
        this.userUploadImagePrompt = null;
        this.genResType = 1;
        this.genResSubtype = 1;
        this.extraPrefixPath = null;
        this.unlockVideoName = null;
        this.unlockVideoPath = null;
        this.videoPath = null;
        this.hasUpdateRes = false;
        this.geneResultStatus = -1;
        this.genSceneType = -1;
        this.maxInputObjectNum = -1;
        this.minInputObjectNum = -1;
        this.markFilePath = null;
        this.genVideoRes = 0;
        this.needInputFile = 1;
        this.estimatedGenerationTime = null;
        // Each read here mirrors a write in writeToParcel at the same position. A field added to
        // one side must be added to the other at the same spot, or every later field is read
        // wrongly.
        this.templateType = in.readInt();
        this.templateId = in.readString();
        this.taskId = in.readString();
        this.productId = in.readString();
        this.coverPic = in.readString();
        this.whetherReachLimit = in.readBoolean();
        this.aiWallpaperNameList = new ArrayList();
        in.readList(this.aiWallpaperNameList, String.class.getClassLoader());
        // A null bundle leaves the map empty, so aiOnlineUrlList is a non-null HashMap after
        // unparcelling.
        Bundle aiOnlineUrlBundle = in.readBundle(getClass().getClassLoader());
        this.aiOnlineUrlList = new HashMap();
        if (aiOnlineUrlBundle != null) {
            for (String key : aiOnlineUrlBundle.keySet()) {
                this.aiOnlineUrlList.put(key, aiOnlineUrlBundle.getString(key));
            }
        }
        this.productStatus = in.readInt();
        this.cloudTourWallpaperEntityList = in.createTypedArrayList(CloudTourWallpaperEntity.CREATOR);
        this.previewList = in.createTypedArrayList(CloudTourWallpaperEntity.CREATOR);
        this.preViewDataList = in.createTypedArrayList(PreviewData.CREATOR);
        this.generateNum = in.readInt();
        this.templateStatus = in.readInt();
        this.isLocalInfo = in.readBoolean();
        this.templateHitopId = in.readString();
        this.generateFailedCode = in.readString();
        this.forceUpdateFile = in.readBoolean();
        this.userUploadImagePrompt = in.readString();
        this.genResType = in.readInt();
        this.genResSubtype = in.readInt();
        this.extraPrefixPath = in.readString();
        // maskFiles sits between extraPrefixPath and unlockVideoName in both directions.
        this.maskFiles = in.readString();
        this.unlockVideoName = in.readString();
        this.unlockVideoPath = in.readString();
        this.hasUpdateRes = in.readBoolean();
        this.maxInputObjectNum = in.readInt();
        this.minInputObjectNum = in.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // The ItemInfo part is written first because the parcel constructor reads it through
        // super(in) before its own fields.
        super.writeToParcel(out, flags);
        out.writeInt(this.templateType);
        out.writeString(this.templateId);
        out.writeString(this.taskId);
        out.writeString(this.productId);
        out.writeString(this.coverPic);
        out.writeBoolean(this.whetherReachLimit);
        out.writeList(this.aiWallpaperNameList);
        // A null map is written as an empty bundle, so the reader gets an empty map rather than
        // null.
        Bundle bundle = new Bundle();
        Map<String, String> map = this.aiOnlineUrlList;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        out.writeBundle(bundle);
        out.writeInt(this.productStatus);
        out.writeTypedList(this.cloudTourWallpaperEntityList);
        out.writeTypedList(this.previewList);
        out.writeTypedList(this.preViewDataList);
        out.writeInt(this.generateNum);
        out.writeInt(this.templateStatus);
        out.writeBoolean(this.isLocalInfo);
        out.writeString(this.templateHitopId);
        out.writeString(this.generateFailedCode);
        out.writeBoolean(this.forceUpdateFile);
        out.writeString(this.userUploadImagePrompt);
        out.writeInt(this.genResType);
        out.writeInt(this.genResSubtype);
        out.writeString(this.extraPrefixPath);
        out.writeString(this.maskFiles);
        out.writeString(this.unlockVideoName);
        out.writeString(this.unlockVideoPath);
        out.writeBoolean(this.hasUpdateRes);
        out.writeInt(this.maxInputObjectNum);
        out.writeInt(this.minInputObjectNum);
    }

    public int refreshAIWallpaper() {
        // An AtomicInteger lets the consumer raise the counter from inside forEach. It starts at
        // 0.
        AtomicInteger number = new AtomicInteger();
        try {
            // A null or empty entry list skips the walk and returns 0.
            if (this.cloudTourWallpaperEntityList != null && !this.cloudTourWallpaperEntityList.isEmpty()) {
                this.cloudTourWallpaperEntityList.forEach(new FileBytesPartConsumer(5, this, number));
            }
        } catch (Exception ex) {
            MiscHelper.logException(ex, new StringBuilder("refreshAIWallpaper CauseException : "), TAG);
        }
        return number.get();
    }

    public static boolean isAiContentGenerating(CloudTourWallpaperEntity entity) {
        return entity.getGenType() == GenType.TYPE_ING;
    }

    public static boolean isNewAiEntity(CloudTourWallpaperEntity entity) {
        return entity.isNew() && entity.getGenType() == GenType.TYPE_SUCCESS;
    }

    public static boolean isAiContentSuccess(CloudTourWallpaperEntity entity) {
        return entity.getGenType() == GenType.TYPE_SUCCESS;
    }

    public boolean hasNewAIContent() {
        List<CloudTourWallpaperEntity> temp = this.cloudTourWallpaperEntityList;
        if (temp != null) {
            // anyMatch gives false for an empty list, just as the null check gives false for a
            // null one.
            return temp.stream().anyMatch(new InterceptorFilter(8));
        }
        return false;
    }

    public boolean hasSuccessAIContent() {
        List<CloudTourWallpaperEntity> temp = this.cloudTourWallpaperEntityList;
        if (temp != null) {
            return temp.stream().anyMatch(new InterceptorFilter(9));
        }
        return false;
    }

    public boolean hasGeneratingAIContent() {
        List<CloudTourWallpaperEntity> temp = this.cloudTourWallpaperEntityList;
        if (temp != null) {
            return temp.stream().anyMatch(new PredicateSwitch(12));
        }
        return false;
    }

    /**
     * Marks a new, already downloaded image entry as generated and counts the entries that are still new.
     */
    private void refreshEntry(AtomicInteger number, CloudTourWallpaperEntity entity) {
        // Only new image entries (file type 1) whose file is already downloaded are switched to
        // success and pointed at the local preview path.
        if (entity.isNew() && entity.getFileType() == 1 && TemplateConstants.INSTANCE.aiWallpaperIsDownloaded(this.productId, entity.getImageName(), 1, null)) {
            entity.setNew(false);
            entity.setGenType(GenType.TYPE_SUCCESS);
            entity.setImagePath(TemplateConstants.INSTANCE.getLocalTemplatePreview(entity.getImageName(), this.productId, 1, null));
        }
        // The entry is counted after the possible reset. For example, with three new image entries
        // of which two are downloaded, the counter grows by 1.
        if (entity.isNew()) {
            number.getAndIncrement();
        }
    }

    /**
     * Static entry point to the private refreshEntry; it takes the instance explicitly.
     */
    public static void refreshWallpaperEntry(TemplateInfo templateInfo, AtomicInteger number, CloudTourWallpaperEntity entity) {
        templateInfo.refreshEntry(number, entity);
    }

    public static void insertCyberTag(String productId) {
        // A null or empty product id leaves description.xml unchanged.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        String path = PathUtils.buildString(new StringBuilder(), ThemeConstants.PATH_DATA_SKIN, "description.xml");
        File descFile = new File(path);
        // Writes the same element key that currentTemplateId reads back.
        XmlDomUtils.insertElement(descFile, "key_is_ai_magic_product_id", productId);
    }

    public String getThemeStatus() {
        // For example, a productStatus of 2 leaves the default "0"; only 1 and 3 change it.
        int i = this.productStatus;
        String status = "0";
        if (i == 1) {
            status = "1";
        } else if (i == 3) {
            status = "2";
        }
        LogUtil2.info(TAG, "getThemeStatus : " + status);
        return status;
    }

    @Override
    public boolean equals(Object templateInfo) {
        // Objects that are not TemplateInfo are compared by ItemInfo's rules alone.
        if (!(templateInfo instanceof TemplateInfo)) {
            return super.equals(templateInfo);
        }
        TemplateInfo that = (TemplateInfo) templateInfo;
        // TextUtils.equals treats two null ids as equal, so two unsaved templates can match on
        // these fields.
        return super.equals(templateInfo) && TextUtils.equals(this.taskId, that.taskId) && TextUtils.equals(this.productId, that.productId) && this.productStatus == that.productStatus;
    }

    @Override
    public int hashCode() {
        // Joins the fields into one string before hashing; for example, taskId "t1", productId
        // "p2", productStatus 3 and geneResultStatus -1 hash "t1_p2_3_-1".
        return (this.taskId + "_" + this.productId + "_" + this.productStatus + "_" + this.geneResultStatus).hashCode();
    }

    public boolean isCurrentFoldExpandsPreView() {
        return this.isCurrentFoldExpandsPreView;
    }

    public void setCurrentFoldExpandsPreView(boolean currentFoldExpandsPreView) {
        this.isCurrentFoldExpandsPreView = currentFoldExpandsPreView;
    }
}
