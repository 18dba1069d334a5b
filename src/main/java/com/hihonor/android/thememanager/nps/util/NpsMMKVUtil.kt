/*
 * Keeps survey messages, each a JSON string, in an MMKV string set (store "themes_nps", key
 * "nps_msg"). The set is loaded into memory once and saved again after each change. putNpsMsg
 * stamps a message with an expiration_date taken from its valid_time, saves it, and passes an
 * empty Survey to Box.once for npsData. getNpsMsg moves a cursor, currentNps, around the set and
 * drops the message it lands on if that message has expired. getUrl and getValidTime read
 * whichever message the cursor last reached, so they depend on a prior getNpsMsg call.
 */
package com.hihonor.android.thememanager.nps.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hihonor.android.arch.box.Box
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.nps.bean.Survey
import com.hihonor.android.thememanager.utils.getAddDayTime

import java.util.ConcurrentModificationException

import com.alibaba.fastjson.JSON
import unnamed.LogUtil2

object NpsMMKVUtil {
    private val mmkvID: String = "themes_nps"
    private var targetId = 0

    private var msgSet: MutableSet<String>? = null

    /**
     * Cursor into msgSet: the message npsNext last landed on, or empty when the set is empty.
     */
    private var currentNps: String = ""


    private val _npsData = MutableLiveData<Survey>()
    val npsData: LiveData<Survey> get() = _npsData

    fun putNpsMsg(msg: String) {
        try {
            if (msgSet == null) {
                msgSet = MMKVManager.getInstance().decodeStringSet(mmkvID, "nps_msg", mutableSetOf())?.toMutableSet() ?: LinkedHashSet()
            }
            msgSet?.apply {
                // Stored strings carry the stamp, so clearNps must receive the stamped form, which
                // is the form getNpsMsg returns.
                add(setExpirationDate(msg))
            }
            MMKVManager.getInstance().encode(mmkvID, "nps_msg", msgSet)
            Box.once(_npsData, Survey())
        } catch (e: ConcurrentModificationException) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
        } catch (e: Exception) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
        }
    }

    /**
     * The default reads currentNps at call time. The cursor itself is not reset, and the set is
     * saved even when nothing was removed.
     */
    fun clearNps(nps: String = currentNps){
        try {
            if (msgSet == null) {
                msgSet = MMKVManager.getInstance().decodeStringSet(mmkvID, "nps_msg", mutableSetOf())?.toMutableSet() ?: LinkedHashSet()
            }
            msgSet?.apply {
                if(contains(nps)){
                    remove(nps)
                }
                MMKVManager.getInstance().encode(mmkvID, "nps_msg", msgSet)
            }
        } catch (e: ConcurrentModificationException) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
        } catch (e: Exception) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
        }
    }

    fun dismissNps() {
        MMKVManager.getInstance().encode(mmkvID, "nps_show", false)
    }

    /**
     * Returns the stored flag (true if unset) and saves its negation, so calls alternate true,
     * false, true. After dismissNps, the next call returns false.
     */
    fun showNps(): Boolean {
        val show = MMKVManager.getInstance().decodeBool(mmkvID, "nps_show", true)
        MMKVManager.getInstance().encode(mmkvID, "nps_show", !show)
        return show
    }

    fun putDefaultId(id: Int) {
        targetId = id
    }

    fun gutDefaultId(): Int {
        return targetId
    }

    fun getUrl(): String {
        return try {
            val jsonObject = JSON.parseObject(currentNps)
            jsonObject.getString("url") ?: ""
        } catch (e: Exception) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
            ""
        }
    }

    fun getNpsMsg(): String {
        if (msgSet == null) {
            msgSet = MMKVManager.getInstance().decodeStringSet(mmkvID, "nps_msg", mutableSetOf())?.toMutableSet() ?: LinkedHashSet()
        }

        npsNext()

        if (currentNps.isEmpty()) {
            return ""
        }

        // Expiry is checked only for messages with a positive valid_time. For example, with the
        // set [A, B] and A expired: the cursor moves to B, A is removed, and "" is returned. The
        // next call stays on B, which is now the only entry.
        if (getValidTime() > 0 && System.currentTimeMillis() > getExpirationDate()) {
            val delete = currentNps
            npsNext()
            clearNps(delete)
            return ""
        }

        return currentNps
    }

    // Advances to the next stored message, wrapping around to the first one
    private fun npsNext() {
        currentNps = if (msgSet?.size ?:0 > 0) {
            if (currentNps.isNullOrEmpty()) {
                msgSet?.elementAtOrNull(0) ?:""
            } else {
                // indexOf gives -1 when the current message is no longer in the set, so i + 1
                // restarts at the first element.
                val i = msgSet?.indexOf(currentNps) ?: 0
                if (i + 1 >= (msgSet?.size ?: 0)) {
                    msgSet?.elementAtOrNull(0) ?:""
                } else {
                    msgSet?.elementAtOrNull(i + 1) ?:""
                }
            }
        }else{
            ""
        }
    }

    fun getValidTime(): Int {
        return try {
            val jsonObject = JSON.parseObject(currentNps)
            jsonObject.getIntValue("valid_time")
        } catch (e: Exception) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
            0
        }
    }


    private fun getExpirationDate(): Long {
        return try {
            val jsonObject = JSON.parseObject(currentNps)
            jsonObject.getLongValue("expiration_date")
        } catch (e: Exception) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
            0L
        }
    }

    private fun setExpirationDate(msg: String): String {
        return try {
            val jsonObject = JSON.parseObject(msg)
            val validTime = jsonObject.getIntValue("valid_time")
            // The stamp is the value getAddDayTime returns for valid_time. If parsing fails, the
            // message is stored unchanged, without an expiration_date.
            jsonObject["expiration_date"] = getAddDayTime(validTime)
            jsonObject.toString()
        } catch (e: Exception) {
            LogUtil2.error("NpsMMKVUtil", e.toString())
            msg
        }
    }
}
