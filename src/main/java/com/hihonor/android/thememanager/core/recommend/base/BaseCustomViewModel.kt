package com.hihonor.android.thememanager.core.recommend.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base ViewModel for recommendation template fragments with pagination support.
 *
 * @param T The type of data item in the list.
 */
abstract class BaseCustomViewModel<T> : ViewModel() {

    // ==================== Pagination ====================

    /** Current page number, starts from 0. */
    internal var currentPage: Int = 0

    // ==================== Data List ====================

    private val _dataList = MutableLiveData<List<T>>()
    val dataList: LiveData<List<T>> = _dataList

    // ==================== State: Load More ====================

    /** Whether there is more data to load. */
    private var hasMoreData: Boolean = true

    /** The load-more request currently in flight, if any. */
    private var loadMoreJob: Job? = null

    /** Whether a refresh operation is in progress. */
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing

    /** Whether a load-more operation is in progress. */
    private val _loadingMore = MutableLiveData<Boolean>()
    val loadingMore: LiveData<Boolean> = _loadingMore

    /** Whether load-more is enabled. */
    private val _loadMoreEnabled = MutableLiveData<Boolean>()
    val loadMoreEnabled: LiveData<Boolean> = _loadMoreEnabled

    /** Whether the list is empty. */
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    /** Whether all data has been loaded. */
    private val _loadMoreEnd = MutableLiveData<Boolean>()
    val loadMoreEnd: LiveData<Boolean> = _loadMoreEnd

    // ==================== Public Methods ====================

    /**
     * Fetches initial data for pull-to-refresh.
     *
     * MUST implement this method.
     *
     * @param page Page number to fetch (typically 0 for initial load).
     * @return List of data items, or null if request failed.
     */
    protected abstract suspend fun fetchInitialData(page: Int): List<T>?

    /**
     * Fetches additional data for load-more.
     *
     * Default implementation delegates to [fetchInitialData], so only implement
     * this if you need different logic for pagination vs initial load.
     *
     * @param page Page number to fetch (starts from 1 on first load-more).
     * @return List of data items, or null if request failed.
     */
    protected open suspend fun fetchMoreData(page: Int): List<T>? {
        return fetchInitialData(page)
    }

    /**
     * Triggers pull-to-refresh. Does nothing if already refreshing.
     */
    fun refresh() {
        // Only this flag is checked; a load-more still in flight is cancelled so its page is dropped.
        if (_refreshing.value == true) return
        _refreshing.value = true
        loadMoreJob?.cancel()
        loadMoreJob = null
        _loadingMore.value = false
        // Reset before launching so fetchInitialData always receives page 0 on refresh.
        currentPage = 0
        doRefresh()
    }

    /**
     * Triggers load-more. Does nothing if already loading or no more data.
     */
    fun loadMore() {
        if (_loadingMore.value == true || !hasMoreData) return
        _loadingMore.value = true
        // Incremented before fetching, so the first load-more after a refresh asks for page 1. A
        // failed fetch steps it back in handleLoadMoreResult.
        currentPage++
        doLoadMore()
    }

    // ==================== Internal Logic ====================

    /** Executes refresh: fetches initial data and resets state. */
    private fun doRefresh() {
        viewModelScope.launch {
            // The fetch runs on IO; the handler then resumes on the viewModelScope main
            // dispatcher, which LiveData.value assignment requires.
            val newData = withContext(Dispatchers.IO) {
                fetchInitialData(currentPage)
            }
            handleRefreshResult(newData)
        }
    }

    /** Executes load-more: fetches next page and appends to existing list. */
    private fun doLoadMore() {
        loadMoreJob = viewModelScope.launch {
            val newData = withContext(Dispatchers.IO) {
                fetchMoreData(currentPage)
            }
            handleLoadMoreResult(newData)
        }
    }

    /**
     * Handles the refresh result.
     * On success: replaces list, updates hasMoreData, sets empty state.
     * On failure: resets currentPage.
     */
    private fun handleRefreshResult(newData: List<T>?) {
        // Cleared before checking the result, so a failed refresh also ends the refreshing state.
        _refreshing.value = false
        if (newData != null) {
            _dataList.value = newData
            // Only an empty page marks the end. There is no page-size check, so a short non-empty
            // page still allows another load-more.
            hasMoreData = newData.isNotEmpty()
            _loadMoreEnabled.value = hasMoreData
            _empty.value = newData.isEmpty()
            _loadMoreEnd.value = !hasMoreData
        } else {
            // On failure the old list and flags stay as they were; only the page number is reset.
            currentPage = 0
        }
    }

    /**
     * Handles the load-more result.
     * On success: appends to existing list, updates hasMoreData.
     * On failure: decrements currentPage.
     */
    private fun handleLoadMoreResult(newData: List<T>?) {
        _loadingMore.value = false
        if (newData != null) {
            // Builds a new list rather than mutating the published one, so observers receive a new
            // instance.
            val currentList = _dataList.value?.toMutableList() ?: mutableListOf()
            currentList.addAll(newData)
            _dataList.value = currentList
            // Decided by this page alone: an empty page ends pagination even though earlier items
            // remain shown.
            hasMoreData = newData.isNotEmpty()
            _loadMoreEnabled.value = hasMoreData
            _loadMoreEnd.value = !hasMoreData
        } else {
            // Undoes the increment in loadMore, so the next load-more requests the same page
            // again.
            currentPage--
        }
    }
}
