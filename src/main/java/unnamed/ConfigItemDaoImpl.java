/*
 * Implements ConfigItemDao over Room's RemoteConfigs table, mapping its configKey, configValue and
 * groupName columns to and from ConfigItem. Writes go through helpers built once in the
 * constructor: an insert that aborts on conflict, a replacing bulk insert, a delete keyed by
 * configKey, and a shared DELETE-all statement. Each write runs in its own transaction, which is
 * committed only if setTransactionSuccessful is reached. Reads acquire a pooled query, bind
 * nullable arguments, map each cursor row to a new ConfigItem, and always close the cursor and
 * release the query.
 */
package unnamed;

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

import com.hihonor.hm.remoteconfig.entity.ConfigItem;
import com.hihonor.hm.remoteconfig.entity.ConfigItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigItemDaoImpl implements ConfigItemDao {
    private final RoomDatabase __db;

    /**
     * Used by insert(). INSERT OR ABORT makes a constraint conflict fail the call instead of
     * overwriting the stored row.
     */
    private final EntityInsertionAdapter<ConfigItem> __insertionAdapterOfConfigItem;

    /**
     * Pooled DELETE-all statement; every acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Binds only an item's configKey, so it removes rows by key alone.
     */
    private final EntityDeletionOrUpdateAdapter<ConfigItem> __deletionAdapterOfConfigItem;

    /**
     * Used only by insertAll(). INSERT OR REPLACE makes a conflicting row be replaced instead of
     * failing.
     */
    private final EntityInsertionAdapter<ConfigItem> __insertionAdapterOfConfigItem_1;

    /**
     * All helpers are bound to the same database and kept for the DAO's lifetime, so their
     * compiled statements are reused across calls.
     */
    public ConfigItemDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConfigItem = new ConfigItemInsertAdapter(__db);
        this.__preparedStmtOfClear = new ClearConfigItemsStatement(__db);
        this.__deletionAdapterOfConfigItem = new ConfigItemDeleteAdapter(__db);
        this.__insertionAdapterOfConfigItem_1 = new ConfigItemReplaceAdapter(__db);
    }

    @Override
    public void insert(final ConfigItem item) {
        // Fails fast if the caller is inside a suspending transaction, where this blocking call
        // must not run.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If this throws, for example on an abort conflict, setTransactionSuccessful is
            // skipped and endTransaction in the finally block rolls back.
            this.__insertionAdapterOfConfigItem.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. The outer finally returns it to
        // the pool even if the delete or commit fails.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Removes every row; on an empty table it affects zero rows and still commits.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void delete(final ConfigItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Deletes only by configKey, so value and group are ignored. An item whose key has no
            // row changes nothing.
            this.__deletionAdapterOfConfigItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ConfigItem> getAll() {
        final String _sql = "SELECT * FROM RemoteConfigs";
        // The query takes zero bind arguments. It comes from a pool and must be released in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory; null means no cancellation signal is
        // given.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up once. A missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            final List<ConfigItem> _result = new ArrayList<ConfigItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConfigItem _item;
                _item = new ConfigItem();
                final String _tmpKey;
                // Each column is checked for SQL NULL first, so a null stays null in the entity.
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _item.setKey(_tmpKey);
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item.setValue(_tmpValue);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpGroupName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and then the query released, both inside finally, so they are
            // freed even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ConfigItem getByKey(final String key) {
        final String _sql = "SELECT * FROM RemoteConfigs WHERE configKey = ?";
        // One argument slot; SQL parameter indexes start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as NULL. In SQL, "configKey = NULL" is never true, so getByKey(null)
        // matches no row and returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final ConfigItem _result;
            // Only the first row is mapped. With no match the result is null; if several rows
            // share the key, the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new ConfigItem();
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result.setKey(_tmpKey);
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _result.setValue(_tmpValue);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _result.setGroupName(_tmpGroupName);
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
    public List<ConfigItem> getAllByGroupName(final String groupName) {
        final String _sql = "SELECT * FROM RemoteConfigs WHERE groupName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in getByKey, a null group name matches no row, so the result is an empty list.
        if (groupName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupName);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final List<ConfigItem> _result = new ArrayList<ConfigItem>(_cursor.getCount());
            // Uses the same null-aware row mapping as getAll.
            while (_cursor.moveToNext()) {
                final ConfigItem _item;
                _item = new ConfigItem();
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _item.setKey(_tmpKey);
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item.setValue(_tmpValue);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpGroupName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(final List<ConfigItem> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All items are written in one transaction, so if any insert throws, none are kept. An
            // empty list commits an empty transaction.
            this.__insertionAdapterOfConfigItem_1.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
