/*
 * Maps a caller's business name to the biz domain string paired with it, falling back to the
 * HnWallpaperEditor entry's domain for unknown or empty names.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.text.TextUtils;

public enum AIStyleBusinessName {
    HW_GALLERY("HwGallery", "LOCK_WALLPAPER_SHELF_NEW"),
    HN_WALLPAPER_EDITOR("HnWallpaperEditor", "IMAGE_STYLE_SHELF"),
    YOYO_IMAGESTYLER("YOYO_ImageStyler", "YOYO_IMAGE_STYLE_SHELF"),
    YOYO_TEMPLATE_SQUARE("YOYO_Template_Square", "YOYO_TEMPLATE_SQUARE_SHELF"),;
    private final String bizDomain;
    private final String businessName;

    /**
     * Takes the business name first and the domain second, the reverse of the field declaration
     * order.
     */
    AIStyleBusinessName(String businessName, String bizDomain) {
        this.businessName = businessName;
        this.bizDomain = bizDomain;
    }

    /**
     * Matching is exact and case-sensitive: "HwGallery" gives "LOCK_WALLPAPER_SHELF_NEW", while
     * "hwgallery", null or "" all give "IMAGE_STYLE_SHELF".
     */
    public static String getBizDomainByBusinessName(String businessName) {
        if (TextUtils.isEmpty(businessName)) {
            return HN_WALLPAPER_EDITOR.getBizDomain();
        }
        for (AIStyleBusinessName aiStyleBusinessName : AIStyleBusinessName.values()) {
            if (businessName.equals(aiStyleBusinessName.getBusinessName())) {
                return aiStyleBusinessName.getBizDomain();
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
