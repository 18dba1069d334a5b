/*
 * Defines the string keys used to read extra AdMob response fields. Each key is annotated with
 * PropertyMeta, which records a human-readable description and the name of the value's type.
 */
package com.hihonor.adsdk.oversea.adapter.admob;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The admob const.
 */
@Keep
public final class AdmobConst {


    /**
     * CLASS retention keeps the annotation in class files but not at runtime, so reflection cannot
     * read it.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.FIELD)
    @Keep
    public @interface PropertyMeta {

        String desc();

        /**
         * When type is omitted the value is described as a String, as for STORE and PRICE.
         */
        String type() default "String";
    }


    /**
     * The ad response info.
     */
    @Keep
    public static final class Resp {

        /**
         * Its values are described as a list of strings, unlike the single-valued keys below.
         */
        @PropertyMeta(desc = "返回适用于相应广告的“不再显示该广告”原因。使用类中的文本说明向用户显示。", type = "List<String>")
        public static final String MUTE_REASON = "GET_MUTE_THIS_AD_REASONS";

        @PropertyMeta(desc = "对于与应用相关的广告，返回一个介于 0 到 5 之间的星级评分，表示应用在提供该应用的商店中的星级。", type = "Double")
        public static final String STAR_RATING = "GET_STAR_RATING";

        @PropertyMeta(desc = "对于有关应用的广告，返回提供应用下载服务的商店的名称。例如，“Google Play”。")
        public static final String STORE = "GET_STORE";

        @PropertyMeta(desc = "对于有关应用的广告，返回表示应用价格的字符串。")
        public static final String PRICE = "GET_PRICE";
    }
}
