/*
 * Scans installed apps, splits them into grid pages sized for a given view, records which apps
 * were given custom icons, and builds a blurred home-wallpaper background. fetchData posts the
 * scanned list to appList. getViewData then works out (or recalls from a cache) the grid shape for
 * the view's pixel size and pages appList into viewDataList. saveCustomDataToList marks an item in
 * both lists and queues it in customApp, and applyCustomIcon hands that queue to CustomSource.
 * getViewData pages nothing until appList holds a value, and saveCustomDataToList needs
 * viewDataList filled.
 */
package com.hihonor.android.thememanager.custom.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ImageUtils
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.custom.data.CustomAppInfo
import com.hihonor.android.thememanager.custom.source.CustomSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil
import unnamed.BitmapUtils3

class AppListViewModel : ViewModel() {
    /**
     * Set once by fetchData and never reset here, so the app scan runs at most once per ViewModel.
     */
    private var isInitialized = false
    private val customSource = CustomSource()

    /**
     * Apps that received a custom icon, in selection order; emptied by fetchData and
     * restoreAppList.
     */
    var customApp: MutableList<CustomAppInfo> = mutableListOf()

    /**
     * Defaults give 4*6 = 24 apps per page until getViewData overwrites them.
     */
    var columns = 4
    var rows = 6
    var horizontalSpacing: Int = 0 //列间距像素值
    var verticalSpacing: Int = 0 //行间距像素值

    // 视图尺寸 -> (列*行, 列间距*行间距)
    private val viewSizeData:MutableMap<String,Pair<String,String>> = hashMapOf()

    /**
     * Null until the first scan result is posted.
     */
    private val _appList = MutableLiveData<MutableList<CustomAppInfo>?>()

    /**
     * Each inner list is one page of at most rows*columns apps.
     */
    private val _viewDataList = MutableLiveData<MutableList<MutableList<CustomAppInfo>>>()

    /**
     * Null until applyCustomIcon posts the result from CustomSource.
     */
    private val _applyCustomIcon = MutableLiveData<Boolean?>()

    /**
     * False after fetchData or restoreAppList, and true after the first successful
     * saveCustomDataToList.
     */
    private val _isCustomSet = MutableLiveData<Boolean>()

    // 组件背景图片
    private val _backImageBitmap = MutableLiveData<Bitmap?>()

    /**
     * Unblurred wallpaper from BitmapUtils3, posted only when the sampled decode below succeeds.
     */
    private val _appListBackImageBitmap = MutableLiveData<Bitmap?>()

    val appList: LiveData<MutableList<CustomAppInfo>?>
        get() = _appList

    val appListBackImageBitmap: LiveData<Bitmap?>
        get() = _appListBackImageBitmap

    val applyCustomIcon: LiveData<Boolean?>
        get() = _applyCustomIcon

    val backImageBitmap: LiveData<Bitmap?>
        get() = _backImageBitmap

    val viewDataList: LiveData<MutableList<MutableList<CustomAppInfo>>>
        get() = _viewDataList

    val isCustomSet: LiveData<Boolean>
        get() = _isCustomSet

    fun applyCustomIcon() {
        viewModelScope.launch {
            _applyCustomIcon.postValue(customSource.applyCustomIcon(customApp))
        }
    }

    fun buildBackImageBitmap() {
        // Runs on the IO dispatcher because it reads and decodes files.
        viewModelScope.launch(Dispatchers.IO) {
            val homeWallpaperPath = ThemeConstants.getHomeWallpaperPath()
            val wallpaperBitmap = BitmapUtils3.tryGetBitmap(homeWallpaperPath)
            try {
                val decodeOptions = BitmapFactory.Options()
                // 图片缩小倍数
                decodeOptions.inSampleSize = 8
                // A sample size of 8 keeps 1/8 of the width and height. For example, 1080x2400
                // decodes to 135x300, so the blur stays cheap.
                val bitmap = BitmapFactory.decodeFile(homeWallpaperPath, decodeOptions)
                if (bitmap != null) {
                    // 高斯模糊处理
                    val bitmap = ImageUtils.fastBlur(bitmap, 1f, 25f)
                    _appListBackImageBitmap.postValue(wallpaperBitmap)
                    _backImageBitmap.postValue(bitmap)
                } else {
                    LogUtil.error(TAG, "buildBackImageBitmap: bitmap is null after decodeFile")
                }
            } catch (outOfMemoryError: OutOfMemoryError) {
                LogUtil.error(TAG, "buildBackImageBitmap OutOfMemoryError", outOfMemoryError)
            } catch (e: Throwable) {
                LogUtil.error(TAG, "buildBackImageBitmap", e)
            }
        }
    }

    fun clearAppList() {
        // Clears the list in place, then sets it again so observers are notified. setValue must
        // run on the main thread.
        _appList.value?.apply {
            clear()
            _appList.value = this
        }?: run {
            _appList.value = mutableListOf()
        }
    }

    fun clearLocalAppIconDrawable() {
        customSource.clearLocalAppIconDrawable()
    }

    fun clearViewDataList() {
        // Empties the pages and the outer list in place without emitting, so observers see nothing
        // until the next post.
        viewDataList.value?.onEach {
            it.clear()
        }
        viewDataList.value?.clear()
    }

    fun fetchData() {
        if (appList.value.isNullOrEmpty() && !isInitialized) {
            LogUtil.info(TAG, "fetchData start")
            isInitialized = true
            // Set synchronously, so fetchData must be called on the main thread.
            _isCustomSet.value = false
            viewModelScope.launch (Dispatchers.IO) {
                customApp.clear()
                _appList.postValue(customSource.phoneAppScan().toMutableList())
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    fun getViewData(context: Context,viewWidth: Int, viewHeight: Int){
        viewModelScope.launch {
            // The cache key is the view size, for example "1080*1920".
            val key = "$viewWidth*$viewHeight"
            if(!viewSizeData.containsKey(key)){
                val data = withContext(Dispatchers.Default){
                    // The result is read as (columns, rows, (horizontal spacing, vertical
                    // spacing)) and is computed off the main thread.
                    customSource.calculateRowsAndColumns(context,viewWidth,viewHeight)
                }
                setViewNewColumnsRows(data.first,data.second)
                setViewNewSpace(data.third.first,data.third.second)
                val rowAndColumn = "${data.first}*${data.second}"
                val space = "${data.third.first}*${data.third.second}"
                viewSizeData[key] = Pair(rowAndColumn,space)
            }else{
                val rowAndColumnValue = viewSizeData[key]
                // Parses a cached "4*6": split gives ["4","6"], first is columns and last is rows.
                // toInt throws on non-numeric text.
                val rowAndColumn = rowAndColumnValue?.first?.split("*")
                val newColumn = rowAndColumn?.first()?.toInt()
                val newRow = rowAndColumn?.last()?.toInt()

                val space = rowAndColumnValue?.second?.split("*")
                val newHorizontalSpacing = space?.first()?.toInt()
                val newVerticalSpacing = space?.last()?.toInt()

                if(newColumn != null && newRow != null && newHorizontalSpacing !=null && newVerticalSpacing != null){
                    setViewNewColumnsRows(newColumn,newRow)
                    setViewNewSpace(newHorizontalSpacing,newVerticalSpacing)
                }else{
                    // Reached only when no cache entry exists. It recomputes the values and stores
                    // them again.
                    val data = withContext(Dispatchers.Default){
                        customSource.calculateRowsAndColumns(context,viewWidth,viewHeight)
                    }
                    setViewNewColumnsRows(data.first,data.second)
                    setViewNewSpace(data.third.first,data.third.second)
                    val rowAndColumn = "${data.first}*${data.second}"
                    val space = "${data.third.first}*${data.third.second}"
                    viewSizeData[key] = Pair(rowAndColumn,space)
                }
            }
            // For example, 30 apps with 4*6 give pages of 24 and 6. If appList is still null,
            // nothing is posted.
            appList.value?.apply {
                // 按每页 行*列 个数分页
                _viewDataList.postValue(chunked(rows*columns) { it.toMutableList() }.toMutableList())
            }
        }
    }

    fun restoreAppList() {
        _isCustomSet.value = false
        // Deselects every app and reposts the same list instance so observers refresh.
        viewModelScope.launch {
            customApp.clear()
            appList.value?.onEach { it.isSelect = false }
            _appList.postValue(appList.value)
        }
    }

    /**
     * position indexes a page in viewDataList, listPosition indexes appList, and itemPosition
     * indexes within the page. List.get throws if an index is out of range.
     */
    fun saveCustomDataToList(position: Int,appInfo: CustomAppInfo):Boolean{
        var isSelectInViewData = false
        appList.value?.apply {
            val appInfo1 = get(appInfo.listPosition)
            // appList is updated whenever the package matches, even if the page item below does
            // not.
            if (appInfo1?.packageName == appInfo.packageName) {
                get(appInfo.listPosition)?.customIconPath = appInfo.customIconPath
                get(appInfo.listPosition)?.isSelect = true
            }
        }
        // Only a package match on the page item counts as success, and only then is the app
        // recorded.
        if (viewDataList.value?.get(position)?.get(appInfo.itemPosition)?.packageName == appInfo.packageName) {
            viewDataList.value?.get(position)?.get(appInfo.itemPosition)?.customIconPath = appInfo.customIconPath
            viewDataList.value?.get(position)?.get(appInfo.itemPosition)?.isSelect = true
            isSelectInViewData = true
        }
        if(isSelectInViewData){
            customApp.add(appInfo)
            // Emits only on the first success, which avoids repeated true values.
            if(isCustomSet.value != true) _isCustomSet.value = true
        }
        return isSelectInViewData
    }

    /**
     * Plain assignments with no emission. getViewData reads the new values when it pages.
     */
    fun setViewNewColumnsRows(newColumns:Int,newRows:Int){
        columns = newColumns
        rows = newRows
    }

    fun setViewNewSpace(newHorizontalSpacing:Int,newVerticalSpacing:Int){
        horizontalSpacing = newHorizontalSpacing
        verticalSpacing = newVerticalSpacing
    }

    companion object {
        private const val TAG = "AppListViewModel_TAG"
    }
}
