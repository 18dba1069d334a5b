/*
 * Holds the data for one recommendation slot (card): ids, preview images, texts, nested zone,
 * column and rank data, ad details and display flags. It is Parcelable and inherits ad fields from
 * NativeAdData. Through the Diff interface a list adapter asks isSameObject to match items,
 * hasSameContent to detect changes, and diff for per-field payload keys. copy gives the adapter an
 * independent instance that keeps this slot's ad fields.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import android.util.SparseArray
import com.hihonor.android.arch.adapter.Diff
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import kotlinx.parcelize.Parcelize

@Parcelize
data class Slot(
    var targetId: String? = null, //推荐位id
    var resType: String? = null,
    var targetType: String? = null,
    var preview: String? = null,
    var previewInFoldOrLand: String? = null,
    var title: String? = null,
    var targetUrl: String? = null,
    var localId: String? = null,
    var hitopId: String? = null,
    var localText: String? = null,
    var localSubText: String? = null,
    var localData: Parcelable? = null,
    var localTopTitle: String? = null,
    var isPlaceholCard: String? = null,
    var replaceTargetPos: String? = null,
    var fragmentTabId: Int? = null,
    var specialZone: ResourceSpecialZone? = null, //特殊专区数据
    var contentColumn: ResourceColumn? = null, //内容专栏
    var ranklist: ResourceRankItemList? = null, //榜单数据
    var recommendResultType: Int = 1,
    var tagRankListType: Int? = 0, //标签榜单type值
    var materialSpecs: Int? = 0,
    var headerBgUrl: String? = null,
    var headerBgUrlOfLand: String? = null,
    var headerBgColor: String? = null,
    var previewFilesColor: List<PreviewColor>? = null,
    var waterFallId: String? = null,
    var waterFallName: String? = null,
    var localResourceFlag: Int? = 0,
    var defaultTitle: String? = null,
    val associationId: String? = null,
    var delCustFlag: Int? = 0,
    val hasSpriteHomeland: Int? = 0,
    var bannerAdvertisingRatioType: Int? = null,
    var advertisementEntityList: List<AdvertisementEntityList?>? = null,//广告詳情數據
    var videoRingtoneId: String? = null, //视频铃声ID
    var listencount: String? = null,
    var pvul: String? = null,
    var pvual: String? = null,
    var videoRingtoneH5: String? = null, //视频铃声h5链接
    var itemHeight: Int? = 0,
    var magicBabyIpSource: String? = null,
    var redDotDisplayRecurrence: String? = null,
    var redDotDisplayDesktop: Int? = 0,
    var hotRankVo: HotRankVo? = null, //榜单数据
    var displayModeCtrl: Int? = 0,
    var coverUnfold: String? = null,
    var cardElementType: String? = null,
    var imageUrls: List<WidgetResourceInfo>? = null
) : NativeAdData(), Diff<Slot> {

    companion object {

        /**
         * Payload keys used by diff; each marks one changed area of the card.
         */
        const val TARGETTYPE = 0
        const val PREVIEW = 1
        const val TITLE = 2
        const val LOCALTEXT = 3
    }

    // Returns an array keyed by the constants with null values; only the keys matter. When nothing
    // differs the array is empty, not null. displayModeCtrl is not compared here.
    override fun diff(other: Slot): SparseArray<Any>? {
        val payload: SparseArray<Any> = SparseArray(4)
        if (this.targetType != other.targetType) {
            payload.put(TARGETTYPE, null)
        }
        if (this.preview != other.preview) {
            payload.put(PREVIEW, null)
        }
        if (this.title != other.title) {
            payload.put(TITLE, null)
        }
        // Both text fields share one key, so a change to either one reports LOCALTEXT once.
        if (this.localText != other.localText || this.localSubText != other.localSubText) {
            payload.put(LOCALTEXT, null)
        }
        return payload
    }

    // Covers the same fields as diff plus displayModeCtrl.
    override fun hasSameContent(other: Slot): Boolean {
        return (targetType == other.targetType && preview == other.preview) && (title == other.title && localText == other.localText && localSubText == other.localSubText) && displayModeCtrl == other.displayModeCtrl
    }

    // Identity is localId, targetId and display mode. Two slots with both ids null and the same
    // mode count as the same item.
    override fun isSameObject(other: Slot): Boolean {
        return this.localId == other.localId && targetId == other.targetId && (other.displayModeCtrl == this.displayModeCtrl)
    }

    override fun copy(): Slot {
        return copySlot()
    }

    // Deep copy the slot, then carry over the ad fields from this instance
    private fun copySlot(): Slot {
        // Box.deepCopy builds the new slot from this one; the ad fields are then assigned from
        // this instance below.
        val newSlot: Slot = Box.deepCopy(this)
        newSlot.nativeAd = nativeAd
        newSlot.pictureTextExpressAd = pictureTextExpressAd
        newSlot.adFrom = adFrom
        return newSlot
    }

    // The fold or landscape preview is used only when both flags are true and it is non-empty. For
    // example, with both true and previewInFoldOrLand "", the result is preview.
    fun getPreviewInDiffDeviceType(isLiveWall: Boolean = false, needShowSpecialPre: Boolean = false): String? =
        if (needShowSpecialPre && isLiveWall) {
            previewInFoldOrLand.takeIf { it.isNullOrEmpty().not() } ?: preview
        } else preview

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // Compares every field that hashCode uses, plus advertisementEntityList, so equal slots always
    // get equal hash codes.
    override fun equals(other: Any?): Boolean {
        return if (other is Slot) {
            (this.localId == other.localId && this.targetId == other.targetId && this.targetType == other.targetType && this.preview == other.preview && this.title == other.title && this.localText == other.localText && this.localSubText == other.localSubText && this.advertisementEntityList == other.advertisementEntityList && this.displayModeCtrl == other.displayModeCtrl)
        } else false
    }

    // Returns -1 when resType is null or not an integer. For example, "12" gives 12 and "abc"
    // gives -1.
    fun getResTypeAsInt(): Int {
        return try {
            resType?.toInt() ?: -1
        } catch (ingore: NumberFormatException) {
            -1
        }
    }

    // Adds up the hashes of the identity and content fields, with null counting as 0.
    override fun hashCode(): Int {
        var result = localId?.hashCode() ?: 0
        result += targetId?.hashCode() ?: 0
        result += targetType?.hashCode() ?: 0
        result += preview?.hashCode() ?: 0
        result += title?.hashCode() ?: 0
        result += localText?.hashCode() ?: 0
        result += localSubText?.hashCode() ?: 0
        result += displayModeCtrl?.hashCode() ?: 0
        return result
    }
}
