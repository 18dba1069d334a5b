/*
 * Parcelable entry in a ranking list holding an id, texts, a price text, an optional nested
 * Parcelable and two preview strings; getPreviewInDiffDeviceType picks between the two previews.
 */
package com.hihonor.android.thememanager.logic.rank.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankItemData(
    var id: String? = null,
    var resType: Int? = null,
    var requestType: String? = null,
    var title: String? = null,
    var preview: String? = null,
    var previewInFoldOrLand: String? = null,
    var subText: String? = null,
    var subMoney: String? = null,
    var subItem: Parcelable? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the fold/landscape preview for live wallpapers when requested and available,
     * otherwise the regular preview.
     */
    fun getPreviewInDiffDeviceType(isLiveWall: Boolean = false,
                                   needShowSpecialPre: Boolean = false): String? {
        // The fold/landscape preview is used only when both flags are true; for example,
        // isLiveWall=true with needShowSpecialPre=false returns preview even if
        // previewInFoldOrLand is set.
        val pre = if (needShowSpecialPre && isLiveWall) {
            // An empty previewInFoldOrLand counts as missing, so "" falls back to preview, which
            // may itself be null.
            if (!previewInFoldOrLand.isNullOrEmpty()) {
                previewInFoldOrLand
            } else {
                preview
            }
        } else {
            preview
        }
        return pre
    }
}
