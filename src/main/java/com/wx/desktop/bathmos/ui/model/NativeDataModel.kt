/*
 * Supplies a screen with LiveData text, filtered page icons, web resource URLs and role download
 * checks. Its data comes from game config tables, version JSON and the installed-package list. The
 * falling-leaves effect is found by a chain of table lookups: role row to scene type, scene type
 * plus role status to a day or night scene id, scene id to effect id, and effect id to a source
 * string. Each step returns -1 or an empty string on a miss, so the chain can stop early. The tip
 * getters load their text only while their LiveData is still empty.
 */
package com.wx.desktop.bathmos.ui.model

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.JsonObject
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.RoleBaseData
import com.wx.desktop.bathmos.bean.RoleBaseItemData
import com.wx.desktop.bathmos.bean.SceneBgBean
import com.wx.desktop.bathmos.bean.SceneData
import com.wx.desktop.bathmos.bean.SceneEffectData
import com.wx.desktop.bathmos.bean.SceneMapperData
import com.wx.desktop.bathmos.cachedata.GameIniDataManager
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.common.bean.proto.PageAdDetail
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.RedUpdateProtoIn
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager
import java.io.File
import java.io.IOException
import java.time.LocalTime
import kotlin.jvm.JvmStatic
import unnamed.AppExecutors
import unnamed.FileUtils6
import unnamed.GsonUtil2

class NativeDataModel : ViewModel() {


    // 应用视频树叶等 (Apply video leaves, etc.)
    var mLeavesFallingWebP = MutableLiveData<String>()

    // 能量不足提示 (Insufficient energy prompt)
    private var mEnergyTips = MutableLiveData<String>()

    // 钻石不足提示 (Insufficient diamond prompt)
    private var mDiamondTips = MutableLiveData<String>()

    // 资源下载中提示 (Resource downloading prompt)
    private var mDownloadingTips = MutableLiveData<String>()

    //月卡购买成功后，弹出文案 (Month card purchase success, pop-up text)
    private var buyMonthCardContent = MutableLiveData<String>()

    var mSceneBean = MutableLiveData<SceneBgBean>()
    var datas: List<Int>? = ArrayList()
    private val mLocalActivityList = ArrayList<PageIconDetail>()
    private val contractAdExposureCd = LinkedHashMap<String, Long>()
    /**
     * Changed only through setAdExposureIntervalTime, which ignores null and zero, so once set it
     * keeps its last nonzero value.
     */
    private var contractAdExposureInterval = 0L
    /**
     * Starts as false rather than null, so observers see a real boolean from the first read.
     */
    val needHomeExposure = MutableLiveData(false)

    companion object {
        const val TAG = "NativeDataModel"

        const val QUICK_SET_WALLPAPER = "wallpaper" //快捷设置整宠壁纸

        const val QUICK_SET_PENDANT = "pendant" //快捷设置装饰挂件


        // Lives in the companion, so it reaches the private lookups through the passed model. It
        // runs on a background executor via updateLeavesFallingAnimation, which is why the result
        // goes out with postValue.
        private fun applyLeavesFallingAnimation(
            dataModel: NativeDataModel,
            roleId: Int,
            roleStatus: Int,
        ) {
            val sceneType = dataModel.getSceneTypeFromRoleBase(roleId)
            if (sceneType == -1) {
                return
            }
            val sceneId = dataModel.getSceneIdAccordingSceneType(sceneType, roleStatus)
            if (sceneId == -1) {
                return
            }
            val effectId = dataModel.getEffectId(sceneId)
            if (effectId == -1) {
                return
            }
            // getEffectId is typed Int?, so a null id posts null without calling
            // getEffectWbpSource. An id absent from the effect table posts an empty string.
            dataModel.mLeavesFallingWebP.postValue(effectId?.let { dataModel.getEffectWbpSource(it) })
        }

        /**
         * 包名为空时视为已安装
         */
        @JvmStatic
        fun isAppInstalled(context: Context, pkgName: String): Boolean {
            var installed = true
            if (pkgName.isNotEmpty()) {
                try {
                    // Only the NameNotFoundException thrown for an absent package flips the result
                    // to false.
                    context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_ACTIVITIES)
                } catch (e: PackageManager.NameNotFoundException) {
                    ModuleSharedComponents.logger.i(TAG, "获获取到对应的包,pkgName:$pkgName")
                    installed = false
                }
            }
            return installed
        }

        @JvmStatic
        fun isInstalledType(
            context: Context,
            filterType: Int,
            filterParam: String,
        ): Boolean {
            // Filter type 1 passes only when the package is present. An empty name always passes
            // because isAppInstalled treats it as installed.
            return filterType == 1 && isAppInstalled(context, filterParam)
        }

        @JvmStatic
        fun isNotInstalledType(
            context: Context,
            filterType: Int,
            filterParam: String,
        ): Boolean {
            // Types 2 and 3 both pass only when the package is missing, so an empty filterParam
            // never passes for them.
            val unInstalledType = arrayOf(2, 3)
            return filterType in unInstalledType && !isAppInstalled(context, filterParam)
        }


    }


    /**
     * Loads once: while the LiveData holds null or empty text it posts the global tip for tipsId.
     * Later calls return the same LiveData unchanged, even with another tipsId.
     */
    fun getEnergyTips(tipsId: Int): MutableLiveData<String> {
        if (TextUtils.isEmpty(mEnergyTips.value)) {
            mEnergyTips.postValue(GameIniTableManager.getGlobalTip(tipsId))
        }
        return mEnergyTips
    }

    /**
     * Same load-once rule as getEnergyTips, applied to the diamond tip.
     */
    fun getDiamondTips(tipsId: Int): MutableLiveData<String> {
        if (TextUtils.isEmpty(mDiamondTips.value)) {
            mDiamondTips.postValue(GameIniTableManager.getGlobalTip(tipsId))
        }
        return mDiamondTips
    }

    /**
     * 获取资源加载提示文案
     * Retrieves download prompt from GameIni configuration
     * @param tipsId 为公共表（GameIni）的id (The ID of the public table (GameIni))
     */
    fun getDownloadingTips(tipsId: Int): MutableLiveData<String> {
        // The emptiness check reads the current value, and postValue lands later, so the result
        // may still be empty right after the first call.
        if (TextUtils.isEmpty(mDownloadingTips.value)) {
            mDownloadingTips.postValue(GameIniTableManager.getGlobalTip(tipsId))
        }
        return mDownloadingTips
    }

    fun getBuyMonthCardContent(tipsId: Int): MutableLiveData<String> {
        // Same load-once rule as the other tip getters, applied to the month-card purchase text.
        if (TextUtils.isEmpty(buyMonthCardContent.value)) {
            buyMonthCardContent.postValue(GameIniTableManager.getGlobalTip(tipsId))
        }
        return buyMonthCardContent
    }

    /**
     * 读取用于加载用于显示的默认角色数据
     * Loads role data for display from the external files directory
     */
    @Throws(IOException::class)
    fun getDefaultRolePic(roleId: Int): File? {
        // Returns null both when the external files dir is unavailable and when the role's image
        // file is absent, so callers must handle null as well as IOException.
        val rootPath = FileUtils6.getExternalFilesDir(ContextUtil.getContext())
        if (null == rootPath) {
            ModuleSharedComponents.logger.e(TAG,"getRoleWebpData sdcard未读取到")
            return null
        }
        // For role 12 this gives <root>/12/sc02_cut0010.png.
        val fileStr = "$rootPath/$roleId/sc02_cut0010.png"
        val file = File(fileStr)
        if (file.exists()) {
            return file
        }
        return null
    }



    /**
     * Runs in three passes. First it keeps icons whose filter type is 0 or whose install condition
     * holds for their filter param. Next it narrows each kept icon's ad list, testing each ad's
     * package against the icon's own filter type. Last it drops contract-ad icons left with no
     * ads. For example, an icon of type 2 with ads for an installed package A and a missing
     * package B keeps only B's ad.
     */
    fun getFilteredList(context: Context, leftIcons: List<PageIconDetail>): List<PageIconDetail> {
        val filteredData = leftIcons.filter { data ->
            (data.getFilterType() == 0) ||
                isInstalledType(
                    context,
                    data.getFilterType(),
                    data.getFilterParam().orEmpty()
                ) ||
                isNotInstalledType(
                    context,
                    data.getFilterType(),
                    data.getFilterParam().orEmpty()
                )
        }
        val listMapResult: List<PageIconDetail> = filteredData.map { icon ->
            if (!icon.getFilterAds().isNullOrEmpty()) {
                // setFilterAds mutates the icon objects passed in, and the returned list holds
                // those same instances.
                icon.setFilterAds(icon.getFilterAds()
                        .filter { x: PageAdDetail ->
                            filterByAdAndAppPkg(
                                context,
                                icon.getFilterType(),
                                x.getAppPkg())
                        })
            }
            icon
        }
        return listMapResult.filter(fun(it: PageIconDetail): Boolean {
            // Non-contract icons stay whatever their ads. A contract-ad icon stays only if at
            // least one ad passed the install filter.
            return (!it.isContractAd() || !it.getFilterAds()
                .isEmpty())
        })
    }

    /**
     * 过滤广告和 appPkg
     */
    private fun filterByAdAndAppPkg(context: Context, filterType: Int, appPkg: String): Boolean {
        // Same rule as the icon-level filter, but checked against each ad's app package.
        return filterType == 0 ||
            isInstalledType(context, filterType, appPkg) ||
            isNotInstalledType(context, filterType, appPkg)
    }

    fun setAdExposureIntervalTime(time: Long?) {
        val tmpNum = time ?: 0L
        // A null becomes 0 and is ignored like zero. An unchanged value is also skipped, so the
        // log line appears only on a real change.
        if (0L != tmpNum && tmpNum != contractAdExposureInterval) {
            contractAdExposureInterval = tmpNum
            ModuleSharedComponents.logger.i(
                TAG,
                "contractAdExposureInterval时间为：$contractAdExposureInterval"
            )
        }
    }

    fun trackActivitiesExposing(
        enterId: String,
        pageIconDetail: PageIconDetail,
        index: Int,
        from: String,
    ) {


    }

    /**
     * Lets numberFormatForGold print whole numbers without ".0": 3.0 becomes Int 3 and prints "3",
     * while 3.25 stays a Double.
     */
    private fun convertToIntegerOrDouble(value: Double): Any {
        return if (value % 1 == 0.0) {
            value.toInt() // 如果是整数，返回 Int
        } else {
            value // 否则返回 Double
        }
    }

    /**
     * For example, getRoleRes(7, "a.png") yields "roles/7/a.png".
     */
    private fun combResName(res: String, name: String) = "roles/$res/$name"

    private fun getRoleRes(roleID: Int, name: String) = combResName(roleID.toString(), name)

    /**
     * Tries three tables in order and returns the first match. It checks the role wallpaper table
     * by wallpaperID, then the keep-collect table by Param1, then the pager-collect table by
     * param1. It returns "" when no table is present or none matches. For role 5 whose wallpaper
     * row has icon "x", the URL is built from roles/5/Bz/x_s.png.
     */
    fun getRoleWallPaperWebResource(roleID: Int, wallpaperID: Int): String {
        val roleWallPaperList = GameIniTableManager.getRoleWallPaperTable(roleID)
        roleWallPaperList?.firstOrNull { it.wallpaperID == wallpaperID }?.let {
            ModuleSharedComponents.logger.i(TAG, "getRoleWallPaperIconWithWallpaperID=${WebResVersionManager.getInstance().getWebResourceUrl(getRoleRes(roleID, getRoleWallPaperIcon(it.icon)))}")
            return WebResVersionManager.getInstance().getWebResourceUrl(getRoleRes(roleID, getRoleWallPaperIcon(it.icon)))
        }

        val keepCollectTable = GameIniTableManager.getKeepCollectTable(roleID)
        keepCollectTable?.firstOrNull { upItem -> upItem.Param1 == wallpaperID }?.let {
            // Unlike the other two tables, the keep-collect Pic path goes to getWebResourceUrl
            // without the roles/<id>/ prefix.
            val url = WebResVersionManager.getInstance().getWebResourceUrl(it.Pic)
            ModuleSharedComponents.logger.i(TAG,"getRoleWallPaperWebResource from keepCollect: $url")
            return url
        }

        val pagerCollectTable = GameIniTableManager.getPagerCollectTable(roleID)
        pagerCollectTable?.firstOrNull { upItem -> upItem.param1 == wallpaperID }?.let {
            val url = WebResVersionManager.getInstance().getWebResourceUrl(getRoleRes(roleID, it.pic))
            ModuleSharedComponents.logger.i(TAG,"getRoleWallPaperWebResource from PagerCollectTable: $url")
            return url
        }

        return ""
    }


    /**
     * Icon "x" becomes "Bz/x_s.png".
     */
    private fun getRoleWallPaperIcon(icon: String) = "Bz/${icon}_s.png"


    /**
     * Expands the Android background template into bgNum URLs by cutting it at "{0}.png" and
     * appending 1..bgNum. For "scene/bg{0}.png" with bgNum 3, it builds scene/bg1.png,
     * scene/bg2.png and scene/bg3.png, each resolved by getWebResourceUrl. A bgNum of zero or less
     * gives an empty list because the range is empty.
     */
    fun getBgListFromData(it: SceneBgBean): List<String> {
        val bgPathList = ArrayList<String>()

        if (TextUtils.isEmpty(it.getBgForAndroid())) {
            return bgPathList
        }
        for (i in 1..it.getBgNum()) {
            // Keep the part before the "{0}.png" placeholder.
            val result: String = it.getBgForAndroid().substring(0, it.getBgForAndroid().indexOf("{0}.png"))
            val path = "$result$i.png"

            val bgPath = WebResVersionManager.getInstance().getWebResourceUrl(path)
            bgPathList.add(bgPath)
        }
        return bgPathList
    }

    // ========================================= Scene相关 ==============================================

    fun getBoxTipsConfig(index: Int): String? {
        return GameIniTableManager.getGlobalTip(index)
    }

    /**
     * Scans the role base table and returns srcRoleType of the first row whose roleID matches. It
     * returns -1 when the table is null, empty or has no match.
     */
    fun getRoleType(roleId: Int): Int {
        val roleBaseData: RoleBaseData? = GameIniDataManager.getInstance().getTable(RoleBaseData::class.java)
        if (roleBaseData == null || roleBaseData.datalist.size == 0) { // 配置表为空或者为null
            ModuleSharedComponents.logger.e(TAG,"getRoleType roleBaseData is empty")
            return -1
        }

        val datalist = roleBaseData.datalist
        for (data in datalist) {
            if (roleId == data.roleID) {
                val SrcRoleType = data.srcRoleType
                ModuleSharedComponents.logger.i(TAG,"getRoleType SrcRoleType:$SrcRoleType")
                return SrcRoleType
            }
        }
        ModuleSharedComponents.logger.i(TAG,"getRoleType roleId:$roleId not found")
        return -1
    }

    /**
     * Same scan as getRoleType but returns the whole row or null. It feeds
     * getSceneTypeFromRoleBase.
     */
    private fun getRoleBaseItemData(roleId: Int): RoleBaseItemData? {
        val roleBaseData: RoleBaseData? = GameIniDataManager.getInstance().getTable(RoleBaseData::class.java)
        if (roleBaseData == null || roleBaseData.datalist.size == 0) { // 配置表为空或者为null
            ModuleSharedComponents.logger.e(TAG,"getRoleBaseItemData roleBaseData is empty")
            return null
        }

        val datalist = roleBaseData.datalist
        for (data in datalist) {
            if (roleId == data.roleID) {
               return data
            }
        }
        return null
    }

    /**
     * Treats the role as downloaded when firstVersion or zerothVersion in its version JSON is
     * positive. Missing keys or a null parse result count as 0. For example,
     * {"firstVersion":0,"zerothVersion":3} gives true.
     */
    fun checkResIsDownloaded(roleId: Int): Boolean {
        val versionData = IBathmosApi.get().getVersionData(roleId)
        ModuleSharedComponents.logger.i(TAG,"checkResIsDownloaded versionData:$versionData  roleId:$roleId")
        if (versionData.isEmpty()) {
            return false
        }

        val jsonObject: JsonObject? = GsonUtil2.StringToObject(versionData, JsonObject::class.java)
        val firstVersion = jsonObject?.get("firstVersion")?.asInt ?: 0
        val zerothVersion = jsonObject?.get("zerothVersion")?.asInt ?: 0

        return firstVersion > 0 || zerothVersion > 0
    }

    /**
     * Stricter than checkResIsDownloaded because only firstVersion counts, so {"zerothVersion":3}
     * gives false.
     */
    fun checkWallpaperResIsDownloaded(roleId: Int): Boolean {
        val versionData = IBathmosApi.get().getVersionData(roleId)
        ModuleSharedComponents.logger.i(TAG,"checkWallpaperResIsDownloaded versionData:$versionData  roleId:$roleId")
        if (versionData.isEmpty()) {
            return false
        }

        val jsonObject: JsonObject? = GsonUtil2.StringToObject(versionData, JsonObject::class.java)
        val firstVersion = jsonObject?.get("firstVersion")?.asInt ?: 0
        return firstVersion > 0
    }

    private fun getSceneTypeFromRoleBase(roleId: Int): Int {
        val data = getRoleBaseItemData(roleId)
        // -1 here makes applyLeavesFallingAnimation stop before touching the scene tables.
        return data?.sceneType ?: -1
    }

    /**
     * The first mapper row whose sceneType matches and whose ID equals roleStatus wins. It yields
     * daySceneID or nightSceneID depending on isDayTime. It returns -1 when the table is null,
     * empty or has no match.
     */
    private fun getSceneIdAccordingSceneType(sceneType: Int, roleStatus: Int): Int {
        val sceneMapperData: SceneMapperData? = GameIniDataManager.getInstance().getGameIniTransData("SceneMapper", SceneMapperData::class.java)
        if (sceneMapperData == null || sceneMapperData.datalist.size == 0) { // 配置表为空或者为null
            ModuleSharedComponents.logger.e(TAG,"getSceneIdAccordingSceneType sceneMapperData == null or size == 0")
            return -1
        }

        val datalist = sceneMapperData.datalist
        for (data in datalist) {
            if (isDayTime()) { //白天
                if (sceneType == data.sceneType && roleStatus == data.ID) {
                    return data.daySceneID
                }
            } else { // 夜晚
                if (sceneType == data.sceneType && roleStatus == data.ID) {
                    return data.nightSceneID
                }
            }
        }
        return -1
    }

    /**
     * Returns EffectID1 of the scene row whose ID equals sceneId, or -1 when the table is missing,
     * empty or has no match.
     */
    private fun getEffectId(sceneId: Int): Int? {
        val sceneData: SceneData? = GameIniDataManager.getInstance().getGameIniTransData("Scene", SceneData::class.java)
        if (sceneData == null || sceneData.datalist.size == 0) { // 配置表为空或者为null
            ModuleSharedComponents.logger.e(TAG,"getEffectId sceneData == null or size == 0")
            return -1
        }

        val datalist = sceneData.datalist
        for (data in datalist) {
            if (sceneId == data.ID) {
                return data.EffectID1
            }
        }
        return -1
    }

    /**
     * Returns the effectID string of the matching effect row, which is what gets posted as the
     * WebP source. It returns "" when nothing is found.
     */
    private fun getEffectWbpSource(effectId: Int): String {
        val sceneEffectData: SceneEffectData? = GameIniDataManager.getInstance().getGameIniTransData("SceneEffect", SceneEffectData::class.java)
        if (sceneEffectData == null || sceneEffectData.datalist.size == 0) { // 配置表为空或者为null
            ModuleSharedComponents.logger.e(TAG,"getEffectWbpSource sceneEffectData == null or size == 0")
            return ""
        }

        val datalist = sceneEffectData.datalist
        for (data in datalist) {
            if (effectId == data.ID) {
                return data.effectID
            }
        }
        return ""
    }

    private fun isDayTime(): Boolean {
        val startTime: LocalTime = LocalTime.of(7, 0)
        val endTime: LocalTime = LocalTime.of(19, 0)
        val currentTime: LocalTime = LocalTime.now()
        // Uses device local time. Day is strictly between 07:00 and 19:00, so exactly 07:00:00 or
        // 19:00:00 counts as night because isAfter and isBefore are exclusive.
        return currentTime.isAfter(startTime) && currentTime.isBefore(endTime)
    }

    fun updateLeavesFallingAnimation(roleId: Int, roleStatus: Int) {
        // The table lookups run off the caller's thread, and the result arrives later through
        // mLeavesFallingWebP.
        AppExecutors.background().execute { applyLeavesFallingAnimation(this, roleId, roleStatus) }
    }

    fun sendRedClickedToClient(redUpdateProtoOut: RedUpdateProtoOut) {
        // Only the icon id and icon type are copied into a fresh RedUpdateProtoIn before it is
        // sent through the web connector.
        val input = RedUpdateProtoIn()
        input.setIconId(redUpdateProtoOut.getIconId())
        input.setIconType(redUpdateProtoOut.getIconType())
        WebConnectorManager.instance().sendProtoMsg(470.toShort(), input)
    }

    /**
     * Takes the text after the first dash: "srv-1024" gives "1024" and "a-b-c" gives "b-c".
     */
    fun findRoleIdFromServer(inputString: String): String {
        // 查找'-'的位置
        val dashIndex = inputString.indexOf('-')

        // 如果找到了'-'并且它不是最后一个字符
        return if (dashIndex != -1 && dashIndex < inputString.length - 1) {
            // 返回'-'之后的部分
            inputString.substring(dashIndex + 1)
        } else {
            // 如果没有找到'-'或者它是最后一个字符，返回空字符串
            ""
        }
    }


    /**
     * 数值格式化，提供处理逻辑。
     *
     * @param value 待处理的数值
     * @return 处理后的数值(含单位)
     */
    fun numberFormatForGold(value: Double): String {
        // Scales by the hundred-million or ten-thousand unit and then truncates with floor rather
        // than rounding. Values in [10,100) keep one decimal, values in (0,10) keep two, and all
        // others become whole numbers. For example, 123456 becomes 12.3456, then "12.3" plus the
        // ten-thousand unit. 25000 gives "2.5" plus that unit, and 999 gives "999".
        var newValue = value
        var suffix = ""
        // Negative input skips both units and takes the final floor branch, so -5.5 becomes "-6".
        if (newValue >= 100000000) {
            //亿
            newValue /= 100000000.toDouble()
            suffix = ContextUtil.getContext()
                .getResources()
                .getString(R.string.unit_hundred_million)
        } else if (newValue >= 10000) {
            //万
            newValue /= 10000.toDouble()
            suffix = ContextUtil.getContext()
                .getResources()
                .getString(R.string.unit_ten_thousand)
        }

        // 保留小数点后两位
        if (newValue >= 10 && newValue < 100) {
            // 尝试仅保留1位小数
            newValue = Math.floor(newValue * 10) / 10
            // For 30000, the value after scaling is 3.0 and passes this check, ending as Int 3 and
            // printing "3" plus the unit.
            if (Math.floor(newValue).compareTo(newValue) == 0) {
                // 如果格式化为1位小数后还是整数，则转为无小数位
                newValue = Math.floor(newValue)
            }
        } else if (newValue > 0 && newValue < 10) {
            // 尝试保留2位小数
            newValue = Math.floor(newValue * 100) / 100
            if (Math.floor(newValue).compareTo(newValue) == 0) {
                // 如果格式化为2位小数后还是整数，则转为无小数位
                newValue = Math.floor(newValue)
            }
        } else {
            // 其他情况直接取整
            newValue = Math.floor(newValue)
        }
        // 输出处理后的值
        return convertToIntegerOrDouble(newValue).toString() + suffix
    }


}
