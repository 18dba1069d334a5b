/*
 * Lists preview mask kinds, each tied to a key string. The four unfold entries mirror the four
 * base masks under keys ending in "_unfold".
 */
package com.hihonor.android.thememanager.aimagic.entity.view

enum class PreviewType(val keyName: String) {
    NO_MASK(""),

    TIME_MASK("mask_preview_lock_time"),
    DESKTOP_MASK("mask_preview_desktop"),
    ICON_MASK("mask_preview_icon"),
    ANIM_MASK("mask_preview_material"),

    TIME_MASK_UNFOLD("mask_preview_lock_time_unfold"),
    DESKTOP_MASK_UNFOLD("mask_preview_desktop_unfold"),
    ICON_MASK_UNFOLD("mask_preview_icon_unfold"),
    ANIM_MASK_UNFOLD("mask_preview_material_unfold"),
}
