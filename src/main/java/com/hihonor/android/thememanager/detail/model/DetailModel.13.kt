package com.hihonor.android.thememanager.detail.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {
    
    var continueApplyAfterDownloaded = false
    
    val Tag = ""
    
    /**
     * 标记自定义按钮点击后的流程
     */
    var clickWallpaperCustomButton: Boolean = false

    var applyDiyModule: Int = 0

    var onGoldCoinExchangeProcess = false

    var isAdOpenChecked = false

    var isNeedShowToast = false

    var toastResId: Int = 0

    val _toast = SingleLiveEvent<Int>()

    private val _dialog = SingleLiveEvent<Int>()
    
    var finishPayOrIncentive: Boolean = false

    fun retryGrantTrialRole(
        taskOrderId: String,
        itemInfo: ItemInfo?,
        bonusDuration: Int?,
        bonusDurationUnit: String?) {
        // Without item info nothing can be granted, so a toast is posted and no coroutine is
        // started.
        if (itemInfo == null) {
            LogUtil2.warn(Tag, "retryGrantTrialRole: itemInfo is null")
            _toast.postValue(2132019103)
            return
        }
        // This runs in viewModelScope and is cancelled if this model is cleared before the grant
        // finishes.
        viewModelScope.launch {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            grantTrialRoleAndShowSuccess(helper, itemInfo, bonusDuration, bonusDurationUnit, taskOrderId)
        }
    }


    fun showDialog(dialogType: Int) {
        _dialog.postValue(dialogType)
    }


    fun unzipCustomTheme(mItemInfo: ThemeInfo) {
        // The start time is taken before launching, so the task's timing also covers the wait for
        // the coroutine to start.
        var startTime = System.currentTimeMillis()
        LogUtil2.debug(Tag, "unzipCustomTheme start $startTime")
        viewModelScope.launch {
            unzipCustomThemeTask(mItemInfo, this@DetailModel, startTime)
        }
    }




    var mPayedWallpaperHitopList: List<PayedBean.HitopBean> = ArrayList<PayedBean.HitopBean>()


    var wpCurrentIndex: Int = 0
    

    fun updateLocalOverseaNativeAdConfig(adRuleResponse: AdRuleResponse?) {
        NativeAdconfigManager.updateFromResponse(adRuleResponse)
    }

    companion object {
        var downloadAdReportEventId: String? = null
            /**
             * Only this class can assign the report ids; other code can only read them.
             */
            private set
        var videoAdReportEventId: String? = null
            private set
        
    }
}
