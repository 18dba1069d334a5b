/*
 * Loads the magazine channel list from MagazineRepository in an IO coroutine tied to the
 * ViewModel's lifetime and publishes it through a read-only StateFlow; callers start a load with
 * fetchMagazineTabListInfo and collect magazineTabListStateFlow.
 */
package com.hihonor.android.thememanager.magazine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.magazine.repository.MagazineRepository
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineChannelBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MagazineTabListActivityViewModel(app: Application) :
    AndroidViewModel(app) {

    private val _magazineTabListStateFlow = MutableStateFlow<List<MagazineChannelBean>?>(null)
    val magazineTabListStateFlow: StateFlow<List<MagazineChannelBean>?> = _magazineTabListStateFlow.asStateFlow()

    /**
     * Built on the first fetch rather than when the ViewModel is created.
     */
    private val magazineRepository: MagazineRepository by lazy { MagazineRepository() }

    companion object {
        private const val TAG = "MagazineTabListActivityViewModel"
    }

    fun fetchMagazineTabListInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val magazineTabListBean = magazineRepository.getMagazineTabListInfo()
            val magazineTabList = magazineTabListBean?.channels
            // A null result leaves the flow at its initial null, and StateFlow skips a value equal
            // to the current one, so collectors get no new emission for it.
            _magazineTabListStateFlow.emit(magazineTabList)
        }

    }

}
