/*
 * Loads magazine pictures for one channel from a repository on the IO dispatcher and exposes them
 * to the UI as flows. A first fetch replaces the held list and publishes it on a state flow. A
 * load-more call publishes only the new page on a shared flow. Both paths store the cursor the
 * repository returns and report the paging state on a flag flow. A cursor of -1 means there is no
 * more data and blocks later load-more requests.
 */
package com.hihonor.android.thememanager.magazine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.magazine.repository.MagazineRepository
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.LogUtil2

class MagazineTabFragmentViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "MagazineTabListActivityViewModel"
        const val FLAG_NO_MORE_DATA = -1
        const val FLAG_END_LOAD_MORE = 1
    }

    // 标记当前Tab下的数据请求进度
    var cursor = AtomicInteger(0)
    /**
     * Backing list for the state flow. It is cleared and refilled on every first fetch, so the
     * same instance is emitted each time.
     */
    private var magazineAdList = mutableListOf<MagazinePictureBean>()

    // -- init sharedFlow --
    private val _magazineAdListStateFlow = MutableStateFlow<List<MagazinePictureBean>?>(null)
    val magazineAdListStateFlow: StateFlow<List<MagazinePictureBean>?> = _magazineAdListStateFlow.asStateFlow()
    /**
     * This flow has no replay, so a page emitted while nothing collects it is dropped.
     */
    private val _magazineAdListLoadMoreStateFlow =
        MutableSharedFlow<List<MagazinePictureBean>?>()
    val magazineAdListLoadMoreStateFlow: SharedFlow<List<MagazinePictureBean>?> =
        _magazineAdListLoadMoreStateFlow.asSharedFlow()
    private val _flowDataLoadMoreFlag = MutableSharedFlow<Int>()
    val flowDataLoadMoreFlag: SharedFlow<Int> = _flowDataLoadMoreFlag.asSharedFlow()

    private val magazineRepository: MagazineRepository by lazy {
        MagazineRepository()
    }

    /**
     * Any cursor other than -1 (for example 20) emits FLAG_END_LOAD_MORE, and -1 emits
     * FLAG_NO_MORE_DATA.
     */
    private suspend fun dealLoadMoreFlag(resCursor: Int) {
        if (resCursor != FLAG_NO_MORE_DATA) {
            _flowDataLoadMoreFlag.emit(FLAG_END_LOAD_MORE)
        } else {
            _flowDataLoadMoreFlag.emit(FLAG_NO_MORE_DATA)
        }
    }

    private suspend fun emitMagazineAdList(
        pictureInfos: List<MagazinePictureBean>?,
        resCursor: Int
    ) {
        // The cursor is stored before emitting, so the next request continues from the returned
        // position.
        this@MagazineTabFragmentViewModel.cursor.set(resCursor)
        magazineAdList.clear()
        pictureInfos?.let{magazineAdList.addAll(it)}
        _magazineAdListStateFlow.emit(magazineAdList)
        dealLoadMoreFlag(resCursor)
    }

    private suspend fun emitMoreMagazineAdList(
        pictureInfos: List<MagazinePictureBean>?,
        resCursor: Int
    ) {
        // A null page returns early, leaving the cursor unchanged and emitting neither a page nor
        // a flag.
        pictureInfos ?: return
        this@MagazineTabFragmentViewModel.cursor.set(resCursor)
        _magazineAdListLoadMoreStateFlow.emit(pictureInfos)
        dealLoadMoreFlag(resCursor)
    }

    /**
     * Resets the list state to null and sends null to current load-more collectors.
     */
    suspend fun clearAllFlow() {
        _magazineAdListStateFlow.emit(null)
        _magazineAdListLoadMoreStateFlow.emit(null)
    }

    fun fetchMagazinePictureInfoList(channelType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = magazineRepository
                .getMagazinePictureInfoList(channelType, cursor.get())
            LogUtil2.info(TAG,"fetchMagazinePictureInfoList --- result:$result")
            LogUtil2.info(TAG,"fetchMagazinePictureInfoList --- cursor:${result?.cursor}")
            // A null result or a null cursor becomes -1, so a failed request ends paging.
            val resCursor = result?.cursor ?: FLAG_NO_MORE_DATA
            emitMagazineAdList(result?.pictureInfos, resCursor)
        }
    }

    fun onFlowLoadMoreTask(channelType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentPage = this@MagazineTabFragmentViewModel.cursor.get()
            // Stops once an earlier response has ended paging. A first fetch does not make this
            // check.
            if (currentPage == FLAG_NO_MORE_DATA) {
                LogUtil2.error(TAG,"onFlowLoadMoreTask --- no more data")
                return@launch
            }
            val result = magazineRepository
                .getMagazinePictureInfoList(channelType, currentPage)
            LogUtil2.info(TAG,"onFlowLoadMoreTask --- result:$result")
            LogUtil2.info(TAG,"onFlowLoadMoreTask --- cursor:${result?.cursor}")
            val resCursor = result?.cursor ?: FLAG_NO_MORE_DATA
            emitMoreMagazineAdList(result?.pictureInfos, resCursor)
        }
    }
}
