/*
 * Implements the social group store on a Room database, writing SocialGroupDb objects as
 * SocialGroup rows. Batches are inserted, or deleted by _id, inside a single transaction, and
 * nukeTable clears the table through one reusable compiled statement.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.SocialGroupDb;

import java.util.List;

public final class SocialGroupDao_Impl implements SocialGroupDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SocialGroupDb> __insertionAdapterOfSocialGroupDb;

    private final EntityDeletionOrUpdateAdapter<SocialGroupDb> __deletionAdapterOfSocialGroupDb;

    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public SocialGroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSocialGroupDb = new EntityInsertionAdapter<SocialGroupDb>(__db) {
            @Override
            public String createQuery() {
                // As in the photo-label insert, nullif(?, 0) stores an _id of 0 as NULL, and OR
                // REPLACE overwrites a conflicting row. The field coreTageId is written to the
                // column coreTagId.
                return "INSERT OR REPLACE INTO `SocialGroup` (`_id`,`groupType`,`closure`,`tageIds`,`coreTagId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SocialGroupDb value) {
                stmt.bindLong(1, value._id);
                if (value.groupType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupType);
                }
                // closure is bound as a double. Each string column gets NULL when its field is
                // null.
                stmt.bindDouble(3, value.closure);
                if (value.tageIds == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tageIds);
                }
                if (value.coreTageId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.coreTageId);
                }
            }
        };
        this.__deletionAdapterOfSocialGroupDb = new EntityDeletionOrUpdateAdapter<SocialGroupDb>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SocialGroup` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SocialGroupDb value) {
                stmt.bindLong(1, value._id);
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM SocialGroup";
                return _query;
            }
        };
    }

    @Override
    public void insertSocialGroups(List<SocialGroupDb> socialGroups) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so an exception on any row rolls back the rows
        // already written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSocialGroupDb.insert(socialGroups);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSocialGroup(List<SocialGroupDb> socialGroups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is deleted by its _id only. An element with no matching row deletes
            // nothing and raises no error.
            __deletionAdapterOfSocialGroupDb.handleMultiple(socialGroups);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void nukeTable() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. It is released in finally, so a
        // failing delete still hands it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        __db.beginTransaction();
        try {
            // This one statement removes every row, and the transaction around it makes the clear
            // commit or roll back as a whole.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfNukeTable.release(_stmt);
        }
    }
}
