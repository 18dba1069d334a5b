/*
 * Same lookup as AIStyleBusinessName over its own table; the only differing entry is HwGallery,
 * which maps to "LOCK_WALLPAPER_SHELF" here. Unknown, null or empty names fall back to the
 * HnWallpaperEditor domain.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.text.TextUtils;

public enum AIStyleBusinessNameOVS {
    HW_GALLERY("HwGallery", "LOCK_WALLPAPER_SHELF"),
    HN_WALLPAPER_EDITOR("HnWallpaperEditor", "IMAGE_STYLE_SHELF"),
    YOYO_IMAGESTYLER("YOYO_ImageStyler", "YOYO_IMAGE_STYLE_SHELF"),
    YOYO_TEMPLATE_SQUARE("YOYO_Template_Square", "YOYO_TEMPLATE_SQUARE_SHELF"),;
    private final String bizDomain;
    private final String businessName;

    AIStyleBusinessNameOVS(String businessName, String bizDomain) {
        this.businessName = businessName;
        this.bizDomain = bizDomain;
    }

    /**
     * Walks values() in declaration order and returns the first exact, case-sensitive match;
     * because the business names are distinct, the order does not change the result.
     */
    public static String getBizDomainByBusinessName(String businessName) {
        if (TextUtils.isEmpty(businessName)) {
            return HN_WALLPAPER_EDITOR.getBizDomain();
        }
        for (AIStyleBusinessNameOVS aiStyleBusinessNameOVS : AIStyleBusinessNameOVS.values()) {
            if (businessName.equals(aiStyleBusinessNameOVS.getBusinessName())) {
                return aiStyleBusinessNameOVS.getBizDomain();
            }
        }
        return HN_WALLPAPER_EDITOR.getBizDomain();
    }

    public String getBizDomain() {
        return bizDomain;
    }

    public String getBusinessName() {
        return businessName;
    }

}
