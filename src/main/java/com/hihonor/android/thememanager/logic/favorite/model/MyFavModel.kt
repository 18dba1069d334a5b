/*
 * ViewModel for the favorites screen: each server call runs in viewModelScope through
 * FavoriteSource, and its outcome is reduced to a Boolean posted on the matching event, with true
 * meaning a response arrived with resultCode "0". Management-mode state (entering the mode,
 * select-all, selected count, item display) is simply relayed from callers to observers. The sort
 * order lives in a plain field that initSortType fills from preferences, and token lookup is
 * handed to AccountSource.
 */
package com.hihonor.android.thememanager.logic.favorite.model

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.favorite.api.FavoriteSource
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListReq
import com.hihonor.android.thememanager.logic.favorite.data.NotityData
import com.hihonor.android.thememanager.logic.favorite.data.ResourceInfo

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.PreferenceUtils
import unnamed.SingleLiveEvent

/**
 * 我的收藏
 *
 */
class MyFavModel(
    app: Application
) : AndroidViewModel(app) {
    private val favResource: FavoriteSource = FavoriteSource()
    private val accountSource: AccountSource = AccountSource()

    /**
     * Public and mutable; initSortType overwrites it, and "desc" stays in place until that is
     * called.
     */
    var sortType = "desc"

    private val _hasNoUseRes = SingleLiveEvent<Boolean>()
    val hasNoUseRes: SingleLiveEvent<Boolean>
        get() = _hasNoUseRes

    private val _cleanNoUseRes = SingleLiveEvent<Boolean>()
    val cleanNoUseRes: SingleLiveEvent<Boolean>
        get() = _cleanNoUseRes

    private val _delectAllItem = SingleLiveEvent<Boolean>()
    val delectAllItem: SingleLiveEvent<Boolean>
        get() = _delectAllItem

    private val _notityAcenterManagerStatus = SingleLiveEvent<Boolean>()
    val notityAcenterManagerStatus: SingleLiveEvent<Boolean>
        get() = _notityAcenterManagerStatus

    private val _notityAcSelectedNum = SingleLiveEvent<Int>()
    val notityAcSelectedNum: SingleLiveEvent<Int>
        get() = _notityAcSelectedNum

    /**
     * Default MutableSharedFlow has no replay and no buffer, so an item emitted while nothing
     * collects is dropped and late collectors never see it.
     */
    private val _notityAcShowManagerItem = MutableSharedFlow<NotityData>()
    val notityAcShowManagerItem: MutableSharedFlow<NotityData>
        get() = _notityAcShowManagerItem

    private val _notityAcAllSelectedState = SingleLiveEvent<Boolean>()
    val notityAcAllSelectedState: SingleLiveEvent<Boolean>
        get() = _notityAcAllSelectedState

    /**
     * 收藏、取消收藏提交服务端数据
     *
     */
    fun changeFavResListStatus(resType: Int, resourceInfoList: MutableList<ResourceInfo>) {
        LogUtil.info(TAG, "changeFavResListStatus")
        viewModelScope.launch {
            // Favoriting and unfavoriting share this one request shape; only the list contents and
            // resType differ.
            val changeFavListReq =
                ChangeFavListReq(resType, 0, OnlineConfigData.sign(), resourceInfoList)
            val changeFavResListStatus = favResource.changeFavResListStatus(changeFavListReq)
            LogHelper.n(
                "changeFavResListStatus = ",
                changeFavResListStatus?.toString(),
                TAG
            )
            // A null response and any resultCode other than "0" both end as false.
            if (changeFavResListStatus != null
                && changeFavResListStatus.resultCode == "0"
            ) {
                // Both outcomes go to delectAllItem, whatever the request was for.
                _delectAllItem.postValue(true)
            } else {
                _delectAllItem.postValue(false)
            }
        }
    }

    /**
     * 检查是否有失效资源
     *
     */
    fun checkNoUseRes() {
        viewModelScope.launch {
            val checkNoUseRes = favResource.checkNoUseRes()
            LogHelper.n("checkNoUseRes = ", checkNoUseRes?.toString(), TAG)
            // All three must hold; a successful reply whose hideResourceStatus is false also posts
            // false, so observers cannot tell a failed call from having no invalid resources.
            if (checkNoUseRes != null && checkNoUseRes.resultCode == "0" &&
                checkNoUseRes.hideResourceStatus
            ) {
                _hasNoUseRes.postValue(true)
            } else {
                _hasNoUseRes.postValue(false)
            }
        }
    }

    /**
     * 一键清除失效资源
     *
     */
    fun cleanNoUseRes() {
        viewModelScope.launch {
            val deleteNoUseRes = favResource.cleanNoUseRes()
            LogHelper.n("cleanNoUseRes = ", deleteNoUseRes?.toString(), TAG)
            // The safe call turns a null response into null, which is not equal to "0" and so
            // posts false.
            if (deleteNoUseRes?.resultCode == "0") {
                _cleanNoUseRes.postValue(true)
            } else {
                _cleanNoUseRes.postValue(false)
            }
        }
    }

    /**
     * 获取sp存储的排序类型
     *
     */
    fun initSortType() {
        val favTypeSort = PreferenceUtils.readString(
            KEY_FAV_LIST_SORT_TYPE, "file_res_sort_type"
        )
        // A missing stored value falls back to "desc", the same as the field's initial value.
        sortType = favTypeSort ?: "desc"
    }

    /**
     * 管理态，控制是否全选的ui
     *
     * @param isAllSelect 是否全选
     */
    fun notityAcAllSelectedState(isAllSelect: Boolean) {
        _notityAcAllSelectedState.postValue(isAllSelect)
    }

    /**
     * 管理态，通知是否进入管理态
     *
     * @param isSelected 是否进入管理态
     */
    fun notityAcEnterManager(isSelected: Boolean) {
        _notityAcenterManagerStatus.postValue(isSelected)
    }

    /**
     * 管理态，选中数量控制
     *
     * @param size 选中数量
     */
    fun notityAcSelectedNum(size: Int) {
        _notityAcSelectedNum.postValue(size)
    }

    /**
     * 管理态，show态item的通知
     *
     * @param notityData 需要展示管理态的item
     */
    fun notityAcShowManagerItem(notityData: NotityData) {
        // Launched so callers need not suspend; emit waits until every current collector has taken
        // the item.
        viewModelScope.launch {
            _notityAcShowManagerItem.emit(notityData)
        }
    }

    /**
     * 刷新token状况下获取token
     *
     */
    suspend fun refreshToken(context: Context): String? {
        // Must be called from a coroutine; the token, or null, comes straight from AccountSource.
        return accountSource.userToken(context)
    }

    companion object {
        @JvmStatic
        protected val TAG = "MyFavModel"

        /**
         * Public so other code can read and write the stored sort type under the same key.
         */
        const val KEY_FAV_LIST_SORT_TYPE = "key_fav_list_sort_type"
    }
}
