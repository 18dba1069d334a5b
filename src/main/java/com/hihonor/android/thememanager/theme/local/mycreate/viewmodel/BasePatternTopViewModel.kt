/*
 * Holds the latest blur settings for the base pattern top area as observable LiveData. The setter
 * assigns value directly, so it must be called on the main thread.
 */
package com.hihonor.android.thememanager.theme.local.mycreate.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hihonor.android.thememanager.search.entity.BlurBean

class BasePatternTopViewModel : ViewModel() {
    private val _blurBasePatternTop = MutableLiveData<BlurBean>()
    val blurBasePatternTop: LiveData<BlurBean> get() = _blurBasePatternTop

    fun setBlurBasePatternTop(bean: BlurBean) {
        _blurBasePatternTop.value = bean
    }
}
