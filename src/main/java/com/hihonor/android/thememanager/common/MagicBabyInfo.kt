/*
 * Represents one downloadable magic baby resource on top of ItemInfo. It is built from a server
 * response bean, passed between Android components as a Parcelable, and queried for cover, pendant
 * and video preview urls. parseMagicBabyInfoList walks the response and fills each entry through
 * parseSingleMagicBabyInfo. It then copies the page-level fields onto each entry and keeps only
 * entries that yield a cover url. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, after the superclass part, and local preview video files are named
 * from serviceId plus a url hashCode.
 */
package com.hihonor.android.thememanager.common

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyRspBean
import com.hihonor.android.thememanager.magicbaby.MagicBabyHelper
import com.hihonor.android.thememanager.magicbaby.PreviewComparator
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import java.util.Locale
import unnamed.ApiCompat2
import unnamed.CollectionUtils
import unnamed.HitopHelper
import unnamed.LogUtil
import unnamed.MathUtils3
import unnamed.PreviewDownloadManager
import unnamed.StringUtils

class MagicBabyInfo : ItemInfo, Parcelable {
    var sct: String? = null

    /**
     * Defaults to -1 when never set and crosses a Parcel as a plain int.
     */
    var roleId: Int = -1

    /**
     * Every url lookup below reads this list, so an empty list makes the url getters return null
     * and the path lists come back empty.
     */
    var detailPreviewUrlList: List<String> = emptyList()

    var settledState: Int = -1

    var hitopId: String? = null

    var ownType: Int = 0

    var previewFiles: String? = null

    var ipSource: String? = null

    var relationVersionId: String? = null

    var relationRoleId: String? = null

    var relationResType: String? = null

    var relationResLevel: String? = null

    var homeDeepLink: String? = null

    var originalPrice: String? = null

    var sourceOfIP: String? = null

    var themeHitopId: String? = null

    var themeTitle: String? = null

    var themeFileUrl: String? = null

    /**
     * Crosses a Parcel as a nested Parcelable, so it needs ThemeInfo's class loader on the read
     * side.
     */
    var mRelatedThemeInfo: ThemeInfo? = null

    var resFileMd5: String? = null

    /**
     * Crosses a Parcel as a Gson JSON string rather than as a Parcelable, so the read side must
     * parse that JSON back.
     */
    var payInfo: RoleInfoRsp.RoleSaleInfo? = null

    var previewPendantUrl: String? = null

    /**
     * super(parcel) consumes the ItemInfo part first, and every read below must match the write
     * order in writeToParcel, otherwise each later field picks up the wrong value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.hitopId = parcel.readString()
        this.previewFiles = parcel.readString()
        this.ipSource = parcel.readString()
        this.relationVersionId = parcel.readString()
        this.relationRoleId = parcel.readString()
        this.relationResType = parcel.readString()
        this.relationResLevel = parcel.readString()
        this.homeDeepLink = parcel.readString()
        this.originalPrice = parcel.readString()
        this.sourceOfIP = parcel.readString()
        this.themeHitopId = parcel.readString()
        this.themeTitle = parcel.readString()
        this.themeFileUrl = parcel.readString()
        // readParcelable with a ClassLoader argument is deprecated from API 33, so that level
        // reads through ApiCompat2 instead.
        this.mRelatedThemeInfo = if (Build.VERSION.SDK_INT >= 33) {
            ApiCompat2.readThemeInfo(parcel, ThemeInfo::class.java.classLoader) as ThemeInfo?
        } else {
            parcel.readParcelable(ThemeInfo::class.java.classLoader)
        }
        this.roleId = parcel.readInt()
        // A null string here means payInfo was null when written, so it stays null rather than
        // being parsed.
        val payInfoJson = parcel.readString()
        this.payInfo = if (payInfoJson != null) Gson().fromJson(payInfoJson, RoleInfoRsp.RoleSaleInfo::class.java) else null
        this.previewPendantUrl = parcel.readString()
        // readStringList fills the supplied list, which is then copied so the field holds a
        // read-only List.
        val arrayList = ArrayList<String>()
        parcel.readStringList(arrayList)
        this.detailPreviewUrlList = arrayList.toList()
        this.settledState = parcel.readInt()
        this.ownType = parcel.readInt()
    }

    constructor() : super()

    /**
     * Scans in list order and returns the first url containing either pendant file name, or null.
     * For example, with ["x/cover.jpg", "x/preview_pendant.webp"] it returns the second entry.
     */
    fun getMagicBabyElfUrl(): String? = detailPreviewUrlList.asSequence().filterNotNull().find { it.contains("preview_elf_pendant.webp") || it.contains("preview_pendant.webp") }

    // Prefers the flow preview, then the cover image, then the first entry
    fun getMagicBabyCoverUrl(): String? {
        if (detailPreviewUrlList.isEmpty()) return null
        val listToProcess = detailPreviewUrlList
        val previewFlow = listToProcess.find { it != null && it.contains("preview_flow.webp") }
        if (!previewFlow.isNullOrEmpty()) return previewFlow
        // Example: with ["a.png", "b/cover.jpg"] the flow check fails and "b/cover.jpg" is
        // returned, while with ["a.png"] alone the last step returns "a.png".
        val cover = listToProcess.find { it != null && it.contains("cover.jpg") }
        if (!cover.isNullOrEmpty()) return cover
        return listToProcess.firstOrNull()
    }

    /**
     * Returns the first url ending in .mp4 in raw list order, ignoring case. Unlike
     * getPreviewVideoUrlList, it does no keyword filtering or sorting.
     */
    fun onlinePreviewVideoUrlForMagicBaby(): String? = if (detailPreviewUrlList.isEmpty()) null else detailPreviewUrlList.filterNotNull().find { StringUtils.endsWithIgnoreCase(it, ".mp4") }

    /**
     * When themeHitopId is set the relational keyword list is used, otherwise the video keyword
     * list is used. If that pass matches nothing, the default keywords are tried, and a new list
     * is built on every call.
     */
    override fun getPreviewPathList(): List<String> {
        val pathList = mutableListOf<String>()
        if (!TextUtils.isEmpty(this.themeHitopId)) {
            pathList.addAll(filterUrlsByKeywords(this.detailPreviewUrlList, MagicBabyHelper.getPREVIEW_RELATIONAL_KEYWORD_LIST()))
        } else {
            pathList.addAll(filterUrlsByKeywords(this.detailPreviewUrlList, MagicBabyHelper.getPREVIEW_VIDEO_KEYWORD_LIST()))
        }
        if (CollectionUtils.isEmpty(pathList)) {
            pathList.addAll(filterUrlsByKeywords(this.detailPreviewUrlList, MagicBabyHelper.getPREVIEW_DEFAULT_KEYWORD_LIST()))
        }
        return pathList
    }

    fun getPreviewVideoUrlList(): List<String> {
        val previewPathList = getPreviewPathList()
        if (previewPathList.isEmpty()) {
            return previewPathList
        }
        // Extensions are compared in lowercase, so ".MP4" urls also pass. The result is then
        // ordered by PreviewComparator in its normal sort mode.
        val mp4FilteredList = filterUrlsByExtension(previewPathList, setOf("mp4")).toMutableList()
        LogUtil.debug("Box", "getPreviewVideoUrlList: $mp4FilteredList")
        mp4FilteredList.sortWith(PreviewComparator(MagicBabyHelper.PREVIEW_SORT_NORMAL))
        LogUtil.debug("Box", "getPreviewVideoUrlList filteredVideoList sorted:$mp4FilteredList")
        return mp4FilteredList
    }

    override fun getServiceId(): Int {
        return this.serviceId
    }

    fun getPackageName(): String? {
        return this.packageName
    }

    fun getDownloadUrl(): String? {
        return this.downloadUrl
    }

    fun getDetailPreviewUrl(): List<String> {
        return this.detailPreviewUrlList
    }

    fun setDetailPreviewUrl(previewUrls: List<String>) {
        this.detailPreviewUrlList = previewUrls
    }

    /**
     * Rebuilds the whole filtered and sorted video list on each call and compares it by exact
     * string equality.
     */
    fun isInVideoList(path: String?): Boolean {
        if (path == null) return false
        return getPreviewVideoUrlList().contains(path)
    }

    /**
     * Uses the same non-empty themeHitopId test that getPreviewPathList uses to pick relational
     * keywords, so pendant display and keyword choice switch together.
     */
    fun isNeedShowPendant(): Boolean {
        if (!TextUtils.isEmpty(this.themeHitopId)) {
            LogUtil.info("Box", "isNeedShowPendant: true")
            return true
        }
        return false
    }

    /**
     * Example: serviceId 123 and urlHash "-456" give "preview_123_-456.mp4".
     */
    fun onlinePreviewVideoName(urlHash: String): String {
        return "preview_" + this.serviceId + "_" + urlHash + ".mp4"
    }

    /**
     * String.hashCode depends only on the string's content, so the same url always maps to the
     * same local file name.
     */
    fun onlinePreviewVideoLocalPath(url: String): String? {
        if (TextUtils.isEmpty(url)) return null
        val urlHash = url.hashCode().toString()
        return PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(urlHash))
    }

    /**
     * Hashes its argument the same way onlinePreviewVideoLocalPath hashes a url, so it checks the
     * very file that method names.
     */
    fun isVideoDownloaded(path: String): Boolean {
        val urlHash = path.hashCode().toString()
        return FileUtil2.isFileExists(PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(urlHash)))
    }

    /**
     * Takes a ready hash rather than a url. It yields the same path as onlinePreviewVideoLocalPath
     * only when given url.hashCode().toString().
     */
    fun saveOnlinePreviewVideoLocalPath(urlHash: String): String? {
        return PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(urlHash))
    }

    fun setBriefInfo(briefInfo: String?) {
        this.briefInfo = briefInfo
    }

    fun setCNTitle(cnName: String?) {
        this.cnTitle = cnName
    }

    fun setDesigner(designer: String?) {
        this.designer = designer
    }

    fun setDesignerId(designerId: String?) {
        this.designerId = designerId
    }

    fun setDownloadUrl(downloadUrl: String?) {
        this.downloadUrl = downloadUrl
    }

    fun setSize(size: Int) {
        this.size = size
    }

    /**
     * ItemInfo's part is written first, and the order below is the contract the Parcel constructor
     * reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(this.hitopId)
        parcel.writeString(this.previewFiles)
        parcel.writeString(this.ipSource)
        parcel.writeString(this.relationVersionId)
        parcel.writeString(this.relationRoleId)
        parcel.writeString(this.relationResType)
        parcel.writeString(this.relationResLevel)
        parcel.writeString(this.homeDeepLink)
        parcel.writeString(this.originalPrice)
        parcel.writeString(this.sourceOfIP)
        parcel.writeString(this.themeHitopId)
        parcel.writeString(this.themeTitle)
        parcel.writeString(this.themeFileUrl)
        // A null theme is written as a null marker, which readParcelable returns as null.
        parcel.writeParcelable(this.mRelatedThemeInfo, flags)
        parcel.writeInt(this.roleId)
        val payInfoJson = this.payInfo?.let { Gson().toJson(it) }
        parcel.writeString(payInfoJson)
        parcel.writeString(this.previewPendantUrl)
        parcel.writeStringList(this.detailPreviewUrlList)
        parcel.writeInt(this.settledState)
        parcel.writeInt(this.ownType)
    }

    override fun describeContents(): Int = 0

    /**
     * Returns an empty list when there are no keywords and drops null urls. A url is kept if it
     * contains any keyword, ignoring case. Input order and duplicates are preserved.
     */
    fun filterUrlsByKeywords(originUrlList: List<String?>, keywords: List<String>): List<String> {
        if (keywords.isEmpty()) return emptyList()
        val validUrls = originUrlList.filterNotNull()
        return validUrls.filter { url -> keywords.any { keyword -> url.contains(keyword, ignoreCase = true) } }
    }

    // Keeps urls whose file name (without query or fragment) has one of the given extensions
    fun filterUrlsByExtension(urls: List<String>, allowedExtensions: Set<String>): List<String> {
        if (urls.isEmpty() || allowedExtensions.isEmpty()) return emptyList()
        val filteredList = ArrayList<String>()
        for (url in urls) {
            if (url.isBlank()) continue
            val pathPart = url.substringBefore('?').substringBefore('#')
            if (pathPart.isBlank()) continue
            val fileName = if (pathPart.contains('/')) {
                pathPart.substringAfterLast('/')
            } else {
                pathPart
            }
            if (fileName.isBlank()) continue
            val dotPos = fileName.lastIndexOf('.')
            if (dotPos == -1 || dotPos == fileName.length - 1) continue
            val ext = fileName.substring(dotPos + 1).lowercase(Locale.ROOT)
            if (ext.isNotEmpty() && allowedExtensions.contains(ext)) {
                filteredList.add(url)
            }
        }
        return filteredList
    }

    companion object {
        const val TABLE_NAME = "magicBabyInfo"
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<MagicBabyInfo> {
            override fun createFromParcel(parcel: Parcel): MagicBabyInfo = MagicBabyInfo(parcel)

            override fun newArray(size: Int): Array<MagicBabyInfo?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parseMagicBabyInfoList(getMagicBabyRspBean: GetMagicBabyRspBean?, bundle: Bundle?): List<MagicBabyInfo> {
            val infoList = mutableListOf<MagicBabyInfo>()
            if (getMagicBabyRspBean == null) return infoList
            val resourceList = getMagicBabyRspBean.resourceList
            val symbol = getMagicBabyRspBean.symbol
            val currency = getMagicBabyRspBean.currency
            val algoId = getMagicBabyRspBean.algoId
            val cursor = getMagicBabyRspBean.cursor
            val rankCursor = getMagicBabyRspBean.rankCursor
            val pageNum = getMagicBabyRspBean.pageNum

            if (!resourceList.isNullOrEmpty()) {
                for (item in resourceList) {
                    val magicBabyInfo = parseSingleMagicBabyInfo(item)
                    magicBabyInfo.symbol = symbol
                    magicBabyInfo.currency = currency
                    magicBabyInfo.setCursor(cursor)
                    magicBabyInfo.setRankCursor(rankCursor)
                    magicBabyInfo.setPageNum(pageNum)
                    magicBabyInfo.setAlgoId(algoId)
                    // getMagicBabyCoverUrl falls back to the first url, so this filter drops only
                    // entries whose preview list is empty or whose fallback url is an empty
                    // string.
                    val coverUrl = magicBabyInfo.getMagicBabyCoverUrl()
                    if (!coverUrl.isNullOrEmpty()) {
                        infoList.add(magicBabyInfo)
                    }
                }
            }
            return infoList
        }

        @JvmStatic
        fun parseSingleMagicBabyInfo(magicBabyBean: GetMagicBabyRspBean.StaticMagicBabyBean): MagicBabyInfo {
            val magicBabyInfo = MagicBabyInfo()
            magicBabyInfo.hitopId = magicBabyBean.hitopId
            magicBabyInfo.title = magicBabyBean.title
            magicBabyInfo.relationVersionId = magicBabyBean.relationVersionId
            magicBabyInfo.setCNTitle(magicBabyBean.title)
            magicBabyInfo.setPrice(MathUtils3.parseDouble(magicBabyBean.price, 0.0))
            magicBabyInfo.setActualPrice(MathUtils3.parseDouble(magicBabyBean.actualPrice, 0.0))
            magicBabyInfo.setBriefInfo(magicBabyBean.briefInfo)
            magicBabyInfo.setDesigner(magicBabyBean.designerName)
            magicBabyInfo.setDesignerId(magicBabyBean.designerId)
            magicBabyInfo.setDownloadCount(magicBabyBean.downloadCount)
            magicBabyInfo.onlineResType = magicBabyBean.resType
            magicBabyInfo.setSize(magicBabyBean.size)
            magicBabyInfo.setVersion(magicBabyBean.version)
            magicBabyInfo.setAppId(magicBabyBean.resId)
            magicBabyInfo.setHashCodeValue(magicBabyBean.hash)
            magicBabyInfo.serviceId = MathUtils3.parseInt(magicBabyBean.hitopId, 0)
            magicBabyInfo.setVipOnly(magicBabyBean.vipOnly)
            magicBabyInfo.setTagList(magicBabyBean.tagList)
            val previewFilesUrl = magicBabyBean.previewFilesUrl
            // A null or empty preview list leaves the default empty list in place.
            if (!previewFilesUrl.isNullOrEmpty()) {
                magicBabyInfo.setDetailPreviewUrl(previewFilesUrl)
            }
            magicBabyInfo.setDownloadUrl(magicBabyBean.fileUrl)
            magicBabyInfo.relationRoleId = magicBabyBean.relationRoleId
            magicBabyInfo.relationResType = magicBabyBean.relationResType
            magicBabyInfo.relationResLevel = magicBabyBean.relationResLevel
            magicBabyInfo.homeDeepLink = magicBabyBean.homeDeepLink
            magicBabyInfo.originalPrice = magicBabyBean.originalPrice
            magicBabyInfo.sourceOfIP = magicBabyBean.sourceOfIP
            magicBabyInfo.themeHitopId = magicBabyBean.themeHitopId
            magicBabyInfo.themeTitle = magicBabyBean.themeTitle
            magicBabyInfo.themeFileUrl = magicBabyBean.themeFileUrl
            // Must run after setPrice, because the generated path depends on whether getPrice() is
            // above 0.0.
            magicBabyInfo.setFilePath(ThemeHelper.generateDownloadItemPath(magicBabyInfo.getPackageName(), magicBabyInfo.getPrice() > 0.0))
            magicBabyInfo.setResRecommendType(HitopHelper.getResRecommendType(magicBabyBean.isAlgoRecommend))
            magicBabyInfo.setRescType(94)
            return magicBabyInfo
        }
    }
}
