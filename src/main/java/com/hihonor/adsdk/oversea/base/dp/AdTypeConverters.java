/*
 * Lets Room persist the SDK's nested ad beans and lists as text columns. Every type here has a
 * pair of static methods: one writes with JsonUtils.toJson and the other reads back with
 * JsonUtils.fromJson or fromJsonList. Room picks the pair whose parameter and return types match
 * an entity field, so stored text must read back through the matching reverse method. AdDatabase
 * registers this class through its TypeConverters annotation.
 */
package com.hihonor.adsdk.oversea.base.dp;

import androidx.room.TypeConverter;

import com.hihonor.adsdk.base.MediaExt;
import com.hihonor.adsdk.oversea.base.agg.bean.ThirdAdExt;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.DetailPageCtrl;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.bean.Style;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

import java.util.List;

public class AdTypeConverters {

    /**
     * A Video is stored as one serialised text value instead of spread over columns. stringToVideo
     * is its reverse.
     */
    @TypeConverter
    public static String videoToString(Video video) {
        return JsonUtils.toJson(video);
    }

    /**
     * A whole list of strings goes into a single column as one JSON text. stringToStringList reads
     * it back.
     */
    @TypeConverter
    public static String stringListToString(List<String> strings) {
        return JsonUtils.toJson(strings);
    }

    @TypeConverter
    public static String trackUrlToString(TrackUrl trackUrl) {
        return JsonUtils.toJson(trackUrl);
    }

    @TypeConverter
    public static AdExt stringToAdExt(String json) {
        return JsonUtils.fromJson(json, AdExt.class);
    }

    /**
     * List element types are erased at runtime, so the element class is passed to fromJsonList
     * rather than List.class. stringToStringList does the same with String.
     */
    @TypeConverter
    public static List<Integer> stringToIntegerList(String json) {
        return JsonUtils.fromJsonList(json, Integer.class);
    }

    @TypeConverter
    public static String integerListToString(List<Integer> integers) {
        return JsonUtils.toJson(integers);
    }

    @TypeConverter
    public static String styleToString(Style style) {
        return JsonUtils.toJson(style);
    }

    @TypeConverter
    public static String detailPageCtrlToString(DetailPageCtrl detailPageCtrl) {
        return JsonUtils.toJson(detailPageCtrl);
    }

    /**
     * MediaExt comes from the base SDK package but is stored the same way, paired with
     * stringToMediaExt.
     */
    @TypeConverter
    public static String mediaExtToString(MediaExt mediaExt) {
        return JsonUtils.toJson(mediaExt);
    }

    @TypeConverter
    public static String expandAssetToString(ExpandAsset expandAsset) {
        return JsonUtils.toJson(expandAsset);
    }

    @TypeConverter
    public static String sellingPointToString(SellingPoint sellingPoint) {
        return JsonUtils.toJson(sellingPoint);
    }

    @TypeConverter
    public static String adExtToString(AdExt adExt) {
        return JsonUtils.toJson(adExt);
    }

    @TypeConverter
    public static String floatLayerMaterialToString(FloatLayerMaterial floatLayerMaterial) {
        return JsonUtils.toJson(floatLayerMaterial);
    }

    /**
     * Parsing relies on text that detailPageCtrlToString wrote earlier. Renaming or retyping
     * fields in DetailPageCtrl therefore affects how rows already in the database read back.
     */
    @TypeConverter
    public static DetailPageCtrl stringToDetailPageCtrl(String json) {
        return JsonUtils.fromJson(json, DetailPageCtrl.class);
    }

    @TypeConverter
    public static ExpandAsset stringToExpandAsset(String json) {
        return JsonUtils.fromJson(json, ExpandAsset.class);
    }

    @TypeConverter
    public static FloatLayerMaterial stringToFloatLayerMaterial(String json) {
        return JsonUtils.fromJson(json, FloatLayerMaterial.class);
    }

    @TypeConverter
    public static List<String> stringToStringList(String json) {
        return JsonUtils.fromJsonList(json, String.class);
    }

    @TypeConverter
    public static MediaExt stringToMediaExt(String json) {
        return JsonUtils.fromJson(json, MediaExt.class);
    }

    @TypeConverter
    public static SellingPoint stringToSellingPoint(String json) {
        return JsonUtils.fromJson(json, SellingPoint.class);
    }

    @TypeConverter
    public static Style stringToStyle(String json) {
        return JsonUtils.fromJson(json, Style.class);
    }

    @TypeConverter
    public static TrackUrl stringToTrackUrl(String json) {
        return JsonUtils.fromJson(json, TrackUrl.class);
    }

    @TypeConverter
    public static Video stringToVideo(String json) {
        return JsonUtils.fromJson(json, Video.class);
    }

    /**
     * ThirdAdExt belongs to the aggregation package but is converted the same way, paired with
     * stringToThirdAdExt.
     */
    @TypeConverter
    public static String thirdAdExtToString(ThirdAdExt thirdAdExt) {
        return JsonUtils.toJson(thirdAdExt);
    }

    @TypeConverter
    public static ThirdAdExt stringToThirdAdExt(String json) {
        return JsonUtils.fromJson(json, ThirdAdExt.class);
    }
}
