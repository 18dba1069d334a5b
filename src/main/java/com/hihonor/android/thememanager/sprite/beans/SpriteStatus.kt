/*
 * Two-state outcome enum, alongside an integer code marking a successful apply.
 */
package com.hihonor.android.thememanager.sprite.beans

enum class SpriteStatus {
    SUCCESS,
    FAIL
}

const val SPRITE_APPLY_SUCCESS = 1
