/*
 * Keeps one row per person in the Person table and reads those rows back as PersonDb objects
 * through Room. The constructor binds three reusable statement holders to a single RoomDatabase:
 * an insert-or-replace adapter, a delete-by-tagId adapter and a shared statement that empties the
 * table. Each write method first checks that it is not inside a suspending transaction, then runs
 * its statement in a transaction that commits only if no exception is thrown. Each read method
 * takes a pooled RoomSQLiteQuery, looks up column positions by name, copies each row into a new
 * PersonDb, and in finally closes the cursor and releases the query.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonDb;

import java.util.ArrayList;
import java.util.List;

public final class PersonDao_Impl implements PersonDao {
    /**
     * Every adapter and statement below is tied to this database and runs its SQL through it.
     */
    private final RoomDatabase __db;
    /**
     * Builds its DELETE statement on demand and reuses it; it holds the SQL and the key binding
     * only.
     */
    private final EntityDeletionOrUpdateAdapter<PersonDb> __deletionAdapterOfPersonDb;
    private final EntityInsertionAdapter<PersonDb> __insertionAdapterOfPersonDb;
    /**
     * Holds one compiled DELETE FROM Person statement that deleteAll borrows and hands back on
     * each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PersonDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE deletes any existing row that clashes with the new one on a unique or
        // primary key and then writes the new row, so insertPerson also serves as an update.
        this.__insertionAdapterOfPersonDb = new EntityInsertionAdapter<PersonDb>(__db) {
            @Override
            public String createQuery() {
                // The eight placeholders are numbered 1 to 8 in this column order, and bind below
                // must use the same numbers.
                return "INSERT OR REPLACE INTO `Person` (`tagId`,`gender`,`age`,`ageUpdateTime`,`totalNum`,`relation`,`hourDistribution`,`cityDistribution`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PersonDb value) {
                // A null String is bound with bindNull because the Android SQLite bindString
                // rejects a null value with an exception.
                if (value.tagId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.tagId);
                }
                if (value.gender == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gender);
                }
                // The primitive fields cannot be null and are bound as they are, with the float
                // age widened to a double.
                stmt.bindDouble(3, value.age);
                stmt.bindLong(4, value.ageUpdateTime);
                stmt.bindLong(5, value.totalNum);
                if (value.relation == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.relation);
                }
                if (value.hourDistribution == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.hourDistribution);
                }
                if (value.cityDistribution == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.cityDistribution);
                }
            }
        };
        this.__deletionAdapterOfPersonDb = new EntityDeletionOrUpdateAdapter<PersonDb>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only on tagId, so the other fields of the object passed in make
                // no difference.
                return "DELETE FROM `Person` WHERE `tagId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PersonDb value) {
                // A null tagId binds NULL, and `tagId = NULL` is never true in SQL, so deleting a
                // PersonDb with no tagId removes no rows.
                if (value.tagId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.tagId);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in Person is removed.
                final String _query = "DELETE FROM Person";
                return _query;
            }
        };
    }

    @Override
    public void insertPerson(final PersonDb personInfo) {
        // Room's guard that throws if this blocking call is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPersonDb.insert(personInfo);
            // This line runs only if insert did not throw; without it, endTransaction in finally
            // rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePerson(final PersonDb personInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns how many rows were deleted, but that count is dropped, so a missing
            // row fails silently.
            __deletionAdapterOfPersonDb.handle(personInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in finally after it
        // ends, so the shared holder gets it back even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public PersonDb queryPerson(final String tagId) {
        // Returns the first row whose tagId equals the argument, or null when none matches.
        final String _sql = "SELECT * FROM Person WHERE tagId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tagId binds NULL, and `tagId = NULL` matches nothing, so the method returns null.
        if (tagId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tagId);
        }
        __db.assertNotSuspendingTransaction();
        // false asks that the cursor not be copied, and null means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is absent, for example
            // when the table schema no longer matches PersonDb.
            final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            final int _cursorIndexOfAgeUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ageUpdateTime");
            final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
            final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
            final PersonDb _result;
            // Only the first row is read; if the cursor is empty, the result is null rather than
            // an empty object.
            if(_cursor.moveToFirst()) {
                _result = new PersonDb();
                _result.tagId = _cursor.getString(_cursorIndexOfTagId);
                _result.gender = _cursor.getString(_cursorIndexOfGender);
                // A NULL age, ageUpdateTime or totalNum is read as 0 by these getters, so NULL
                // cannot be told apart from a stored zero.
                _result.age = _cursor.getFloat(_cursorIndexOfAge);
                _result.ageUpdateTime = _cursor.getLong(_cursorIndexOfAgeUpdateTime);
                _result.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                _result.relation = _cursor.getString(_cursorIndexOfRelation);
                _result.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
                _result.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so the pooled query is not reused
            // while this cursor still reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PersonDb> sortPersonDb() {
        // Returns every row, highest totalNum first; for totals 3, 9 and 5 the order is 9, 5, 3,
        // and rows with equal totals come back in no fixed order.
        final String _sql = "SELECT * FROM Person ORDER BY totalNum DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            final int _cursorIndexOfAgeUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ageUpdateTime");
            final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
            final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
            // The list is sized to the row count ahead of time; an empty table gives an empty
            // list, never null.
            final List<PersonDb> _result = new ArrayList<PersonDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PersonDb _item;
                _item = new PersonDb();
                _item.tagId = _cursor.getString(_cursorIndexOfTagId);
                _item.gender = _cursor.getString(_cursorIndexOfGender);
                _item.age = _cursor.getFloat(_cursorIndexOfAge);
                _item.ageUpdateTime = _cursor.getLong(_cursorIndexOfAgeUpdateTime);
                _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                _item.relation = _cursor.getString(_cursorIndexOfRelation);
                _item.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
                _item.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PersonDb> getTopPersons() {
        // Same ordering as sortPersonDb but stops after 100 rows; with 250 rows, only the 100
        // highest totals are returned.
        final String _sql = "SELECT * FROM Person ORDER BY totalNum DESC limit 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            final int _cursorIndexOfAgeUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ageUpdateTime");
            final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
            final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
            final List<PersonDb> _result = new ArrayList<PersonDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PersonDb _item;
                _item = new PersonDb();
                _item.tagId = _cursor.getString(_cursorIndexOfTagId);
                _item.gender = _cursor.getString(_cursorIndexOfGender);
                _item.age = _cursor.getFloat(_cursorIndexOfAge);
                _item.ageUpdateTime = _cursor.getLong(_cursorIndexOfAgeUpdateTime);
                _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                _item.relation = _cursor.getString(_cursorIndexOfRelation);
                _item.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
                _item.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PersonDb> getAll() {
        // No ORDER BY, so callers must not rely on the order of the rows.
        final String _sql = "SELECT * FROM Person";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            final int _cursorIndexOfAgeUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ageUpdateTime");
            final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
            final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
            final List<PersonDb> _result = new ArrayList<PersonDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PersonDb _item;
                _item = new PersonDb();
                _item.tagId = _cursor.getString(_cursorIndexOfTagId);
                _item.gender = _cursor.getString(_cursorIndexOfGender);
                _item.age = _cursor.getFloat(_cursorIndexOfAge);
                _item.ageUpdateTime = _cursor.getLong(_cursorIndexOfAgeUpdateTime);
                _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
                _item.relation = _cursor.getString(_cursorIndexOfRelation);
                _item.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
                _item.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
