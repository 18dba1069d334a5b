/*
 * Builds MagicLockScreenInfo objects from two sources: a local DownloadInfo record and a
 * MagicLockScreenBean from an online response. The download path copies the fields, marks the item
 * as trial-downloaded or downloaded, and returns null when the package file is not on disk. The
 * online path parses the price strings and picks a file name under a MagicLockScreen folder. It
 * returns an object on every path.
 */
package com.hihonor.android.thememanager.common.utils

import android.text.TextUtils

import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.MagicLockScreenInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenRspBean

import java.io.File

object MagicLockScreenUtils {
    const val TAG = "MagicLockScreenUtils"

    fun toMagicLockScreenInfo(info: DownloadInfo): MagicLockScreenInfo? {
        val mMagicLockScreenInfo = MagicLockScreenInfo()
        mMagicLockScreenInfo.id = info.id.toInt()
        mMagicLockScreenInfo.title = info.title
        mMagicLockScreenInfo.cnTitle = info.cnTitle
        mMagicLockScreenInfo.downloadUrl = info.uri
        mMagicLockScreenInfo.packageName = info.packageName
        mMagicLockScreenInfo.serviceId = info.serviceId
        mMagicLockScreenInfo.setRescType(info.type)
        if (mMagicLockScreenInfo.isTrialItem) {
            mMagicLockScreenInfo.setTrialDownloaded()
        } else {
            mMagicLockScreenInfo.setDownloaded()
        }
        mMagicLockScreenInfo.status = info.status
        mMagicLockScreenInfo.size = info.totalSize.toInt()
        mMagicLockScreenInfo.briefInfo = info.briefinfo
        // price keeps the original price, while actualPrice below is derived from info.price.
        mMagicLockScreenInfo.price = info.originPrice
        // Only a price of exactly -100.0 gives an actual price of 0.0. Any other value copies
        // price as it is.
        mMagicLockScreenInfo.actualPrice =
            if (info.price == -100.0) 0.0 else info.price
        mMagicLockScreenInfo.packagePath = info.filePath
        mMagicLockScreenInfo.resId = info.hitopId
        mMagicLockScreenInfo.hashCodeValue = info.hashCodeValue
        mMagicLockScreenInfo.designer = info.designer
        mMagicLockScreenInfo.version = info.version
        mMagicLockScreenInfo.onlineResType = info.onlineResType
        mMagicLockScreenInfo.currency = info.currency
        mMagicLockScreenInfo.setSubType(info.getSubType())
        mMagicLockScreenInfo.resTypeToUser = info.resTypeToUser
        // A null packagePath, or a path whose file is missing, yields null. Callers therefore only
        // get records whose package exists on disk.
        return if (mMagicLockScreenInfo.packagePath == null || !FileUtil2.isFileExists(
                File(mMagicLockScreenInfo.packagePath)
            )
        ) {
            null
        } else {
            mMagicLockScreenInfo
        }
    }

    /**
     * The bean's hitopId becomes serviceId, and its single title fills both title and cnTitle.
     */
    fun toMagicLockScreenInfo(magicLockScreenBean: GetMagicLockScreenRspBean.MagicLockScreenBean): MagicLockScreenInfo? {
        val mMagicLockScreenInfo = MagicLockScreenInfo()
        mMagicLockScreenInfo.serviceId = magicLockScreenBean.hitopId.toInt()
        mMagicLockScreenInfo.resId = magicLockScreenBean.resId
        mMagicLockScreenInfo.title = magicLockScreenBean.title
        mMagicLockScreenInfo.cnTitle = magicLockScreenBean.title
        mMagicLockScreenInfo.onlineResType = magicLockScreenBean.resType
        mMagicLockScreenInfo.setRescType(magicLockScreenBean.resType)
        mMagicLockScreenInfo.price = ThemeHelper.parsePrice(magicLockScreenBean.price)
        mMagicLockScreenInfo.setActualPrice(ThemeHelper.parsePrice(magicLockScreenBean.actualPrice))
        mMagicLockScreenInfo.downloadCount = magicLockScreenBean.downloadCount
        mMagicLockScreenInfo.setDesigner(magicLockScreenBean.designerName)
        mMagicLockScreenInfo.setDesignerId(magicLockScreenBean.designerId)
        mMagicLockScreenInfo.setBriefInfo(magicLockScreenBean.briefInfo)
        mMagicLockScreenInfo.setVersion(magicLockScreenBean.version)
        mMagicLockScreenInfo.setSize(magicLockScreenBean.size)
        // previewFilesUrl must hold at least one URL, because index 0 is read without a check.
        mMagicLockScreenInfo.coverUrl = magicLockScreenBean.previewFilesUrl[0]
        mMagicLockScreenInfo.setDownloadUrl(magicLockScreenBean.fileUrl)
        val fileUrl = magicLockScreenBean.fileUrl
        if (!TextUtils.isEmpty(fileUrl)) {
            // An empty URL, a URL with no '/', or one whose only '/' is at index 0 falls through
            // to the resId-based name below.
            if (fileUrl!!.lastIndexOf("/") > 0) {
                val fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
                mMagicLockScreenInfo.fileName =
                    "MagicLockScreen" + File.separator + fileName
                mMagicLockScreenInfo.setHashCodeValue(magicLockScreenBean.hash)
                mMagicLockScreenInfo.vipOnly = magicLockScreenBean.vipOnly
                mMagicLockScreenInfo.relationId = magicLockScreenBean.relationId
                return mMagicLockScreenInfo
            }
        }
        // The fallback name is built from resId with a .hnt suffix. For example, resId 123 gives
        // MagicLockScreen/123.hnt.
        mMagicLockScreenInfo.fileName =
            "MagicLockScreen" + File.separator + magicLockScreenBean.resId + ".hnt"
        // Hash, vipOnly and relationId are set the same way on both return paths.
        mMagicLockScreenInfo.setHashCodeValue(magicLockScreenBean.hash)
        mMagicLockScreenInfo.vipOnly = magicLockScreenBean.vipOnly
        mMagicLockScreenInfo.relationId = magicLockScreenBean.relationId
        return mMagicLockScreenInfo
    }
}
