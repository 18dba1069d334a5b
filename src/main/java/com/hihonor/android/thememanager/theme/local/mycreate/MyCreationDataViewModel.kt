/*
 * Holds the list of the user's own creations and deletes AI cloud album products for the screen
 * that shows them. Loading and deleting both go through MyDownloadSource, and each result is
 * posted to its own SingleLiveEvent for observers. A delete first asks the remote service to
 * remove the product. Only if that reports success does it remove the local folder and then the
 * database rows, trying productId before taskId. deleteAICloudTourTheme is the entry point that
 * runs this sequence on viewModelScope and publishes the Boolean outcome.
 */
package com.hihonor.android.thememanager.theme.local.mycreate

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicRemoveProductData
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductBody
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo
import com.hihonor.android.thememanager.mvvm.download.MyDownloadSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.SingleLiveEvent

class MyCreationDataViewModel(app: Application) : BaseViewModel<MyDownloadSource>(app) {

    companion object {
        const val TAG = "MyCreationDataViewModel"
        const val LOAD_BY_USER_OPERATION = 1
        const val LOAD_BY_DATABASE_CHANGE = 0
    }

    /**
     * Resolved lazily from the app's Room database, so the DAO is first fetched on the first row
     * deletion.
     */
    private val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.getApp().room.onTemplateThemeDao()
    }
    override val source: MyDownloadSource = MyDownloadSource()

    private val _localData = SingleLiveEvent<List<MyDownloadInfo?>?>()
    val localData: MutableLiveData<List<MyDownloadInfo?>?> = _localData

    private var _deleteProduct = SingleLiveEvent<Boolean>()
    val deleteProduct: LiveData<Boolean> = _deleteProduct

    /**
     * 加载数据
     * @param resType 资源类型
     */
    fun startLoadData(
        resType: Int,
        pageSize: Int,
        cursor: Int) {
        // viewModelScope runs on the main dispatcher, so the value assignments below happen on the
        // main thread.
        viewModelScope.launch {
            try {
                _localData.value = source.loadMyCreationData(resType, pageSize, cursor)
            } catch (e: Exception) {
                ErrorLogger.logError("startLoadData failed: ", e.message, TAG)
                // 加载失败时设置为空列表，避免UI异常
                _localData.value = emptyList()
            }
        }
    }

    /**
     * deleteProduct removes the product through the source and then deletes its local files and records.
     */
    suspend fun deleteProduct(currentInfo: TemplateInfo) = withContext(Dispatchers.IO) {
        // Becomes the return value. It turns true as soon as the remote removal succeeds, before
        // any local cleanup runs.
        var deleteLocalData = false
        runCatching {
            val sign = OnlineConfigData.sign()
            // A null id is sent to the service as an empty string rather than failing the request.
            val productId = currentInfo?.productId ?: ""
            val taskId = currentInfo?.taskId ?: ""
            val removeProductBody = AiMagicRemoveProductBody(sign, productId, taskId)
            val removeProductResult: AIMagicRemoveProductData? =
                source.removeProduct(removeProductBody)
            // A null result, or a null or false success flag, skips all local cleanup and leaves
            // the result false.
            if (removeProductResult?.success == true) {
                deleteLocalData = true
                // 删除用户云相册文件包
                FileUtil2.deleteDir(TemplateConstants.cyberAIWallpaperDir + currentInfo?.productId)
                // Rows are null only when productId is null; the taskId fallback is not tried when
                // productId deletes zero rows. For example, productId "p1" matching nothing gives
                // rows = 0, and no taskId deletion follows.
                var rows: Int? = currentInfo?.productId?.let {
                    deleteByProductId(it, currentInfo.genResType)
                }
                if (rows == null) {
                    rows = currentInfo?.taskId?.let {
                        deleteByTaskId(it, currentInfo.genResType)
                    }
                }
            }
        }.onFailure { throwable ->
            ErrorLogger.logError("deleteProduct causeException : ", LogUtil2.printException(throwable), TAG)
        }
        // This is still true if the folder or row deletion throws, because runCatching swallows
        // that after the flag was set.
        return@withContext deleteLocalData
    }

    /**
     * 根据任务id删除数据库对应的模板主题.
     */
    internal suspend fun deleteByTaskId(taskId: String?, genResType: Int): Int? {
        return withContext(Dispatchers.IO) {
            // A null taskId returns null without calling the DAO.
            taskId?.let { templateThemeDao.deleteByTaskId(genResType, it) }
        }
    }

    /**
     * 根据productId删除数据库对应的模板主题.
     */
    internal suspend fun deleteByProductId(productId: String?, genResType: Int): Int? {
        return withContext(Dispatchers.IO) {
            productId?.let { templateThemeDao.deleteByProductId(genResType, it) }
        }
    }

    /**
     * 删除AI云相册主题
     */
    fun deleteAICloudTourTheme(currentInfo: TemplateInfo) {
        viewModelScope.launch {
            // deleteProduct switches to IO itself, so awaiting it here does not block the main
            // thread.
            _deleteProduct.value = deleteProduct(currentInfo)
        }
    }

    /*
     * 清除临时数据
     */
    fun deleteTempData() {
        source.clearTempData()
    }

}
