/*
 * Stores and reads string key/value config rows, each tagged with a group name, in the
 * RemoteConfigs table of a Room database. Writes go through statement adapters that the
 * constructor builds once and later calls reuse. Single inserts fail on conflict, bulk inserts
 * replace, deletes match only the key, and clear empties the table. Every write runs in its own
 * transaction that commits only if the statement completes. Every read maps cursor rows to new
 * ConfigItem objects and afterwards frees the cursor and the pooled query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigDaoImpl implements ConfigItemDao2 {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<ConfigItem> deleteAdapter;
    private final EntityInsertionAdapter<ConfigItem> insertAdapter;
    private final EntityInsertionAdapter<ConfigItem> insertOrReplaceAdapter;
    private final SharedSQLiteStatement clearAllStatement;

    /**
     * Bulk-insert statement: when a row breaks a uniqueness constraint, SQLite removes the old row
     * and inserts this one, so insertAll acts as an upsert.
     */
    static final class InsertOrReplaceAdapter extends EntityInsertionAdapter<ConfigItem> {
        public InsertOrReplaceAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, ConfigItem value) {
            // Parameters are 1-based and follow the column list order: key, value, group. Each
            // null field binds SQL NULL instead of being passed to bindString.
            if (value.getKey() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value.getKey());
            }
            if (value.getValue() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, value.getValue());
            }
            if (value.getGroupName() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, value.getGroupName());
            }
        }
    }

    /**
     * Deletes by key alone; the value and group of the passed item are never compared.
     */
    static final class DeleteAdapter extends EntityDeletionOrUpdateAdapter<ConfigItem> {
        public DeleteAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `RemoteConfigs` WHERE `configKey` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, ConfigItem value) {
            // A null key binds NULL, and because NULL = NULL is not true in SQL, such an item
            // deletes no row.
            if (value.getKey() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value.getKey());
            }
        }
    }

    /**
     * Single-row insert: with OR ABORT, a constraint conflict throws and undoes this statement
     * instead of overwriting the existing row.
     */
    static final class InsertAdapter extends EntityInsertionAdapter<ConfigItem> {
        public InsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR ABORT INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, ConfigItem value) {
            if (value.getKey() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value.getKey());
            }
            if (value.getValue() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, value.getValue());
            }
            if (value.getGroupName() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, value.getGroupName());
            }
        }
    }

    /**
     * Unconditional delete of every row, held as a shared statement so repeated clear calls can
     * reuse its compiled form.
     */
    static final class ClearAllStatement extends SharedSQLiteStatement {
        public ClearAllStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM RemoteConfigs";
        }
    }

    /**
     * All three columns map to String fields, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All four statement holders share this database and are reused by every later call.
     */
    public ConfigDaoImpl(RoomDatabase database2) {
        this.database = database2;
        this.insertAdapter = new InsertAdapter(database2);
        this.insertOrReplaceAdapter = new InsertOrReplaceAdapter(database2);
        this.deleteAdapter = new DeleteAdapter(database2);
        this.clearAllStatement = new ClearAllStatement(database2);
    }

    @Override
    public void insert(ConfigItem configItem) {
        // Room check that this blocking call is not made inside a coroutine (suspending)
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(configItem);
            // Success is marked only after the insert returns; if it throws, endTransaction rolls
            // back and the exception propagates to the caller.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(ConfigItem configItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the keyed DELETE for this item; a key with no row simply affects zero
            // rows.
            this.deleteAdapter.handle(configItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ConfigItem> getAll() {
        // There are no bind arguments, so the pooled query is acquired with zero parameters.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs", 0);
        this.database.assertNotSuspendingTransaction();
        // false returns the cursor as-is rather than copying it, and null means no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws before any row
            // is read.
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            // Presized to the row count; an empty table yields an empty list, never null.
            List<ConfigItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ConfigItem _item = new ConfigItem();
                String _tmpKey = null;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _item.setKey(null);
                } else {
                    _item.setKey(_cursor.getString(_cursorIndexOfKey));
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _item.setValue(null);
                } else {
                    _item.setValue(_cursor.getString(_cursorIndexOfValue));
                }
                if (!_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpKey = _cursor.getString(_cursorIndexOfGroupName);
                }
                // _tmpKey carries the group name and stays null when that column is NULL.
                _item.setGroupName(_tmpKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object returns to Room's pool, on both the
            // success and the exception paths.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ConfigItem> getAllByGroupName(String groupName) {
        String _sql = "SELECT * FROM RemoteConfigs WHERE groupName = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null group binds NULL, and "= ?" never matches NULL, so the result is an empty list
        // rather than the rows that have a NULL group.
        if (groupName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupName);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            List<ConfigItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ConfigItem _item = new ConfigItem();
                String _tmpKey = null;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _item.setKey(null);
                } else {
                    _item.setKey(_cursor.getString(_cursorIndexOfKey));
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _item.setValue(null);
                } else {
                    _item.setValue(_cursor.getString(_cursorIndexOfValue));
                }
                if (!_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpKey = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<ConfigItem> configItems) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes in under one transaction, so if any row fails, none of the list
            // is kept. Example: with three items where one key already exists, that row is
            // replaced and the other two are added.
            this.insertOrReplaceAdapter.insert(configItems);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ConfigItem getByKey(String key) {
        String _sql = "SELECT * FROM RemoteConfigs WHERE configKey = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null key binds NULL, which matches nothing, so the method returns null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        // Stays null when no row matches.
        ConfigItem _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            // Only the first row is read; any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                ConfigItem _item = new ConfigItem();
                String _tmpKey = null;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _item.setKey(null);
                } else {
                    _item.setKey(_cursor.getString(_cursorIndexOfKey));
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _item.setValue(null);
                } else {
                    _item.setValue(_cursor.getString(_cursorIndexOfValue));
                }
                if (!_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpKey = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpKey);
                _result = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even if the delete throws.
        SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearAllStatement.release(_stmt);
        }
    }
}
