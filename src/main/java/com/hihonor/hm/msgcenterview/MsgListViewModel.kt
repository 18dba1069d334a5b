/*
 * Holds message bodies in LiveData; updateMsgList uses postValue, so observers get each list on
 * the main thread.
 */
package com.hihonor.hm.msgcenterview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hihonor.hm.msgcenter.entities.MsgBody

class MsgListViewModel : ViewModel() {
    var msgList = MutableLiveData<List<MsgBody>>()

    fun updateMsgList(newMsgList: List<MsgBody>) {
        msgList.postValue(newMsgList)
    }
}
