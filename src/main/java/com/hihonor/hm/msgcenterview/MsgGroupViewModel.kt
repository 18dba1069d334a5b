/*
 * Holds message groups in LiveData; updateMsgGroups uses postValue, so any thread may call it.
 */
package com.hihonor.hm.msgcenterview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hihonor.hm.msgcenter.entities.MsgGroup

class MsgGroupViewModel : ViewModel() {
    var msgGroups = MutableLiveData<List<MsgGroup>>()

    fun updateMsgGroups(newMsgGroups: List<MsgGroup>) {
        msgGroups.postValue(newMsgGroups)
    }
}
