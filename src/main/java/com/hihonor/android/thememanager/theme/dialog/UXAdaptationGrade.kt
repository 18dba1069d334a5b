/*
 * Fixed pairs of aspect ratio and width ratio for phone, tablet and foldable layouts; nothing here
 * computes or reads them.
 */
package com.hihonor.android.thememanager.theme.dialog

enum class UXAdaptationGrade(val aspectRatio: Float, val widthRatio: Float) {
    /**
     * 手机UX推荐样式
     */
    UX_PHONE(aspectRatio = 0.4f, widthRatio = 1f),

    /**
     * 平板UX推荐样式
     */
    UX_TABLET(aspectRatio = 1.33f, widthRatio = 0.63f),

    /**
     * 折叠屏UX推荐样式
     */

    UX_FOLDABLE(aspectRatio = 0.9f, widthRatio = 0.72f)
}
