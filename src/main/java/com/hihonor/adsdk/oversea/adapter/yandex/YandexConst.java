/*
 * Collects string key constants named after Yandex native-ad fields such as rating, price, age,
 * warnings and ad info, so every user spells each key the same way.
 */
package com.hihonor.adsdk.oversea.adapter.yandex;

import androidx.annotation.Keep;

@Keep
public final class YandexConst {
    public static final String RATING = "rating";
    public static final String SPONSORED = "sponsored";
    public static final String REVIEW_COUNT = "review_count";
    public static final String CREATIVE_LIST = "creative_list";
    public static final String AGE = "age";
    public static final String OFFER_ID = "offer_id";
    public static final String PLACE_ID = "place_id";
    public static final String CREATIVE_ID = "creative_id";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static final String PRICE = "price";
    public static final String WARNING_VALUE = "warning_value";
    /**
     * The warning has two keys: its value and its minimum required area.
     */
    public static final String WARNING_MINIMUM_REQUIRED_AREA = "warning_minimum_required_area";
    public static final String IS_FEEDBACK_AVAILABLE = "is_feedback_available";
    public static final String AD_INFO_EXTRA_DATA = "ad_info_extra_data";
    public static final String AD_INFO_PARTNER_TEXT = "ad_info_partner_text";

    public static final String NATIVE_AD_TYPE = "native_ad_type";
}
