/*
 * Stores, replaces, updates, deletes and looks up DynamicTemplateInfo rows in the DynamicTemplate
 * table of a Room database, implementing DynamicTemplateDao. The constructor prepares the SQL text
 * and the field-to-parameter binding once. Each write method then runs its statement in its own
 * transaction on the shared database and commits only when no exception was thrown. Read methods
 * bind their arguments into a pooled query, run it, and copy each row's nine columns into a new
 * DynamicTemplateInfo, closing the cursor and releasing the query in finally. Every method that
 * touches the database first checks that it is not being called from within a suspending Room
 * transaction.
 */
package com.hihonor.adsdk.base.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance holds its own prepared adapters and statements but works on the RoomDatabase
 * passed in, so several instances on one database act on the same table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicTemplateDaoImpl implements DynamicTemplateDao {

    // Shared handle used for every transaction, for compiling the IN-list delete, and for running
    // every read query.
    private final RoomDatabase database;
    // Binds all nine entity fields by position, and its prepared statement is reused across insert
    // and insertAll calls.
    private final EntityInsertionAdapter<DynamicTemplateInfo> insertionAdapter;
    // Deletes by the entity's templateId alone, so the other fields of the passed object play no
    // part.
    private final EntityDeletionOrUpdateAdapter<DynamicTemplateInfo> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<DynamicTemplateInfo> updateAdapter;
    // Does the same delete as deleteAdapter but keyed by a bare string, so callers need no entity;
    // acquire and release must be paired so the cached statement can be handed out again.
    private final SharedSQLiteStatement deleteByIdStatement;
    // Deletes every row without a condition, and follows the same acquire and release pairing as
    // deleteByIdStatement.
    private final SharedSQLiteStatement deleteAllStatement;

    public DynamicTemplateDaoImpl(RoomDatabase database) {
        this.database = database;
        // The column order in the INSERT text fixes the parameter positions 1 to 9 used by bind
        // below, so adding or reordering a column means changing both together.
        insertionAdapter = new EntityInsertionAdapter<DynamicTemplateInfo>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a unique or primary key is deleted and
                // the new one inserted, so saving a template again overwrites it instead of
                // failing.
                return "INSERT OR REPLACE INTO `DynamicTemplate` (`templateId`,`version`,`minSdkVersion`,`maxSdkVersion`,`adType`,`adSpecsType`,`templateFileUrl`,`fileSize`,`md5`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DynamicTemplateInfo entity) {
                // String fields may be null and are stored as SQL NULL, hence the branch on each
                // one before bindString.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTemplateId());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVersion());
                }
                if (entity.getMinSdkVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMinSdkVersion());
                }
                if (entity.getMaxSdkVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMaxSdkVersion());
                }
                // adType and fileSize are primitives, so they are bound directly with no null
                // check, and the int adType widens to long here.
                statement.bindLong(5, entity.getAdType());
                if (entity.getAdSpecsType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAdSpecsType());
                }
                if (entity.getTemplateFileUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTemplateFileUrl());
                }
                statement.bindLong(8, entity.getFileSize());
                if (entity.getMd5() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMd5());
                }
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<DynamicTemplateInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DynamicTemplate` WHERE `templateId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DynamicTemplateInfo entity) {
                // A null templateId binds NULL, and templateId = NULL matches no row in SQL, so
                // deleting such an entity removes nothing and handle returns 0.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTemplateId());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<DynamicTemplateInfo>(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint clash aborts the statement with an error
                // instead of replacing rows, so the exception propagates and updateTemplate's
                // transaction rolls back.
                return "UPDATE OR ABORT `DynamicTemplate` SET `templateId` = ?,`version` = ?,`minSdkVersion` = ?,`maxSdkVersion` = ?,`adType` = ?,`adSpecsType` = ?,`templateFileUrl` = ?,`fileSize` = ?,`md5` = ? WHERE `templateId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DynamicTemplateInfo entity) {
                // Parameters 1 to 9 follow the order of the SET list in the UPDATE text, the same
                // order the insert uses.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTemplateId());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVersion());
                }
                if (entity.getMinSdkVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMinSdkVersion());
                }
                if (entity.getMaxSdkVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMaxSdkVersion());
                }
                statement.bindLong(5, entity.getAdType());
                if (entity.getAdSpecsType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAdSpecsType());
                }
                if (entity.getTemplateFileUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTemplateFileUrl());
                }
                statement.bindLong(8, entity.getFileSize());
                if (entity.getMd5() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMd5());
                }
                // Parameter 10 feeds the WHERE clause with the same templateId written in
                // parameter 1, so the row is found by the entity's own id. For example, an entity
                // with id "t1" changes only the row whose templateId is "t1", and handle returns 0
                // if there is no such row.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTemplateId());
                }
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DynamicTemplate WHERE templateId = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DynamicTemplate";
            }
        };
    }

    @Override
    public List<Long> insertAll(List<DynamicTemplateInfo> templates) {
        // Room check that rejects this blocking call when it is made while a suspending
        // transaction is open.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns one row id per list element, in list order. The whole batch shares one
            // transaction, so an exception on any element rolls back every insert made by the
            // call.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(templates);
            // Reached only when no exception was thrown, so endTransaction in finally commits;
            // otherwise it rolls the work back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(DynamicTemplateInfo template) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the SQLite row id of the row just written, including when it replaced an
            // earlier row.
            long _result = insertionAdapter.insertAndReturnId(template);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteTemplate(DynamicTemplateInfo template) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows whose templateId matched, which is 0 when none
            // did.
            int _total = deleteAdapter.handle(template);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateTemplate(DynamicTemplateInfo template) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the number of rows changed, which is 0 when no row has the entity's
            // templateId or the id is null.
            int _total = updateAdapter.handle(template);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 on an empty table.
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public boolean existsByTemplateId(String templateId) {
        // EXISTS yields exactly one row holding 1 or 0. A null templateId binds NULL, which equals
        // nothing in SQL, so the result is then false.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM DynamicTemplate WHERE templateId = ?)";
        // Takes a pooled query object with one argument slot, which the finally block below
        // releases after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (templateId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, templateId);
        }
        database.assertNotSuspendingTransaction();
        // The two trailing arguments ask for no cursor copy and give no cancellation signal; the
        // read runs outside any explicit transaction.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final int _tmp = _cursor.getInt(0);
                return _tmp != 0;
            } else {
                return false;
            }
        } finally {
            // Closing the cursor and returning the query to the pool happen on every path,
            // including when reading the cursor throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteByTemplateId(String templateId) {
        database.assertNotSuspendingTransaction();
        // Reuses the shared compiled statement, and binding index 1 overwrites any value left at
        // that position by an earlier call.
        final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (templateId == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, templateId);
        }
        database.beginTransaction();
        try {
            // Rows removed, which is 0 when the id is absent or null.
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public DynamicTemplateInfo getByTemplateId(String templateId) {
        // Only the first matching row is mapped, so if several rows share the id the rest are
        // ignored; when none matches, the result is null.
        final String _sql = "SELECT * FROM DynamicTemplate WHERE templateId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (templateId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, templateId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved by name once before any row is read, and a column
            // missing from the result throws instead of reading the wrong field.
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfMinSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minSdkVersion");
            final int _cursorIndexOfMaxSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSdkVersion");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdSpecsTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecsType");
            final int _cursorIndexOfTemplateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "templateFileUrl");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final DynamicTemplateInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new DynamicTemplateInfo();
                final String _tmpTemplateId;
                // Text columns turn SQL NULL into Java null; only adType and fileSize below are
                // read without a null check.
                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                    _tmpTemplateId = null;
                } else {
                    _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                }
                _result.setTemplateId(_tmpTemplateId);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _result.setVersion(_tmpVersion);
                final String _tmpMinSdkVersion;
                if (_cursor.isNull(_cursorIndexOfMinSdkVersion)) {
                    _tmpMinSdkVersion = null;
                } else {
                    _tmpMinSdkVersion = _cursor.getString(_cursorIndexOfMinSdkVersion);
                }
                _result.setMinSdkVersion(_tmpMinSdkVersion);
                final String _tmpMaxSdkVersion;
                if (_cursor.isNull(_cursorIndexOfMaxSdkVersion)) {
                    _tmpMaxSdkVersion = null;
                } else {
                    _tmpMaxSdkVersion = _cursor.getString(_cursorIndexOfMaxSdkVersion);
                }
                _result.setMaxSdkVersion(_tmpMaxSdkVersion);
                final int _tmpAdType;
                // adType and fileSize are read straight as int and long, matching how bind wrote
                // them.
                _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
                _result.setAdType(_tmpAdType);
                final String _tmpAdSpecsTypes;
                if (_cursor.isNull(_cursorIndexOfAdSpecsTypes)) {
                    _tmpAdSpecsTypes = null;
                } else {
                    _tmpAdSpecsTypes = _cursor.getString(_cursorIndexOfAdSpecsTypes);
                }
                _result.setAdSpecsType(_tmpAdSpecsTypes);
                final String _tmpTemplateFileUrl;
                if (_cursor.isNull(_cursorIndexOfTemplateFileUrl)) {
                    _tmpTemplateFileUrl = null;
                } else {
                    _tmpTemplateFileUrl = _cursor.getString(_cursorIndexOfTemplateFileUrl);
                }
                _result.setTemplateFileUrl(_tmpTemplateFileUrl);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.setFileSize(_tmpFileSize);
                final String _tmpMd5;
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _tmpMd5 = null;
                } else {
                    _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                }
                _result.setMd5(_tmpMd5);
            } else {
                // With no row for the id, the caller gets null rather than an empty object.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getTemplateIdVersions() {
        // Builds one string of id:version pairs joined by commas, so rows ("a","1") and ("b","2")
        // give "a:1,b:2", in no guaranteed order. A row with a NULL id or version makes its pair
        // NULL through ||, and GROUP_CONCAT skips NULL values, so that row is left out.
        final String _sql = "SELECT GROUP_CONCAT(templateId || ':' || version, ',') FROM DynamicTemplate";
        // Has zero argument slots because the SQL has no parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // On an empty table the aggregate still returns one row, but its value is NULL, so
                // the method returns null rather than an empty string.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DynamicTemplateInfo> getAll() {
        final String _sql = "SELECT * FROM DynamicTemplate";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfMinSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minSdkVersion");
            final int _cursorIndexOfMaxSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSdkVersion");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdSpecsTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecsType");
            final int _cursorIndexOfTemplateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "templateFileUrl");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            // The list is presized to the row count, and an empty table yields an empty list,
            // never null.
            final List<DynamicTemplateInfo> _result = new ArrayList<DynamicTemplateInfo>(_cursor.getCount());
            // moveToNext, starting from the cursor's initial position before the first row, visits
            // each row once.
            while (_cursor.moveToNext()) {
                final DynamicTemplateInfo _item;
                _item = new DynamicTemplateInfo();
                final String _tmpTemplateId;
                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                    _tmpTemplateId = null;
                } else {
                    _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                }
                _item.setTemplateId(_tmpTemplateId);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpMinSdkVersion;
                if (_cursor.isNull(_cursorIndexOfMinSdkVersion)) {
                    _tmpMinSdkVersion = null;
                } else {
                    _tmpMinSdkVersion = _cursor.getString(_cursorIndexOfMinSdkVersion);
                }
                _item.setMinSdkVersion(_tmpMinSdkVersion);
                final String _tmpMaxSdkVersion;
                if (_cursor.isNull(_cursorIndexOfMaxSdkVersion)) {
                    _tmpMaxSdkVersion = null;
                } else {
                    _tmpMaxSdkVersion = _cursor.getString(_cursorIndexOfMaxSdkVersion);
                }
                _item.setMaxSdkVersion(_tmpMaxSdkVersion);
                final int _tmpAdType;
                _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(_tmpAdType);
                final String _tmpAdSpecsTypes;
                if (_cursor.isNull(_cursorIndexOfAdSpecsTypes)) {
                    _tmpAdSpecsTypes = null;
                } else {
                    _tmpAdSpecsTypes = _cursor.getString(_cursorIndexOfAdSpecsTypes);
                }
                _item.setAdSpecsType(_tmpAdSpecsTypes);
                final String _tmpTemplateFileUrl;
                if (_cursor.isNull(_cursorIndexOfTemplateFileUrl)) {
                    _tmpTemplateFileUrl = null;
                } else {
                    _tmpTemplateFileUrl = _cursor.getString(_cursorIndexOfTemplateFileUrl);
                }
                _item.setTemplateFileUrl(_tmpTemplateFileUrl);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.setFileSize(_tmpFileSize);
                final String _tmpMd5;
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _tmpMd5 = null;
                } else {
                    _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                }
                _item.setMd5(_tmpMd5);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteByTemplateIds(List<String> templateIds) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list needs one placeholder per id, so the SQL is built on every call; for
        // example, three ids produce IN (?,?,?).
        _stringBuilder.append("DELETE FROM DynamicTemplate WHERE templateId IN (");
        final int _inputSize = templateIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled afresh each call rather than from a shared statement, because the number of
        // placeholders follows the list size.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // _argIndex advances for null entries too, so each value stays aligned with its
        // placeholder. A null binds NULL, which matches no row.
        for (String _item : templateIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            // Returns the total number of rows removed; a repeated id in the list does not count
            // twice, since each row can be deleted only once.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM DynamicTemplate";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // COUNT(*) always yields one row, so the 0 fallback applies only to an unexpected
                // empty cursor.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DynamicTemplateInfo> getByAdType(int adType) {
        final String _sql = "SELECT * FROM DynamicTemplate WHERE adType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument is bound as a long, and the match is a plain integer equality on
        // adType.
        _statement.bindLong(_argIndex, adType);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfMinSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minSdkVersion");
            final int _cursorIndexOfMaxSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSdkVersion");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdSpecsTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecsType");
            final int _cursorIndexOfTemplateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "templateFileUrl");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            // Uses the same mapping as getAll, and an adType with no rows gives an empty list.
            final List<DynamicTemplateInfo> _result = new ArrayList<DynamicTemplateInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DynamicTemplateInfo _item;
                _item = new DynamicTemplateInfo();
                final String _tmpTemplateId;
                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                    _tmpTemplateId = null;
                } else {
                    _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                }
                _item.setTemplateId(_tmpTemplateId);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpMinSdkVersion;
                if (_cursor.isNull(_cursorIndexOfMinSdkVersion)) {
                    _tmpMinSdkVersion = null;
                } else {
                    _tmpMinSdkVersion = _cursor.getString(_cursorIndexOfMinSdkVersion);
                }
                _item.setMinSdkVersion(_tmpMinSdkVersion);
                final String _tmpMaxSdkVersion;
                if (_cursor.isNull(_cursorIndexOfMaxSdkVersion)) {
                    _tmpMaxSdkVersion = null;
                } else {
                    _tmpMaxSdkVersion = _cursor.getString(_cursorIndexOfMaxSdkVersion);
                }
                _item.setMaxSdkVersion(_tmpMaxSdkVersion);
                final int _tmpAdType;
                _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(_tmpAdType);
                final String _tmpAdSpecsTypes;
                if (_cursor.isNull(_cursorIndexOfAdSpecsTypes)) {
                    _tmpAdSpecsTypes = null;
                } else {
                    _tmpAdSpecsTypes = _cursor.getString(_cursorIndexOfAdSpecsTypes);
                }
                _item.setAdSpecsType(_tmpAdSpecsTypes);
                final String _tmpTemplateFileUrl;
                if (_cursor.isNull(_cursorIndexOfTemplateFileUrl)) {
                    _tmpTemplateFileUrl = null;
                } else {
                    _tmpTemplateFileUrl = _cursor.getString(_cursorIndexOfTemplateFileUrl);
                }
                _item.setTemplateFileUrl(_tmpTemplateFileUrl);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.setFileSize(_tmpFileSize);
                final String _tmpMd5;
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _tmpMd5 = null;
                } else {
                    _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                }
                _item.setMd5(_tmpMd5);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports that this DAO depends on no other classes. The value is the shared immutable empty
    // list, so callers cannot add to it.
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
