/*
 * Room type converters that store bean objects and lists as JSON text and read them back, all
 * through JsonUtils. Each type has a pair of static methods: stringToX parses with fromJson or
 * fromJsonList, and xToString serializes with toJson, so text written by one method of a pair is
 * read by the other. Nothing here handles null or malformed input itself; that behaviour depends
 * entirely on JsonUtils.
 */
package com.hihonor.adsdk.base.dp;

import androidx.room.TypeConverter;

import com.hihonor.adsdk.base.MediaExt;
import com.hihonor.adsdk.base.bean.AdExt;
import com.hihonor.adsdk.base.bean.DetailPageCtrl;
import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.SellingPoint;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.util.JsonUtils;

import java.util.List;

public class TemplateTypeConverters {
    @TypeConverter
    public static DetailPageCtrl stringToDetailPageCtrl(String value) {
        // The target class is passed explicitly so JsonUtils knows which type to build from the
        // text.
        return JsonUtils.fromJson(value, DetailPageCtrl.class);
    }

    @TypeConverter
    public static String detailPageCtrlToString(DetailPageCtrl detailPageCtrl) {
        return JsonUtils.toJson(detailPageCtrl);
    }

    @TypeConverter
    public static AdExt stringToAdExt(String value) {
        return JsonUtils.fromJson(value, AdExt.class);
    }

    @TypeConverter
    public static String adExtToString(AdExt adExt) {
        return JsonUtils.toJson(adExt);
    }

    /**
     * DynamicTemplateInfo is the entity of TemplateDatabase; this pair instead packs a whole
     * instance into one JSON string.
     */
    @TypeConverter
    public static DynamicTemplateInfo stringToDynamicTemplateInfo(String value) {
        return JsonUtils.fromJson(value, DynamicTemplateInfo.class);
    }

    @TypeConverter
    public static String dynamicTemplateInfoToString(DynamicTemplateInfo dynamicTemplateInfo) {
        return JsonUtils.toJson(dynamicTemplateInfo);
    }

    @TypeConverter
    public static ExpandAsset stringToExpandAsset(String value) {
        return JsonUtils.fromJson(value, ExpandAsset.class);
    }

    @TypeConverter
    public static String expandAssetToString(ExpandAsset expandAsset) {
        return JsonUtils.toJson(expandAsset);
    }

    @TypeConverter
    public static FloatLayerMaterial stringToFloatLayerMaterial(String value) {
        return JsonUtils.fromJson(value, FloatLayerMaterial.class);
    }

    @TypeConverter
    public static String floatLayerMaterialToString(FloatLayerMaterial floatLayerMaterial) {
        return JsonUtils.toJson(floatLayerMaterial);
    }

    @TypeConverter
    public static List<String> stringToStringList(String value) {
        // fromJsonList takes the element class because a List's element type is erased at runtime,
        // so parsing with List.class alone could not produce Strings.
        return JsonUtils.fromJsonList(value, String.class);
    }

    @TypeConverter
    public static String stringListToString(List<String> stringList) {
        // The same toJson used for single objects writes the list as a JSON array, which
        // stringToStringList reads back.
        return JsonUtils.toJson(stringList);
    }

    @TypeConverter
    public static MediaExt stringToMediaExt(String value) {
        return JsonUtils.fromJson(value, MediaExt.class);
    }

    @TypeConverter
    public static String mediaExtToString(MediaExt mediaExt) {
        return JsonUtils.toJson(mediaExt);
    }

    @TypeConverter
    public static SellingPoint stringToSellingPoint(String value) {
        return JsonUtils.fromJson(value, SellingPoint.class);
    }

    @TypeConverter
    public static String sellingPointToString(SellingPoint sellingPoint) {
        return JsonUtils.toJson(sellingPoint);
    }


    @TypeConverter
    public static Style stringToStyle(String value) {
        // Like every reader here, a Style column round-trips only if JsonUtils serializes and
        // parses it symmetrically.
        return JsonUtils.fromJson(value, Style.class);
    }

    @TypeConverter
    public static String styleToString(Style style) {
        return JsonUtils.toJson(style);
    }

    @TypeConverter
    public static TrackUrl stringToTrackUrl(String value) {
        return JsonUtils.fromJson(value, TrackUrl.class);
    }

    @TypeConverter
    public static String trackUrlToString(TrackUrl trackUrl) {
        return JsonUtils.toJson(trackUrl);
    }


    @TypeConverter
    public static Video stringToVideo(String value) {
        return JsonUtils.fromJson(value, Video.class);
    }

    @TypeConverter
    public static String videoToString(Video video) {
        return JsonUtils.toJson(video);
    }

    @TypeConverter
    public static List<Integer> stringToIntegerList(String value) {
        // Integer.class is passed for the same erasure reason as stringToStringList, so the
        // elements come back as Integer values.
        return JsonUtils.fromJsonList(value, Integer.class);
    }

    @TypeConverter
    public static String integerListToString(List<Integer> list) {
        // Writes the list as a JSON array, which stringToIntegerList reads back.
        return JsonUtils.toJson(list);
    }

}
