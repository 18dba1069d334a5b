/*
 * Stores pairs of source and target ids with a close value in the PersonRelation table through
 * Room. The insert and delete adapters take whole lists and run them in one transaction per call,
 * so a failure partway through rolls back the whole batch. deleteAll and nukeTable share one
 * prepared DELETE FROM PersonRelation statement and have the same effect. Each write method first
 * checks that it is not inside a suspending transaction.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonRelationDb;

import java.util.List;

public final class PersonRelationDao_Impl implements PersonRelationDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<PersonRelationDb> __deletionAdapterOfPersonRelationDb;
    private final EntityInsertionAdapter<PersonRelationDb> __insertionAdapterOfPersonRelationDb;
    /**
     * Shared by deleteAll and nukeTable; each call borrows it and gives it back in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public PersonRelationDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPersonRelationDb = new EntityInsertionAdapter<PersonRelationDb>(__db) {
            @Override
            public String createQuery() {
                // nullif binds an _id of 0 as NULL, so the table assigns the key; any other _id is
                // written as given and replaces a row it clashes with.
                return "INSERT OR REPLACE INTO `PersonRelation` (`_id`,`source`,`target`,`close`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PersonRelationDb value) {
                // _id is bound even when it is 0, because the SQL turns that 0 into NULL.
                stmt.bindLong(1, value._id);
                if (value.source == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.source);
                }
                if (value.target == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.target);
                }
                // close is widened from float to double for the binding.
                stmt.bindDouble(4, value.close);
            }
        };
        this.__deletionAdapterOfPersonRelationDb = new EntityDeletionOrUpdateAdapter<PersonRelationDb>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PersonRelation` WHERE `_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PersonRelationDb value) {
                // Deletion matches only on _id, so the source, target and close fields are
                // ignored.
                stmt.bindLong(1, value._id);
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PersonRelation";
                return _query;
            }
        };
    }

    @Override
    public void insertPersonRelation(final List<PersonRelationDb> personRelationSummary) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every item in the list is written inside this one transaction, so either all are
            // written or none are; an empty list writes nothing.
            __insertionAdapterOfPersonRelationDb.insert(personRelationSummary);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePersonRelation(final List<PersonRelationDb> personRelationSummary) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each listed item by _id inside one transaction; items with no matching row
            // are skipped without error.
            __deletionAdapterOfPersonRelationDb.handleMultiple(personRelationSummary);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfNukeTable.release(_stmt);
        }
    }

    @Override
    public void nukeTable() {
        // Runs the same shared DELETE as deleteAll and leaves the table empty in the same way.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfNukeTable.release(_stmt);
        }
    }
}
