/*
 * Wraps a MsgCenterDatabaseImpl so that message and group storage calls do not throw to the
 * caller: each method forwards to the implementation, catches any Exception, logs it and returns a
 * fallback such as 0, null, false, an empty list or a fixed string. The implementation is created
 * once in init from the context and access token interface. If that fails, impl stays null, and
 * every later call fails at the non-null assertion and takes the same fallback path. Only the
 * methods marked @Synchronized lock on this helper, so they run one at a time with respect to each
 * other.
 */
package com.hihonor.hm.msgcenter.db

import android.content.Context

import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.token.AccessTokenInterface
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter

/**
 * MessageDatabaseHandler
 */
class MsgDatabaseHelper(
    context: Context,
    ATInterface: AccessTokenInterface,
) {
    private val TAG: String = "MsgCenterDatabase"
    private var impl: MsgCenterDatabaseImpl? = null

    init {
        try {
            // Any Exception from construction is only logged, so the helper object is still
            // created even when the database cannot be opened.
            impl = MsgCenterDatabaseImpl(context, ATInterface)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "Failed to create MsgCenterDatabase: ${e.message}")
        }
    }

    /**
     * set message as read
     */
    @Synchronized
    fun setMessageAsRead(msgId: String) {
        try {
            impl!!.setMessageAsRead(msgId)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "setMessageAsRead: ${e.message}")
        }
    }

    /**
     * get unread message count
     */
    fun getUnreadMessageCount(): Int {
        return try {
            // Returns 0 on any failure, so callers cannot tell an error apart from having no
            // unread messages.
            impl!!.getUnreadMessageCount()
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getUnreadMessageCount: ${e.message}")
            0
        }
    }

    /**
     * get unread message count by group id
     * @param groupId message group id
     */
    @Synchronized
    fun getUnreadMessageCount(groupId: Int?): Int {
        return try {
            // groupId is nullable and passed through unchanged; what a null id selects is left to
            // the implementation.
            impl!!.getUnreadMessageCount(groupId)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getUnreadMessageCount: ${e.message}")
            0
        }
    }

    /**
     * Clear all message groups
     */
    fun clearAllMsgGroup() {
        try {
            impl!!.clearAllMsgGroup()
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "clearAllMsgGroup: ${e.message}")
        }
    }

    /**
     * Clear all message lists
     */
    fun clearAllMsgList() {
        try {
            impl!!.clearAllMsgList()
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "clearAllMsgGroup: ${e.message}")
        }
    }

    /**
     * delete message by id，use deleteMessage(msgId.toString()) instead
     */
    @Deprecated(
        "type int is not fit,please use fun parameter Type String",
        ReplaceWith("deleteMessage(msgId.toString())")
    )
    fun deleteMessage(msgId: Int) {
        // Converts the Int id with a string template, e.g. 42 becomes "42", and delegates to the
        // String overload so both share one error path.
        deleteMessage("$msgId")
    }

    /**
     * delete message by id
     */
    fun deleteMessage(msgId: String) {
        try {
            impl!!.deleteMessage(msgId)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "deleteMessage: ${e.message}")
        }
    }

    /**
     * close message center db
     */
    fun closeDatabase() {
        try {
            // impl is not cleared after closing, so later calls still go to the same
            // implementation object.
            impl!!.closeDatabase()
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "closeDatabase: ${e.message}")
        }
    }

    /**
     * get message by id
     */
    fun getMsgById(msgId: String): MsgBody? {
        return try {
            impl!!.getMsgById(msgId)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getMsgById: ${e.message}")
            null
        }
    }

    /**
     * get message group by group id
     */
    fun getMsgGroupById(groupId: String): MsgGroup? {
        return try {
            impl!!.getMsgGroupById(groupId)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getMsgGroupById: ${e.message}")
            null
        }
    }

    /**
     * get message group list
     */
    fun getMsgGroupList(): List<MsgGroup> {
        // The list stays empty if the query throws, so the caller always receives a non-null list.
        val msgGroups = mutableListOf<MsgGroup>()
        try {
            msgGroups.addAll(impl!!.getMsgGroupList())
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getMsgGroupList: ${e.message}")
        }
        return msgGroups
    }

    /**
     * get message list by message group id
     */
    fun getMsgList(groupId: String): List<MsgBody> {
        // Defaults the limit to 1000 rows; the two-argument overload passes the limit straight to
        // the implementation.
        return getMsgList(groupId, 1000)
    }

    /**
     * get message list by message group id
     */
    fun getMsgList(groupId: String, limit: Int): List<MsgBody> {
        val msgBodies = mutableListOf<MsgBody>()
        try {
            msgBodies.addAll(impl!!.getMsgList(groupId, limit))
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getMsgList: ${e.message}")
        }
        // Logs each returned message's id and name at debug level, which also runs when the list
        // is empty after a failure.
        MsgCenterLogPrinter.d(TAG,
            "getMsgList: result is ${msgBodies.map { body -> "id: ${body.msgId}name: ${body.msgName}" }}"
        )
        return msgBodies
    }

    /**
     * get unread message list by message group id
     */
    fun getUnreadMsgList(groupId: String): List<MsgBody> {
        // Uses the same 1000-row default as getMsgList, applied to the unread-only query.
        return getUnreadMsgList(groupId, 1000)
    }

    /**
     * get unread message list by message group id
     */
    fun getUnreadMsgList(groupId: String, limit: Int): List<MsgBody> {
        val msgBodies = mutableListOf<MsgBody>()
        try {
            msgBodies.addAll(impl!!.getUnreadMsgList(groupId, limit))
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getMsgList: ${e.message}")
        }
        MsgCenterLogPrinter.d(TAG,
            "getMsgList: result is ${msgBodies.map { body -> "id: ${body.msgId}" + "name: ${body.msgName}" }}"
        )
        return msgBodies
    }

    /**
     * get token
     * @return token
     */
    fun getToken(): String {
        return try {
            // On failure returns the literal "INVALID_TOKEN" instead of null, so callers must
            // compare against that string to detect an error.
            impl!!.getToken()
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getToken: ${e.message}")
            "INVALID_TOKEN"
        }
    }

    /**
     * get user id
     * @return user id
     */
    fun getUserIdentify(): String {
        return try {
            // On failure returns the literal "INVALID_UID" in the same way as getToken.
            impl!!.getUserIdentify()
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "getUserIdentify: ${e.message}")
            "INVALID_UID"
        }
    }

    /**
     * has any message
     * @param groupId
     */
    fun hasAnyMessage(groupId: Int?): Boolean {

        return try {
            // The query runs before the info log, so a throwing query skips that log and is
            // reported only through the error log with the same groupId.
            val result = impl!!.hasAnyMessage(groupId)
            MsgCenterLogPrinter.i(TAG, "hasAnyMessage: groupId = $groupId")
            result
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "hasAnyMessage: groupId = $groupId, ${e.message}")
            false
        }
    }

    /**
     * Insert message group into database
     * @param msgGroup message group
     */
    @Synchronized
    fun insertMsgGroupIntoDatabase(msgGroup: MsgGroup, index: Int) {
        try {
            // index is forwarded unchanged together with the group; this helper does not check it.
            impl!!.insertMsgGroupIntoDatabase(msgGroup, index)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "insertMsgGroupIntoDatabase: ${e.message}")
        }
    }

    /**
     * Insert message body into database
     * @param msgBody message body
     */
    @Synchronized
    fun insertMsgIntoDatabase(msgBody: MsgBody) {
        try {
            impl!!.insertMsgIntoDatabase(msgBody)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "insertMsgIntoDatabase: ${e.message}")
        }
    }

    /**
     * Set accessTokenInterface
     * @param ATInterface accessTokenInterface
     */
    fun setAccessTokenInterface(ATInterface: AccessTokenInterface) {
        try {
            // Replaces the token interface on the existing implementation rather than creating a
            // new one; if impl was never created, the call is only logged.
            impl!!.setAccessTokenInterface(ATInterface)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(TAG, "setAccessTokenInterface: ${e.message}")
        }
    }
}
