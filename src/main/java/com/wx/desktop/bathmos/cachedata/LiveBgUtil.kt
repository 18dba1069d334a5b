/*
 * Chooses a background image for the current role and shows it in an ImageView.
 * initBathMosBgAndType tries three sources in a fixed order: a holiday image under the role's
 * external files folder, then a styled image from that folder, then a bundled asset. The first
 * non-empty result is stored in curFilePair together with its source type, and is also handed to
 * BathMosBgInfoManager as "type&path". setBathMosLiveBg later decodes such a pair on a background
 * executor and sets the bitmap on the main executor. curBgType falls back to the asset day image
 * when no pair has been stored.
 */
package com.wx.desktop.bathmos.cachedata

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.logic.LiveBgManager
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.core.httpapi.response.HolidayResponse
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.LocalPersistUtils

import java.io.File
import java.util.Locale

import unnamed.AppExecutors
import unnamed.AssetsLoader
import unnamed.BathMosBgInfoManager
import unnamed.BitmapUtils2
import unnamed.CommonUtils
import unnamed.DateUtil
import unnamed.FileUtils6
import unnamed.GsonUtil2
import unnamed.LogUtils
import unnamed.SpUtils

object LiveBgUtil {

    private const val TAG = "LiveBgUtil"
    private const val BACKGROUND_DIR_NAME = "background"
    // 节日背景图目录
    private const val HOLIDAY_DIR_NAME = "holiday"
    // 风格化背景图目录
    private const val STYLE_DIR_NAME = "style"
    private const val DAY_IMG_NAME_2 ="bg_sy_01.webp"
    // 风格化白天背景图
    private const val DAY_IMG_NAME_3 ="bg_sy_02.png"
    private const val NIGHT_IMG_NAME_2 ="bg_sy_01y.webp"
    // 风格化黑背景图
    private const val NIGHT_IMG_NAME_3_IN ="bg_sy_02y_in.png"
    // 风格化黑背景图
    private const val NIGHT_IMG_NAME_3_OUT ="bg_sy_02y_out.png"

    private const val COMMON_TYPE = 1
    private const val HOLIDAY_TYPE = 2
    private const val ASSETS_TYPE = 3


    /**
     * Only initBathMosBgAndType writes this. It stays null, or keeps the value from an earlier
     * call, when the external folder is missing or all three sources fail.
     */
    private var curFilePair:  Pair<Int,String> ?= null

    /**
     * 初始化固定动画背景图获取(资源目录)
     */
    private fun getAssetFileByTag(context: Context, dayState: Int, isThirdVersion: Boolean): String? {
        // The asset list is set up for the context before the tag lookup. The lookup always uses
        // the day image name, whatever the day state is.
        AssetsLoader.getInstance().initAssetResList(context)
        val fileName = DAY_IMG_NAME_2
        return AssetsLoader.getInstance().getAssetFileByTag(fileName)
    }

    /**
     * 获取节日动画背景图路径
     */
    private fun getHolidayFilePath(roleId: Int, fileDirPath: String?, dayState: Int): String? {
        val holiday = LocalPersistUtils.getHolidayResData()
        // The caller reads an empty string as "no holiday image" and goes on to the styled image.
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "getHolidayFilePath 节日图片获取 data ", holiday, TAG, holiday)) {
            return ""
        }
        val scanFilePath: String
        val holidayResponse =
            GsonUtil2.StringToObject(holiday, HolidayResponse::class.java)
        if (holidayResponse?.holidayResList == null || (holidayResponse.holidayResList?.isEmpty()) == true) {
            ModuleSharedComponents.logger.i(
                TAG,
                "getHolidayFilePath  holidayResList  isEmpty "
            )
            return ""
        }
        // Only the first entry whose roleId string equals roleId is used. If its file is missing,
        // the method returns "" without checking later entries.
        for (holidayResList in holidayResponse.holidayResList!!) {

            if (holidayResList.roleId == roleId.toString()) {

                if (dayState == 1) {
                    //白天背景图
                    scanFilePath = fileDirPath + HOLIDAY_DIR_NAME + File.separator + FileUtils6.splitFileNameByUrl(holidayResList.dayImgUrl)
                } else {
                    //黑夜背景图
                    scanFilePath = fileDirPath + HOLIDAY_DIR_NAME + File.separator + FileUtils6.splitFileNameByUrl(holidayResList.nightImgUrl)
                }
                if (!CommonUtils.fileExists(scanFilePath)) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "initBathMosBgAndType 文件不存在 " + scanFilePath
                    )
                    return ""
                }
                return scanFilePath
            }
        }

        return ""
    }

    /**
     * 获取风格化背景图地址
     */
    private fun getStyleFilePath(fileDirPath: String?, dayState: Int, isThirdVersion: Boolean): String? {
        var filePath: String? = null
        val filePathA =
            fileDirPath + BACKGROUND_DIR_NAME
        val filePathB =
            fileDirPath + STYLE_DIR_NAME
        var path = filePathA
        // With isThirdVersion set, images are searched in "background", otherwise in "style".
        if (!isThirdVersion) {
            path = filePathB
        }
        val dir = File(path)
        if (!dir.exists()) {
            ModuleSharedComponents.logger.i(
                TAG,
                "getStyleFilePath 文件不存在目录 : " + dir.absoluteFile
            )
            return ""
        }
        val files = dir.listFiles()
        val day2Img = DAY_IMG_NAME_2
        val day3Img = DAY_IMG_NAME_3
        var night2Img = NIGHT_IMG_NAME_2
        val night3InImg = NIGHT_IMG_NAME_3_IN
        val night3OutImg = NIGHT_IMG_NAME_3_OUT
        var dayImg = day2Img
        var nightImg = night2Img
        var nightImgOut = night2Img
        // Without the third version, the night "in" and "out" names are both NIGHT_IMG_NAME_2, so
        // states 2 and 3 find the same file.
        if (isThirdVersion) {
            dayImg = day3Img
            nightImg = night3InImg
            nightImgOut = night3OutImg
        }
        if (files != null) {
            // A name matches when its lowercased form contains the expected name. Later matches
            // overwrite earlier ones, so the last match in listFiles order wins. dayState 1 means
            // day, 2 means the night "out" image and 3 means the night "in" image.
            for (fileChild in files) {
                if (dayState == 1 && fileChild.name.lowercase(Locale.ROOT)
                        .contains(dayImg)
                ) {
                    //白天背景图
                    filePath = fileChild.absoluteFile.toString()
                }
                if (dayState == 2 && fileChild.name.lowercase(Locale.ROOT)
                        .contains(nightImgOut)
                ) {
                    //黑夜背景图
                    filePath = fileChild.absoluteFile.toString()
                }
                if (dayState == 3 && fileChild.name.lowercase(Locale.ROOT)
                        .contains(nightImg)
                ) {
                    filePath = fileChild.absoluteFile.toString()
                }
            }
        }
        // Returns null when no file matched or the folder could not be listed. The missing-folder
        // case above returns "" instead, and the caller's isNullOrEmpty treats both results the
        // same.
        return filePath
    }

    /**
     * 设置动画背景图
     */
    fun setBathMosLiveBg(result: Pair<Int,String>?, bgImg: ImageView){

        if (result == null) {
            return
        }
        // Decoding runs off the main thread and only the ImageView update is posted to the main
        // executor. If decoding gives null, the view keeps its current image.
        AppExecutors.background().execute {
            var source: Bitmap?
            if (result.first == ASSETS_TYPE){
                source = BitmapUtils2.getBitmapByInputStream(AssetsLoader.getInstance().getAssetFileStream(result.second))
            }else {
                source = BitmapUtils2.getBitmapByFilePath(result.second)
            }
            AppExecutors.main().execute {
                if (source != null){
                    BitmapUtils2.setBitmapIntoImageView(source, bgImg)
                }
            }
        }
    }


    /**
     * 初始化固定动画背景图
     */
    fun initBathMosBgAndType(context: Context,  referer: String?) {

        val roleId = SpUtils.getRoleID()
        ModuleSharedComponents.logger.i(
            "LiveBgUtil",
            "initBathMosBgAndType roleId $roleId",
        )
        LiveBgManager.getHolidayRes(roleId)
        // If there is no external files folder, the method returns before any source is tried, so
        // curFilePair is not updated.
        val fileDir = ContextUtil.getContext().getExternalFilesDir("")
            ?: run {
                ModuleSharedComponents.logger
                    .e(TAG, "initBathMosBgAndType 根目录不存在退出")
                return
            }
        // For role 12 this gives ".../files/12/". The trailing separator lets the helpers append
        // folder names directly.
        val fileDirPath =
            fileDir.absolutePath + File.separator + roleId + File.separator

        // 根据时间
        val dayState = DateUtil.checkDayOrNight(
            UserConfigManager.getInstance().webConfig
        )
        //判断节日资源获取
        var filePath = getHolidayFilePath(roleId, fileDirPath, dayState)
        var type = HOLIDAY_TYPE
        if (!filePath.isNullOrEmpty()){
            ModuleSharedComponents.logger.i(
                TAG,
                "initBathMosBgAndType 使用节日图片 $filePath"
            )
            curFilePair = Pair(type, filePath)
            // The stored string joins type and path, for example "2&/…/holiday/x.webp".
            BathMosBgInfoManager.getInstance().setBathMosBgInfo("$type&${filePath}", context)
            return
        }
        //判断风格化背景图
        type = COMMON_TYPE
        // Passing true means the "background" folder and the third-version image names are used.
        filePath = getStyleFilePath(fileDirPath, dayState, true)
        if (!filePath.isNullOrEmpty()){
            ModuleSharedComponents.logger.i(
                TAG,
                "initBathMosBgAndType 使用风格图片 $filePath"
            )
            curFilePair = Pair(type, filePath)
            BathMosBgInfoManager.getInstance().setBathMosBgInfo("$type&${filePath}", context)
            return
        }
        // assets目录那边
        type = ASSETS_TYPE
        filePath = getAssetFileByTag(context, dayState, true)
        // If the asset lookup also comes back empty, nothing is stored and nothing is sent to
        // BathMosBgInfoManager.
        if(!filePath.isNullOrEmpty()){
            ModuleSharedComponents.logger.i(
                TAG,
                "initBathMosBgAndType 使用assets目录图片 $filePath"
            )
            curFilePair = Pair(type, filePath)
            BathMosBgInfoManager.getInstance().setBathMosBgInfo("$type&${filePath}", context)
        }
    }


    /**
     * Gives (ASSETS_TYPE, DAY_IMG_NAME_2) when curFilePair is null, so a caller reading this
     * property gets a non-null pair.
     */
    val curBgType: Pair<Int, String>?
        get() = this.curFilePair?:Pair(ASSETS_TYPE,DAY_IMG_NAME_2)
}
