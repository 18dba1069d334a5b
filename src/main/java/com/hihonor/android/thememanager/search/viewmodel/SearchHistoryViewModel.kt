package com.hihonor.android.thememanager.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.search.entity.BlurBean
import com.hihonor.android.thememanager.search.entity.SearchWord
import com.hihonor.android.thememanager.search.mmkv.HistoryWordUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The search page's history words (kept by HistoryWordUtil) and the height of its top blur
 * background, shared by SearchActivity and its proposal fragment.
 */
class SearchHistoryViewModel : ViewModel() {

    private val _searchWordEntity = MutableStateFlow<List<SearchWord>>(emptyList())
    val searchWordEntity: StateFlow<List<SearchWord>> = _searchWordEntity.asStateFlow()

    private val _blurBasePatternTop = MutableStateFlow(BlurBean())
    val blurBasePatternTop: StateFlow<BlurBean> = _blurBasePatternTop.asStateFlow()

    /** Reads the stored history words, newest first. */
    fun querySearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            _searchWordEntity.value = HistoryWordUtil.getHistoryWord()
        }
    }

    /** Removes all stored history words. */
    fun clearSearchWord() {
        viewModelScope.launch(Dispatchers.IO) {
            HistoryWordUtil.clearWords()
            _searchWordEntity.value = emptyList()
        }
    }

    fun setBlurBasePatternTop(blurBean: BlurBean) {
        _blurBasePatternTop.value = blurBean
    }
}
