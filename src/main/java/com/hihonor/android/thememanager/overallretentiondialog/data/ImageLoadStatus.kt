package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * Class name: ImageLoadStatus
 * Function: image loading status
 */
enum class ImageLoadStatus {
    /**
     * Declaration order fixes the ordinals, so reordering changes each ordinal value.
     */
    NO_LOAD, LOADING, LOAD_SUCCESS, LOAD_FAIL
}
