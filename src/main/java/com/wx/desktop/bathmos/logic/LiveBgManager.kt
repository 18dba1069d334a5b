/*
 * Chooses the launch background for the current role, deciding day or night from the web config,
 * and records the choice as a type code plus a path. initBathMosBgAndType looks under the role's
 * external files directory for a holiday image that is valid now, then a style image, then a
 * bundled asset. It stores the first hit in curFilePair and also gives it to BathMosBgInfoManager.
 * getCurBgType returns that pair, and setBathMosLiveBg decodes it off the main thread and puts it
 * into an ImageView. The only state is that one object-level field, shared by all callers.
 */
package com.wx.desktop.bathmos.logic

import android.content.Context
import android.widget.ImageView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.core.httpapi.response.HolidayResponse
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AssetsLoader
import unnamed.BathMosBgInfoManager
import unnamed.BitmapUtils2
import unnamed.CommonUtils
import unnamed.DateUtils2
import unnamed.FileUtils6
import unnamed.SpUtils
import unnamed.TimeRangeUtils

/**
 * Picks the launch background in a fixed order: holiday image first, then the style image, then
 * the bundled asset. The result is kept in curFilePair and also handed to BathMosBgInfoManager.
 */
object LiveBgManager {

    private const val TAG = "LiveBgManager"

    /**
     * 当前背景类型与文件路径对
     */
    private var curFilePair: Pair<Int, String?>? = null

    /**
     * 节日背景图类型
     */
    private const val HOLIDAY_TYPE = 2

    /**
     * 普通背景图类型
     */
    private const val COMMON_TYPE = 1

    /**
     * assets资源类型
     */
    private const val ASSETS_TYPE = 3

    /**
     * 风格文件夹名字
     */
    private const val STYLE_DIR_NAME = "style"

    /**
     * 节日文件夹名字
     */
    private const val HOLIDAY_DIR_NAME = "holiday"

    /**
     * 白天默认背景名字
     */
    private const val DAY_IMG_NAME = "bg_sy_01.webp"

    /**
     * 夜晚默认背景名字
     */
    private const val NIGHT_IMG_NAME = "bg_sy_01y.webp"

    fun getHolidayRes(paramRoleId: Int? = null) {
    }

    /**
     * 获取节日有效背景路径和文件夹路径相关
     */
    private fun getHolidayFilePath(roleId: Int, fileDirPath: String, isDay: Boolean): String {
        // The cached holiday JSON is parsed into HolidayResponse; null or empty text means there
        // is no holiday background, and the method returns "".
        val holidayRes = SpUtils.getHolidayResData()
        ModuleSharedComponents.logger.d(TAG, "getHolidayFilePath LAUNCH_BG 节日图片获取 data $holidayRes")
        if (holidayRes.isNullOrEmpty()) {
            return ""
        }
        val holidayResList: HolidayResponse = Gson().fromJson<HolidayResponse>(holidayRes, HolidayResponse::class.java)
        if (holidayResList.holidayResList.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(TAG, "getHolidayFilePath  holidayResList  isEmpty ")
            return ""
        }
        // Entries are scanned in list order. The first entry whose roleId string equals roleId and
        // whose validityTime passes TimeRangeUtils.checkAbsLoopTime decides the result, so later
        // entries are never looked at, even when that entry's file is missing.
        for (holidaySource in holidayResList.holidayResList!!) {
            if (holidaySource.roleId != roleId.toString()) {
                continue
            }
            if (!TimeRangeUtils.checkAbsLoopTime(holidaySource.validityTime)) {
                ModuleSharedComponents.logger.d(TAG,
                    "initBathMosBgAndType 不处于节日有效时间内 $roleId, validityTime=${holidaySource.validityTime}"
                )
                continue
            }
            // Example: fileDirPath "/ext/files/5/" and a day URL from which
            // FileUtils6.splitFileNameByUrl derives "a.webp" give "/ext/files/5/holiday/a.webp".
            val holidayDirPath = fileDirPath.plus(HOLIDAY_DIR_NAME).plus(File.separator)
            val holidayFilePath = if (isDay) {
                holidayDirPath + FileUtils6.splitFileNameByUrl(holidaySource.dayImgUrl)
            } else {
                holidayDirPath + FileUtils6.splitFileNameByUrl(holidaySource.nightImgUrl)
            }
            // An empty string, not null, means "not found", so the caller can test the result with
            // isNotEmpty.
            return if (CommonUtils.fileExists(holidayFilePath)) {
                holidayFilePath
            } else {
                ModuleSharedComponents.logger.w(TAG, "initBathMosBgAndType 文件不存在 $holidayFilePath")
                ""
            }
        }
        return ""
    }

    /**
     * 获取style目录中的背景图路径
     */
    private fun getStyleFilePath(fileDirPath: String, isDay: Boolean): String? {
        // fileDirPath already ends with a separator, so this resolves to "<fileDirPath>style".
        val styleDirFile = File(fileDirPath.plus(STYLE_DIR_NAME))
        if (!styleDirFile.exists()) {
            ModuleSharedComponents.logger.w(TAG, "getStyleFilePath 文件不存在目录 : ${styleDirFile.absoluteFile}")
            // A missing directory returns "", while a null from listFiles returns null; the caller
            // treats both as having no style image.
            return ""
        }
        //判断目录中是否有 bg_sy_01.webp 或 bg_sy_01y.webp 图片名字
        return styleDirFile.listFiles()?.let {
            var targetPath: String? = null
            // Every file is checked, and a later match overwrites an earlier one, so the last
            // match in listFiles order wins. Matching is a case-insensitive substring test, so
            // "x_BG_SY_01.webp" also counts, but the day and night names never match the same
            // file.
            for (file in it) {
                when {
                    //白天背景图
                    isDay && file.name.lowercase().contains(DAY_IMG_NAME) -> {
                        targetPath = file.absoluteFile.toString()
                    }
                    //夜晚背景图
                    !isDay && file.name.lowercase().contains(NIGHT_IMG_NAME) -> {
                        targetPath = file.absoluteFile.toString()
                    }
                }
            }
            targetPath
        }
    }


    /**
     * 获取assets目录背景图路径
     */
    private fun getAssetFileByTag(context: Context, isDay: Boolean): String? {
        var assetPath: String? = ""
        // The asset list is initialised on every call before the lookup by image name.
        // setBathMosLiveBg opens the returned path through getAssetFileStream when the type is
        // ASSETS_TYPE.
        AssetsLoader.getInstance().initAssetResList(context)
        assetPath = AssetsLoader.getInstance().getAssetFileByTag(if (isDay) DAY_IMG_NAME else NIGHT_IMG_NAME)
        return assetPath
    }

    /**
     * 获取当前背景类型
     * return pair 对
     */
    fun getCurBgType(): Pair<Int, String?>? {
        // Returns null until initBathMosBgAndType has stored a choice. The previous value is kept
        // when a later init finds nothing or has no external files directory.
        return curFilePair
    }

    /**
     * 初始化背景相关信息
     */
    fun initBathMosBgAndType(context: Context) {
        // Images live under "<external files dir>/<roleId>/", for example "/ext/files/5/". That
        // directory comes from ContextUtil's context, not the passed one, and without it the
        // method returns and changes nothing.
        val roleId = SpUtils.getRoleID()
        val externalFilesDir = ContextUtil.getContext().getExternalFilesDir("") ?: return
        val fileDirPath = externalFilesDir.absolutePath.plus(File.separator)
            .plus(roleId).plus(File.separator)
        val webConfig = UserConfigManager.getInstance().webConfig
        val dayTime = webConfig.dyaTime
        val nightTime = webConfig.nightTime
        // isDay selects between the day and night image names in all three sources, using the day
        // and night times from the web config.
        val isDay = DateUtils2.checkDayOrNight(dayTime, nightTime)

        //1.执行节日返回情况
        val holidayPath = getHolidayFilePath(roleId, fileDirPath, isDay)
        // Each branch stores the pair and passes the same data to BathMosBgInfoManager as
        // "type&path", for example "2&/ext/files/5/holiday/a.webp". It then returns, so the
        // lower-priority sources are skipped.
        if (holidayPath.isNotEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "initBathMosBgAndType LAUNCH_BG 使用节日图片 $holidayPath")
            curFilePair = Pair(HOLIDAY_TYPE, holidayPath)
            BathMosBgInfoManager.getInstance().setBathMosBgInfo(HOLIDAY_TYPE.toString() + "&" + holidayPath,context)
            return
        }

        //2.执行style目录存在图片
        val stylePath = getStyleFilePath(fileDirPath, isDay)
        if (!stylePath.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "initBathMosBgAndType  LAUNCH_BG 使用风格图片 $stylePath")
            curFilePair = Pair(COMMON_TYPE, stylePath)
            BathMosBgInfoManager.getInstance().setBathMosBgInfo(COMMON_TYPE.toString() + "&" + stylePath,context)
            return
        }

        //3.执行assets目录存在图片
        val assetPath = getAssetFileByTag(context, isDay)
        if (!assetPath.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "initBathMosBgAndType  LAUNCH_BG 使用assets目录图片 $assetPath")
            curFilePair = Pair(ASSETS_TYPE, assetPath)
            BathMosBgInfoManager.getInstance().setBathMosBgInfo(ASSETS_TYPE.toString() + "&" + assetPath,context)
            return
        }
        // Reached when no source produced a path; curFilePair keeps its old value and
        // setBathMosBgInfo is not called.
        ModuleSharedComponents.logger.w(TAG, "initBathMosBgAndType: not handled.")
    }

    /**
     * 设置背景图
     * @param result 背景类型 以及 具体文件路径
     */
    suspend fun setBathMosLiveBg(
        result: Pair<Int, String?>?,
        bgImg: ImageView,
    ) {
        // Decoding runs on the IO dispatcher, and only the ImageView update moves to Main, because
        // Android views have to be touched on the main thread.
        withContext(Dispatchers.IO) {
            if (result == null) {
                ModuleSharedComponents.logger.w(TAG, "setBathMosLiveBg:  LAUNCH_BG  result is null")
                return@withContext
            }
            // ASSETS_TYPE paths name bundled assets and are read as a stream; holiday and style
            // paths are absolute file paths and are decoded directly.
            val bitmap = if (result.first == ASSETS_TYPE) {
                val inputStream = AssetsLoader.getInstance().getAssetFileStream(result.second)
                BitmapUtils2.getBitmapByInputStream(inputStream)
            } else {
                BitmapUtils2.getBitmapByFilePath(result.second)
            }
            // A null bitmap is only logged, and the ImageView is left unchanged.
            if (bitmap != null) {
                // 在主线程中更新 ImageView
                withContext(Dispatchers.Main) {
                    BitmapUtils2.setBitmapIntoImageView(
                        bitmap, bgImg
                    )
                }
            } else {
                ModuleSharedComponents.logger.w(TAG, "setBathMosLiveBg:  LAUNCH_BG  bitmap is null")
            }
        }
    }
}
