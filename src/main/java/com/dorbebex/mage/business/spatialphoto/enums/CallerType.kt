/*
 * Names the calling page, wallpaper or gallery, with UNKNOWN for none.
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class CallerType {
    /**
     * 调用的页面，来自壁纸
     */
    WALLPAPER,
    /**
     * 调用的页面，来自相册
     */
    GALLERY,
    /**
     * 空
     */
    UNKNOWN
}
