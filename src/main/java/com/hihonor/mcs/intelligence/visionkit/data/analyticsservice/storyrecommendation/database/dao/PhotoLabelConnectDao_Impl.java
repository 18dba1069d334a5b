/*
 * Implements storage of photo-to-label links on a Room database, turning PhotoLabelConnectDb
 * objects into PhotoLabelConnect rows and back. Rows can be inserted in batches, deleted by
 * primary key, deleted by hash or deleted all at once, and every row for a given hash can be read
 * back. Each write runs inside one database transaction, so a batch either commits completely or
 * is rolled back. The constructor builds the insert, delete and shared statements once, and the
 * methods reuse them, acquiring a compiled statement and releasing it in a finally block.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoLabelConnectDb;

import java.util.ArrayList;
import java.util.List;

public final class PhotoLabelConnectDao_Impl implements PhotoLabelConnectDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PhotoLabelConnectDb> __insertionAdapterOfPhotoLabelConnectDb;

    private final EntityDeletionOrUpdateAdapter<PhotoLabelConnectDb> __deletionAdapterOfPhotoLabelConnectDb;

    private final SharedSQLiteStatement __preparedStmtOfDeletePhotoLabelConnectByHash;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PhotoLabelConnectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhotoLabelConnectDb = new EntityInsertionAdapter<PhotoLabelConnectDb>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an _id of 0 as NULL, so new objects whose _id is still 0 do
                // not all write key 0. OR REPLACE makes a row that conflicts on a key or unique
                // column replace the old row instead of failing.
                return "INSERT OR REPLACE INTO `PhotoLabelConnect` (`_id`,`localId`,`hash`,`path`,`labelId`,`conf`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhotoLabelConnectDb value) {
                // Positions follow the column list of the query: 1 _id, 2 localId, 3 hash, 4 path,
                // 5 labelId, 6 conf. Null strings are stored as SQL NULL.
                stmt.bindLong(1, value._id);
                if (value.localId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.localId);
                }
                if (value.hash == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.hash);
                }
                if (value.path == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.path);
                }
                stmt.bindLong(5, value.labelId);
                stmt.bindDouble(6, value.conf);
            }
        };
        this.__deletionAdapterOfPhotoLabelConnectDb = new EntityDeletionOrUpdateAdapter<PhotoLabelConnectDb>(__db) {
            @Override
            public String createQuery() {
                // Only _id is bound, so a delete matches rows by primary key alone and ignores the
                // object's other fields.
                return "DELETE FROM `PhotoLabelConnect` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhotoLabelConnectDb value) {
                stmt.bindLong(1, value._id);
            }
        };
        this.__preparedStmtOfDeletePhotoLabelConnectByHash = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM PhotoLabelConnect WHERE hash = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM PhotoLabelConnect";
                return _query;
            }
        };
    }

    @Override
    public void insertPhotoLabelConnect(List<PhotoLabelConnectDb> photoLabelConnectDbs) {
        // Room throws here if a coroutine-based transaction is active, because this blocking call
        // could not take part in it.
        __db.assertNotSuspendingTransaction();
        // The whole list goes into one transaction. If any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the list.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPhotoLabelConnectDb.insert(photoLabelConnectDbs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePhotoLabelConnect(List<PhotoLabelConnectDb> photoLabelConnectDbs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the _id delete once per element. It returns a count of deleted
            // rows, which is discarded here.
            __deletionAdapterOfPhotoLabelConnectDb.handleMultiple(photoLabelConnectDbs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePhotoLabelConnectByHash(String hash) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhotoLabelConnectByHash.acquire();
        int _argIndex = 1;
        // A null hash is bound as NULL. Because hash = NULL is never true in SQL, this call then
        // deletes no rows.
        if (hash == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, hash);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the compiled statement for reuse even when the delete
            // throws.
            __preparedStmtOfDeletePhotoLabelConnectByHash.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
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
    public List<PhotoLabelConnectDb> queryPhotoLabel(String hash) {
        final String _sql = "SELECT * FROM PhotoLabelConnect WHERE hash = ?";
        // This takes a pooled query object sized for one argument, and the finally block releases
        // it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with the delete, a null hash matches nothing, so the method then returns an empty
        // list.
        if (hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hash);
        }
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // instead of letting the loop read the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
            final int _cursorIndexOfConf = CursorUtil.getColumnIndexOrThrow(_cursor, "conf");
            final List<PhotoLabelConnectDb> _result = new ArrayList<PhotoLabelConnectDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PhotoLabelConnectDb _item;
                _item = new PhotoLabelConnectDb();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.localId = _cursor.getString(_cursorIndexOfLocalId);
                _item.hash = _cursor.getString(_cursorIndexOfHash);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.labelId = _cursor.getInt(_cursorIndexOfLabelId);
                // conf is written with bindDouble but read back with getFloat, so it returns at
                // float precision.
                _item.conf = _cursor.getFloat(_cursorIndexOfConf);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
