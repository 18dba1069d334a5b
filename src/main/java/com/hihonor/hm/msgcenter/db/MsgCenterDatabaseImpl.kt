/*
 * Stores messages and message groups in two SQLite tables and keys rows to the current user
 * through the uid column. The uid is computed on each call by encrypting the user identity from
 * mAccessTokenCallback, so replacing the callback changes whose rows later calls see. Most public
 * methods open the database, wrap one statement in a transaction, and log exceptions instead of
 * throwing them. On failure they fall back to null, an empty list, 0 or no effect. Schema setup
 * runs in onCreate; onUpgrade chains column migrations by starting version, and onDowngrade drops
 * both tables and recreates them.
 */
package com.hihonor.hm.msgcenter.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.ktx.printSecurely
import com.hihonor.hm.msgcenter.token.AccessTokenInterface
import com.hihonor.hm.msgcenter.utils.EncryptionUtil
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import android.database.SQLException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * <p/>Des:数据库类
 */
@Suppress("unused")
class MsgCenterDatabaseImpl(context: Context, ATInterface: AccessTokenInterface) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val TAG = "MsgCenterDatabaseImpl"

    /**
     * Message table name, used by every body query, insert, delete and migration below.
     */
    private val mMsgBodyDBName = "MsgBody_DB"

    /**
     * Group table name; only the group methods, clearAllMsgGroup and migration_1_128 touch it.
     */
    private val mMsgGroupDBName = "MsgGroup_DB"

    /**
     * Supplies both the token returned by getToken and the identity that getUserIdentify encrypts
     * into the uid used in row filters; setAccessTokenInterface can swap it at any time.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected var mAccessTokenCallback: AccessTokenInterface = ATInterface

    /**
     * Does nothing when db is null, and an SQL failure is only logged, so onCreate still goes on
     * to create the group table. IF NOT EXISTS makes a repeat call on an existing table a no-op,
     * which onDowngrade relies on after dropping.
     */
    private fun createMsgBodyDatabase(db: SQLiteDatabase?, dbName: String) {
        // The column list already contains every column the migrations add, so a database created
        // fresh at the current version never needs them. The (id, uid) primary key lets the same
        // message id exist once per user.
        val query = "CREATE TABLE IF NOT EXISTS " +
                dbName +
                " (id             BIGINT, msgName           TEXT, groupId     BIGINT, msgContent            TEXT, lastUpdateDate        TEXT,msgUrl                 TEXT,msgUrlName                 TEXT,status                 TEXT,mReadStatus            TEXT, uid            TEXT, msgTempId             TEXT, msgLayout             TEXT, sourceIcon             TEXT, sourceIconName             TEXT, msgLayoutContent             TEXT, PRIMARY KEY (id, uid));"
        db?.let {
            try {
                it.execSQL(query)
            } catch (e: Exception) {
                printSecurely(e, tag = TAG)
                MsgCenterLogPrinter.e(TAG, ("createMsgBodyDatabase: $e"))
            }
        }
    }

    /**
     * groupIndex holds the position passed to insertMsgGroupIntoDatabase and is the sort key in
     * getMsgGroupList; the (id, uid) key again allows one row per group per user.
     */
    private fun createMsgGroupDatabase(db: SQLiteDatabase?, dbName: String) {
        val query = "CREATE TABLE IF NOT EXISTS " +
                dbName +
                " (id                  BIGINT, msgCategre         TEXT, groupCode                VARCHAR(50), groupName                VARCHAR(50), groupIcon                TEXT, groupDesc                TEXT, groupIndex                INT, uid            TEXT, PRIMARY KEY (id, uid));"
        db?.let {
            try {
                it.execSQL(query)
            } catch (e: Exception) {
                printSecurely(e, tag = TAG)
                MsgCenterLogPrinter.e(TAG, ("createMsgGroupDatabase: $e"))
            }
        }
    }

    // Debug logging is disabled.
    private fun logd(logMessage: String) {
    }

    /**
     * Selecting with LIMIT 0 returns no rows but still exposes the column names, which is how the
     * column check is done without reading data. The column is added only when missing, so running
     * this twice does not fail; the '' default fills existing rows.
     */
    private fun migration_128_134(db: SQLiteDatabase) {
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("SELECT * FROM $mMsgBodyDBName LIMIT 0", null)
            if (cursor != null && cursor.getColumnIndex("msgTempId") == -1) {
                db.execSQL("ALTER TABLE $mMsgBodyDBName ADD COLUMN msgTempId TEXT DEFAULT ''")
            }
        } catch (e: Exception) {
            printSecurely(e, tag = TAG)
            MsgCenterLogPrinter.e(TAG, "checkAndCreateMsgBodyColumn: $e")
        } finally {
            cursor?.close()
        }
    }

    /**
     * Each of the four columns is checked on its own, so a table that already has some of them
     * gets only the missing ones. Errors are logged and swallowed, so onUpgrade carries on.
     */
    private fun migration_134_200(db: SQLiteDatabase) {
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("SELECT * FROM $mMsgBodyDBName LIMIT 0", null)
            cursor?.apply {
                if (getColumnIndex("msgLayout") == -1) {
                    db.execSQL("ALTER TABLE $mMsgBodyDBName ADD COLUMN msgLayout TEXT DEFAULT ''")
                }
                if (getColumnIndex("msgLayoutContent") == -1) {
                    db.execSQL("ALTER TABLE $mMsgBodyDBName ADD COLUMN msgLayoutContent TEXT DEFAULT ''")
                }
                if (getColumnIndex("sourceIcon") == -1) {
                    db.execSQL("ALTER TABLE $mMsgBodyDBName ADD COLUMN sourceIcon TEXT DEFAULT ''")
                }
                if (getColumnIndex("sourceIconName") == -1) {
                    db.execSQL("ALTER TABLE $mMsgBodyDBName ADD COLUMN sourceIconName TEXT DEFAULT ''")
                }
            }
        } catch (e: Exception) {
            printSecurely(e, tag = TAG)
            MsgCenterLogPrinter.e(TAG, "checkAndCreateMsgBodyColumn: $e")
        } finally {
            cursor?.close()
        }
    }

    /**
     * Unlike the other two migrations it neither checks for the column nor catches errors, so an
     * SQL failure here propagates out of onUpgrade. Existing group rows get a null groupIndex.
     */
    private fun migration_1_128(db: SQLiteDatabase) {
        val sql = "ALTER TABLE $mMsgGroupDBName ADD COLUMN groupIndex INT"
        db.execSQL(sql)
    }

    /**
     * 清空消息分组表
     */
    fun clearAllMsgGroup() {
        // No uid condition: this empties the group table for every user, not just the current one.
        val deleteSQL = "DELETE FROM $mMsgGroupDBName"
        val sqLiteDatabase: SQLiteDatabase
        try {
            // Opening can throw SQLiteException, for example when the file cannot be opened for
            // writing; the method then returns without deleting anything.
            sqLiteDatabase = this.writableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "clearAllMsgGroup caught SQLiteException: ${e.message}")
            return
        }
        try {
            // If execSQL throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block rolls the delete back.
            sqLiteDatabase.beginTransaction()
            sqLiteDatabase.execSQL(deleteSQL)
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "clearAllMsgGroup: $e")
        } finally {
            try {
                // Kept in its own try so an IllegalStateException from ending the transaction is
                // logged instead of escaping.
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "clearAllMsgGroup: $e")
            }
        }
        logd("All Message from $mMsgGroupDBName was deleted")
    }

    /**
     * 清空消息正文表
     */
    fun clearAllMsgList() {
        // Like clearAllMsgGroup, this deletes messages of all users because the statement has no
        // uid filter.
        val deleteSQL = "DELETE FROM $mMsgBodyDBName"
        val sqLiteDatabase: SQLiteDatabase
        try {
            sqLiteDatabase = this.writableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "clearAllMsgList caught SQLiteException: ${e.message}")
            return
        }
        try {
            sqLiteDatabase.beginTransaction()
            sqLiteDatabase.execSQL(deleteSQL)
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "clearAllMsgList: $e")
        } finally {
            try {
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "clearAllMsgList: $e")
            }
        }
        logd("All Message from $mMsgBodyDBName was deleted")
    }

    /**
     * 关闭数据库 慎用！！慎用！！
     */
    fun closeDatabase() {
        // Closes the database held by the helper; any later method here reopens it on its next
        // readableDatabase or writableDatabase access.
        this.readableDatabase.close()
        this.writableDatabase.close()
    }

    /**
     * 删除消息
     *
     * @param msgId int 消息id
     */
    @Deprecated(message = "type int is not fit,please use fun parameter Type String")
    fun deleteMessage(msgId: Int) {
        // The Int is turned into its decimal text, e.g. 42 becomes "42", and bound as a string
        // argument like every other id.
        deleteMessage(msgId.toString())
    }

    /**
     * 删除消息
     *
     * @param msgId String 消息id
     */
    fun deleteMessage(msgId: String) {
        // Removes only the current user's row with this id; an unknown id deletes zero rows and
        // raises no error.
        val sqLiteDatabase: SQLiteDatabase
        try {
            sqLiteDatabase = this.writableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "deleteMessage caught SQLiteException: ${e.message}")
            return
        }
        try {
            sqLiteDatabase.beginTransaction()
            // The uid is recomputed here, so a callback swapped since the message was stored
            // changes which row matches.
            val id = arrayOf(msgId, getUserIdentify())
            sqLiteDatabase.delete(mMsgBodyDBName, "id = ? AND uid = ?", id)
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "deleteMessage: $e")
        } finally {
            try {
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "deleteMessage: $e")
            }
        }
    }

    /**
     * 通过消息id获取消息
     *
     * @param msgId 消息id
     * @return 返回消息对象
     */
    fun getMsgById(msgId: String): MsgBody? {
        // Only rows whose status is exactly "Success" are visible, so a stored message with any
        // other status yields null here.
        val selection = "id = ? AND status = ? AND uid = ?"
        val selectionArgs = arrayOf(msgId, "Success", getUserIdentify())
        var msgBody: MsgBody? = null
        var cursor: Cursor? = null

        val sqLiteDatabase: SQLiteDatabase = try {
            this.readableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "getMsgById caught SQLiteException: ${e.message}")
            return null
        }

        // uid is not part of the projection; the returned object is built only from these columns.
        val columns = arrayOf(
            "id",
            "msgName",
            "groupId",
            "msgContent",
            "msgUrl",
            "msgUrlName",
            "mReadStatus",
            "status",
            "lastUpdateDate",
            "msgTempId",
            "msgLayout",
            "msgLayoutContent",
            "sourceIcon",
            "sourceIconName"
        )

        // Only IllegalArgumentException is caught; any other exception still closes the cursor and
        // rolls back in finally and then leaves the method.
        try {
            sqLiteDatabase.beginTransaction()
            // The limit "1" costs nothing because (id, uid) is the primary key and at most one row
            // can match.
            cursor = sqLiteDatabase.query(
                mMsgBodyDBName,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1"
            )

            // No matching row leaves msgBody null, which is what callers get back.
            if (cursor.moveToFirst()) {
                msgBody = MsgBody.fromCursor(cursor)
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: IllegalArgumentException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "getMsgById: $e")
        } finally {
            try {
                // The cursor is closed before the transaction ends; if closing threw
                // IllegalStateException, endTransaction would be skipped.
                cursor?.close()
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "getMsgById: $e")
            }
        }
        return msgBody
    }

    /**
     * 通过分组id 获取分组对象
     *
     * @param groupId 分组id
     */
    fun getMsgGroupById(groupId: String): MsgGroup? {
        // Unlike message lookups there is no status condition; any group row for this user
        // matches.
        val selection = "id = ? AND uid = ?"
        val selectionArgs = arrayOf(groupId, getUserIdentify())
        var cursor: Cursor? = null

        val sqLiteDatabase: SQLiteDatabase = try {
            this.readableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "getMsgGroupById caught SQLiteException: ${e.message}")
            return null
        }

        val columns = arrayOf(
            "id",
            "msgCategre",
            "groupCode",
            "groupName",
            "groupIcon",
            "groupDesc"
        )
        var msgGroup: MsgGroup? = null
        try {
            sqLiteDatabase.beginTransaction()
            cursor = sqLiteDatabase.query(
                mMsgGroupDBName,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1"
            )
            // logd has an empty body, so this line has no effect.
            logd("start read MsgGroup from db, section is $selection, args is $selectionArgs")
            if (cursor.moveToFirst()) {
                msgGroup = MsgGroup.fromCursor(cursor)
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: IllegalArgumentException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "getMsgGroupById: $e")
        } finally {
            try {
                cursor?.close()
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "getMsgGroupById: $e")
            }
        }
        return msgGroup
    }

    /**
     * 返回消息分组列表
     *
     * @return List<MsgGroup>
     */
    fun getMsgGroupList(): List<MsgGroup> {
        val selection = "uid = ?"
        val selectionArgs = arrayOf(getUserIdentify())
        var cursor: Cursor? = null
        // The list starts empty, so an IllegalArgumentException during the read returns whatever
        // rows were added before it.
        val msgGroupList = CopyOnWriteArrayList<MsgGroup>()

        val sqLiteDatabase: SQLiteDatabase = try {
            this.readableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "getMsgGroupList caught SQLiteException: ${e.message}")
            return emptyList()
        }

        val columns = arrayOf(
            "id",
            "msgCategre",
            "groupCode",
            "groupName",
            "groupIcon",
            "groupDesc"
        )
        try {
            sqLiteDatabase.beginTransaction()
            // Rows come back ordered by the stored groupIndex. SQLite sorts NULL first in
            // ascending order, so groups migrated from version 1 without an index come before
            // indexed ones.
            cursor = sqLiteDatabase.query(
                mMsgGroupDBName,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                "groupIndex ASC"
            )

            // moveToNext starts before the first row, so an empty result just skips the loop and
            // returns an empty list.
            while (cursor.moveToNext()) {
                val msgGroup = MsgGroup.fromCursor(cursor)
                logd("Read msgGroup: ${msgGroup.groupName}")
                msgGroupList.add(msgGroup)
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: IllegalArgumentException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "getMsgGroupList: $e")
        } finally {
            try {
                cursor?.close()
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "getMsgGroupList: $e")
            }
        }
        return msgGroupList
    }

    /**
     * 返回消息正文，默认返回1000条
     *
     * @return List<MsgBody>
     */
    fun getMsgList(groupId: String): List<MsgBody> {
        // Same as the two-argument form with a cap of 1000 rows.
        return getMsgList(groupId, 1000)
    }

    /**
     * 返回消息正文List
     *
     * @return List<MsgBody>
     */
    fun getMsgList(groupId: String, limit: Int): List<MsgBody> {
        val selection = "groupId = ? AND status = ? AND uid = ?"
        val selectionArgs = arrayOf(groupId, "Success", getUserIdentify())
        // lastUpdateDate is TEXT, so ordering is by string comparison: values "9" and "10" come
        // out as "9" then "10".
        val sortOrder = "lastUpdateDate DESC"
        // The limit is passed as text; 0 returns no rows, and a value the query builder rejects as
        // a LIMIT clause raises IllegalArgumentException, which the catch below turns into an
        // empty list.
        val queryLimit = limit.toString()
        val msgList = ArrayList<MsgBody>()

        val sqLiteDatabase: SQLiteDatabase = try {
            this.readableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "getMsgList caught SQLiteException: ${e.message}")
            return emptyList()
        }

        var cursor: Cursor? = null
        val columns = arrayOf(
            "id",
            "msgName",
            "groupId",
            "msgContent",
            "msgUrl",
            "msgUrlName",
            "mReadStatus",
            "status",
            "lastUpdateDate",
            "msgTempId",
            "msgLayout",
            "msgLayoutContent",
            "sourceIcon",
            "sourceIconName"
        )
        try {
            sqLiteDatabase.beginTransaction()
            cursor = sqLiteDatabase.query(
                mMsgBodyDBName,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder,
                queryLimit
            )

            while (cursor.moveToNext()) {
                val msgBody = MsgBody.fromCursor(cursor)
                msgList.add(msgBody)
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: IllegalArgumentException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "getMsgList: $e")
        } finally {
            try {
                cursor?.close()
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "getMsgList: $e")
            }
        }
        return msgList
    }

    /**
     * Reads the token from the current callback on every call; nothing is cached here.
     */
    fun getToken(): String {
        return mAccessTokenCallback.token
    }

    /**
     * 获取未读List
     *
     * @param groupId 分组id
     * @param limit 最大值
     * @return List<MsgBody>
     */
    fun getUnreadMsgList(groupId: String, limit: Int): List<MsgBody> {
        // Unread means mReadStatus "0", the counterpart of the "1" written by setMessageAsRead;
        // rows must also have status "Success" and the current uid.
        val selection = "groupId = ? AND status = ? AND uid = ?  AND mReadStatus = ?"
        val selectionArgs = arrayOf(groupId, "Success", getUserIdentify(), "0")
        val sortOrder = "lastUpdateDate DESC"
        val queryLimit = limit.toString()
        val msgList = ArrayList<MsgBody>()

        val sqLiteDatabase: SQLiteDatabase = try {
            this.readableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "getMsgList caught SQLiteException: ${e.message}")
            return emptyList()
        }

        var cursor: Cursor? = null
        val columns = arrayOf(
            "id",
            "msgName",
            "groupId",
            "msgContent",
            "msgUrl",
            "msgUrlName",
            "mReadStatus",
            "status",
            "lastUpdateDate",
            "msgTempId",
            "msgLayout",
            "msgLayoutContent",
            "sourceIcon",
            "sourceIconName"
        )
        try {
            sqLiteDatabase.beginTransaction()
            cursor = sqLiteDatabase.query(
                mMsgBodyDBName, columns, selection, selectionArgs, null, null, sortOrder, queryLimit
            )

            while (cursor.moveToNext()) {
                val msgBody = MsgBody.fromCursor(cursor)
                msgList.add(msgBody)
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: IllegalArgumentException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "getMsgList: $e")
        } finally {
            try {
                cursor?.close()
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "getMsgList: $e")
            }
        }
        return msgList
    }

    /**
     * 获取用户id
     */
    fun getUserIdentify(): String {
        // The identity is converted to text and then encrypted. Stored uid values match later
        // queries only if encrypting the same identity always yields the same string.
        val encryptedUid = EncryptionUtil.encrypt(mAccessTokenCallback.userIdentify.toString())
        MsgCenterLogPrinter.d(TAG, "getUserIdentify: encrypted uid = $encryptedUid")
        return encryptedUid
    }

    /**
     * 获取未读消息数
     *
     * @return Int 未读消息数量
     */
    fun getUnreadMessageCount(): Int {
        // Passing null drops the group condition, so this counts unread messages across all groups
        // of the current user.
        return getUnreadMessageCount(null)
    }

    /**
     * 用于判断分组内是否有数据
     *
     * @param groupId 分组id
     * @return 分组内是否有数据
     */
    fun hasAnyMessage(groupId: Int?): Boolean {
        // Unlike the other readers, this method has no try/catch, so a failure to open the
        // database or to query propagates to the caller.
        val uid = getUserIdentify()
        val sqLiteDatabase = this.readableDatabase
        val selection: String
        val selectionArgs: Array<String?>

        if (groupId != null) {
            selection = "groupId = ? AND status = ? AND uid = ?"
            // The Int group id is bound as text, e.g. 5 becomes "5", matching how groupId values
            // are compared elsewhere.
            selectionArgs = arrayOf(groupId.toString(), "Success", uid)
        } else {
            selection = "status = ? AND uid = ?"
            selectionArgs = arrayOf("Success", uid)
        }

        sqLiteDatabase.beginTransaction()
        // 只获取第一条数据，有数据即代表分组内有消息
        val cursor: Cursor = sqLiteDatabase.query(mMsgBodyDBName, null, selection, selectionArgs, null, null, null, "1")

        // true exactly when at least one row matched, since moveToFirst fails on an empty cursor.
        val result = cursor.moveToFirst()

        sqLiteDatabase.setTransactionSuccessful()
        cursor.close()

        sqLiteDatabase.endTransaction()

        return result
    }

    /**
     * 获取未读消息数
     *
     * @param groupId 分组id 如果不为空加入查询条件
     * @return Int 未读消息数量
     */
    @Synchronized
    fun getUnreadMessageCount(groupId: Int?): Int {
        // @Synchronized serialises this method only with the other synchronized methods of the
        // same instance; the unsynchronized readers and writers can still run alongside it.
        val uid = getUserIdentify()

        val sqLiteDatabase: SQLiteDatabase = try {
            this.readableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "getUnreadMessageCount caught SQLiteException: ${e.message}")
            return 0
        }

        val selection: String
        val selectionArgs: Array<String?>
        if (groupId != null) {
            selection = "groupId = ? AND mReadStatus = ? And status = ?And uid = ?"
            selectionArgs = arrayOf(groupId.toString(), "0", "Success", uid)
        } else {
            selection = "mReadStatus = ? And status = ?And uid = ?"
            selectionArgs = arrayOf("0", "Success", uid)
        }

        var cursor: Cursor? = null
        var unreadCount = 0
        try {
            sqLiteDatabase.beginTransaction()
            cursor = sqLiteDatabase.query(
                mMsgBodyDBName, null, selection, selectionArgs, null, null, null
            )

            // Each row is turned into a MsgBody only for the debug log; the count comes from
            // cursor.count, not from the loop.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val msgBody = MsgBody.fromCursor(cursor)
                    MsgCenterLogPrinter.d("未读消息有：$msgBody")
                }
            }
            if (cursor != null) {
                // cursor.count is the total number of matching rows, e.g. three unread "Success"
                // messages of this user in group 5 give 3.
                unreadCount = cursor.count
            }
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "getUnreadMessageCount: $e")
        } finally {
            try {
                cursor?.close()
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "getUnreadMessageCount: $e")
            }
        }
        return unreadCount
    }

    /**
     * 插入一个消息分组到数据库
     *
     * @param msgGroup 消息分组
     * @param index 分组位置
     */
    @Synchronized
    fun insertMsgGroupIntoDatabase(msgGroup: MsgGroup, index: Int) {
        // The uid is taken before the database is opened and is stored with the row, tying the
        // group to the current user.
        val uid = getUserIdentify()

        val sqLiteDatabase: SQLiteDatabase = try {
            this.writableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "insertMsgGroupIntoDatabase caught SQLiteException: ${e.message}")
            return
        }

        val values = ContentValues()
        values.put("id", msgGroup.id)
        values.put("msgCategre", msgGroup.msgCategre)
        values.put("groupCode", msgGroup.groupCode)
        values.put("groupName", msgGroup.groupName)
        values.put("groupIcon", msgGroup.groupIcon)
        values.put("groupDesc", msgGroup.groupDesc)
        // The caller's index becomes groupIndex, which getMsgGroupList sorts by.
        values.put("groupIndex", index)
        values.put("uid", uid)
        try {
            // With CONFLICT_REPLACE, a row with the same (id, uid) is removed and replaced, so
            // re-inserting group 7 with index 2 moves it to position 2 and overwrites its other
            // fields.
            sqLiteDatabase.beginTransaction()
            // 采用插入事务 遇到重复数据时覆盖掉数据库中已有的记录
            sqLiteDatabase.insertWithOnConflict(
                mMsgGroupDBName,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: SQLException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "insertMsgGroupIntoDatabase: $e")
        } finally {
            try {
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "insertMsgGroupIntoDatabase: $e")
            }
        }
        logd("insert MsgGroup to Database succeed , groupName is ${msgGroup.groupName}")
    }

    /**
     * 插入一个消息体到数据库
     *
     * @param msgBody 消息体
     */
    @Suppress("DEPRECATION")
    @Synchronized
    fun insertMsgIntoDatabase(msgBody: MsgBody) {
        // The uid is computed once and written into the row so later lookups by the same user find
        // it.
        val uid = getUserIdentify()

        val sqLiteDatabase: SQLiteDatabase = try {
            this.writableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "insertMsgIntoDatabase caught SQLiteException: ${e.message}")
            return
        }

        val values = ContentValues()
        values.put("id", msgBody.msgId)
        values.put("msgContent", msgBody.msgContent)
        values.put("msgName", msgBody.msgName)
        values.put("groupId", msgBody.msgGroupId)
        values.put("lastUpdateDate", msgBody.lastUpdateDate)
        values.put("msgUrl", msgBody.msgUrl)
        // The detail name goes into the msgUrlName column, and status and read flag come from
        // msgStatus and readStatus.
        values.put("msgUrlName", msgBody.msgShowDetailName)
        values.put("status", msgBody.msgStatus)
        values.put("mReadStatus", msgBody.readStatus)
        values.put("uid", uid)
        values.put("msgTempId", msgBody.msgTempId)
        values.put("msgLayout", msgBody.msgLayout)
        values.put("msgLayoutContent", msgBody.msgLayoutContent)
        values.put("sourceIcon", msgBody.sourceIcon)
        values.put("sourceIconName", msgBody.sourceIconName)

        try {
            // With CONFLICT_IGNORE an existing (id, uid) row is kept untouched, so a message
            // already marked read stays "1" even if it is received again with "0".
            sqLiteDatabase.beginTransaction()
            // 采用插入事务 遇到重复数据时保留数据库中已有的记录
            sqLiteDatabase.insertWithOnConflict(
                mMsgBodyDBName,
                null,
                values,
                SQLiteDatabase.CONFLICT_IGNORE
            )
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: SQLException) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "insertMsgIntoDatabase: $e")
        } finally {
            try {
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "insertMsgIntoDatabase: $e")
            }
        }
        logd("insert MsgBody to Database succeed , msgName is ${msgBody.msgName}")
    }

    /**
     * Runs only when the database file has no schema yet; both helpers use IF NOT EXISTS.
     */
    override fun onCreate(db: SQLiteDatabase) {
        createMsgBodyDatabase(db, mMsgBodyDBName)
        createMsgGroupDatabase(db, mMsgGroupDBName)
    }

    /**
     * Any downgrade discards all stored messages and groups and rebuilds empty tables at the
     * current schema.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        MsgCenterLogPrinter.i("MsgCenterDatabase", "onDownGrade: old: $oldVersion, new: $newVersion ")
        if (db == null) {
            MsgCenterLogPrinter.e(TAG, "onDowngrade: SQLiteDatabase is null, failed to downgrade db")
            return
        }
        // 降级后的处理
        val mDropMsgBody = "DROP TABLE IF EXISTS $mMsgBodyDBName "
        val mDropMsgGroup = "DROP TABLE IF EXISTS $mMsgGroupDBName "
        db.execSQL(mDropMsgBody)
        db.execSQL(mDropMsgGroup)
        onCreate(db)
    }

    /**
     * Each branch matches one exact starting version and runs every later migration in order, e.g.
     * from 128 it runs the 128 to 134 and 134 to 200 steps. A starting version other than 1, 128
     * or 134 runs no migration at all.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        MsgCenterLogPrinter.i(TAG, "onUpgrade: old: $oldVersion, new: $newVersion ")
        // 升级后的处理
        if (db == null) {
            MsgCenterLogPrinter.e(TAG, "onUpgrade: SQLiteDatabase is null, failed to upgrade db")
            return
        }
        // Only one of these branches can match, because oldVersion is compared for equality and
        // never changes inside the method.
        if (oldVersion == 1) {
            migration_1_128(db)
            migration_128_134(db)
            migration_134_200(db)
        }
        if (oldVersion == 128) {
            migration_128_134(db)
            migration_134_200(db)
        }
        if (oldVersion == 134) {
            migration_134_200(db)
        }
    }

    /**
     * Rows written under the previous identity stay in the tables, but since uid filters now use
     * the new identity, those rows no longer match the user-scoped reads and updates.
     */
    fun setAccessTokenInterface(ATInterface: AccessTokenInterface) {
        mAccessTokenCallback = ATInterface
    }

    /**
     * 把消息置为已读
     *
     * @param msgId 消息id
     */
    @Synchronized
    fun setMessageAsRead(msgId: String) {
        // Only the current user's row with this id is updated, and there is no status condition;
        // an unknown id updates zero rows.
        val sqLiteDatabase: SQLiteDatabase = try {
            this.writableDatabase
        } catch (e: SQLiteException) {
            MsgCenterLogPrinter.e(TAG, "setMessageAsRead caught SQLiteException: ${e.message}")
            return
        }

        try {
            sqLiteDatabase.beginTransaction()
            val args = ContentValues()
            // "1" is the value the unread queries exclude, because they match mReadStatus "0"
            // only.
            args.put("mReadStatus", "1")
            val id = arrayOf(msgId, getUserIdentify())
            sqLiteDatabase.update(
                mMsgBodyDBName, args,
                "id = ? AND uid = ?",
                id
            )
            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            printSecurely(e, TAG)
            MsgCenterLogPrinter.e(TAG, "setMessageAsRead: $e")
        } finally {
            try {
                sqLiteDatabase.endTransaction()
            } catch (e: IllegalStateException) {
                printSecurely(e, TAG)
                MsgCenterLogPrinter.e(TAG, "setMessageAsRead: $e")
            }
        }
    }

    /**
     * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file to choose
     * onCreate, onUpgrade or onDowngrade, so raising it needs a matching branch in onUpgrade.
     */
    companion object {
        private const val DATABASE_NAME = "MsgCenterDb"
        private const val DATABASE_VERSION = 200
    }
}
