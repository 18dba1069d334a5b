/*
 * Room-style data access for the download_data table. Every method hands a block to
 * DBUtil.performSuspending with the shared database and the caller's Continuation. Reads pass
 * read-only true and no transaction. Writes pass read-only false inside a transaction. Insert and
 * update pass the entity to the two binding adapters. Delete and the two queries prepare their own
 * SQL and close the statement in a finally block, and the queries turn each row into a
 * DownloadData with all eleven columns.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.misadex.download.data.db.dao.DownloadDataDao;
import com.misadex.download.data.entity.DownloadData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class DownloadDataDaoImpl implements DownloadDataDao {
  /**
   * The database every operation runs against. DBUtil obtains a connection from it for each block.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DownloadData> __insertAdapterOfDownloadData;

  private final EntityDeleteOrUpdateAdapter<DownloadData> __updateAdapterOfDownloadData;

  /**
   * Both adapters are built once here and reused by every insert and update on this instance.
   */
  public DownloadDataDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDownloadData = new DownloadDataInsertAdapter();
    this.__updateAdapterOfDownloadData = new DownloadDataUpdateAdapter();
  }

  @Override
  public Object insert(final DownloadData downloadData, final Continuation<? super Long> $completion) {
    // insertAndReturnId runs the adapter's INSERT OR ABORT and returns the new rowid. A constraint
    // conflict aborts the statement and surfaces as an exception instead of a returned id.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfDownloadData.insertAndReturnId(_connection, downloadData);
    }, $completion);
  }

  @Override
  public Object update(final DownloadData downloadData, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle runs the adapter's UPDATE for the row whose id matches the entity's id and returns
      // the count of changed rows. That count is 0 when no such row exists.
      return __updateAdapterOfDownloadData.handle(_connection, downloadData);
    }, $completion);
  }

  @Override
  public Object queryAll(final Continuation<? super List<DownloadData>> $completion) {
    final String _sql = "SELECT * FROM download_data";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name, so the order of columns in the table does not matter. If a
        // column is missing, getColumnIndexOrThrow throws instead of reading the wrong slot.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfSavePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_path");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfChunkCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chunk_count");
        final int _columnIndexOfRetryCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retry_count");
        final int _columnIndexOfOnlyWifi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_wifi");
        final int _columnIndexOfProgressCallbackInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_callback_interval");
        final int _columnIndexOfSpeedCalculationInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed_calculation_interval");
        final int _columnIndexOfExtrasBizInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra_biz_info");
        final List<DownloadData> _result = new ArrayList<DownloadData>();
        // step returns false once the rows run out. An empty table therefore gives an empty list,
        // never null.
        while (_stmt.step()) {
          final DownloadData _item;
          final String _tmpId;
          // Only the text columns are checked for NULL. The numeric columns below are read
          // directly, and a SQL NULL read as a number comes back as 0.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_stmt.isNull(_columnIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _stmt.getText(_columnIndexOfSavePath);
          }
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          final int _tmpStatus;
          // Stored as a 64-bit integer and narrowed to int. A value outside the int range wraps
          // instead of failing.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final int _tmpChunkCount;
          _tmpChunkCount = (int) (_stmt.getLong(_columnIndexOfChunkCount));
          final int _tmpRetryCount;
          _tmpRetryCount = (int) (_stmt.getLong(_columnIndexOfRetryCount));
          final boolean _tmpOnlyWifi;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfOnlyWifi));
          // Any non-zero stored value maps to true, so a stored 2 reads back as true just as a
          // stored 1 does.
          _tmpOnlyWifi = _tmp != 0;
          final double _tmpProgressCallbackInterval;
          _tmpProgressCallbackInterval = _stmt.getDouble(_columnIndexOfProgressCallbackInterval);
          final long _tmpSpeedCalculationInterval;
          _tmpSpeedCalculationInterval = _stmt.getLong(_columnIndexOfSpeedCalculationInterval);
          final String _tmpExtrasBizInfo;
          if (_stmt.isNull(_columnIndexOfExtrasBizInfo)) {
            _tmpExtrasBizInfo = null;
          } else {
            _tmpExtrasBizInfo = _stmt.getText(_columnIndexOfExtrasBizInfo);
          }
          _item = new DownloadData(_tmpId,_tmpUrl,_tmpSavePath,_tmpMd5,_tmpStatus,_tmpChunkCount,_tmpRetryCount,_tmpOnlyWifi,_tmpProgressCallbackInterval,_tmpSpeedCalculationInterval,_tmpExtrasBizInfo);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Runs on success and on exception alike, so a failed column lookup still releases the
        // prepared statement.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteByDownloadId(final String downloadId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "DELETE FROM download_data WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Since "id = NULL" is never true in SQL, no row is
        // deleted and the count returned is 0.
        if (downloadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, downloadId);
        }
        _stmt.step();
        // Reads how many rows the DELETE just removed. The id filter makes this 0 or the number of
        // rows holding that id.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object queryByDownloadId(final String downloadId,
      final Continuation<? super DownloadData> $completion) {
    final String _sql = "SELECT * FROM download_data WHERE id = ?";
    // The same row mapping as queryAll, but for rows matching one id. A null id matches nothing,
    // for the same reason as in deleteByDownloadId.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (downloadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, downloadId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfSavePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_path");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfChunkCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chunk_count");
        final int _columnIndexOfRetryCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retry_count");
        final int _columnIndexOfOnlyWifi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_wifi");
        final int _columnIndexOfProgressCallbackInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_callback_interval");
        final int _columnIndexOfSpeedCalculationInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed_calculation_interval");
        final int _columnIndexOfExtrasBizInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra_biz_info");
        final DownloadData _result;
        // Only the first matching row is read. If several rows shared an id, the rest would be
        // ignored.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_stmt.isNull(_columnIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _stmt.getText(_columnIndexOfSavePath);
          }
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final int _tmpChunkCount;
          _tmpChunkCount = (int) (_stmt.getLong(_columnIndexOfChunkCount));
          final int _tmpRetryCount;
          _tmpRetryCount = (int) (_stmt.getLong(_columnIndexOfRetryCount));
          final boolean _tmpOnlyWifi;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfOnlyWifi));
          _tmpOnlyWifi = _tmp != 0;
          final double _tmpProgressCallbackInterval;
          _tmpProgressCallbackInterval = _stmt.getDouble(_columnIndexOfProgressCallbackInterval);
          final long _tmpSpeedCalculationInterval;
          _tmpSpeedCalculationInterval = _stmt.getLong(_columnIndexOfSpeedCalculationInterval);
          final String _tmpExtrasBizInfo;
          if (_stmt.isNull(_columnIndexOfExtrasBizInfo)) {
            _tmpExtrasBizInfo = null;
          } else {
            _tmpExtrasBizInfo = _stmt.getText(_columnIndexOfExtrasBizInfo);
          }
          _result = new DownloadData(_tmpId,_tmpUrl,_tmpSavePath,_tmpMd5,_tmpStatus,_tmpChunkCount,_tmpRetryCount,_tmpOnlyWifi,_tmpProgressCallbackInterval,_tmpSpeedCalculationInterval,_tmpExtrasBizInfo);
        } else {
          // No matching row gives a null result, not an exception, so callers must handle a
          // missing download.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The mapping above uses only text, integer and real columns, so no type converters are
    // needed.
    return Collections.emptyList();
  }
}
