/*
 * Room-backed storage for download-event parameter rows, looked up and deleted by
 * resourceServiceId. Each operation runs through DBUtil.performSuspending as a Kotlin suspend
 * call, returning either the result or the suspension marker and resuming the continuation later.
 * Inserts and deletes go through the two adapters built once in the constructor. The query maps
 * result columns by name into a new entity, or yields null when no row matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.ResDownloadEventParamsDao;
import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResDownloadEventParamsDaoImpl implements ResDownloadEventParamsDao {
   private final RoomDatabase __db;
   private final EntityDeleteOrUpdateAdapter<ResDownloadEventParams> __deleteAdapterOfResDownloadEventParams;
   private final EntityInsertAdapter<ResDownloadEventParams> __insertAdapterOfResDownloadEventParams;

   /**
    * The adapters are created once per DAO and reused by every insert and delete; their SQL comes
    * from the adapter classes.
    */
   public ResDownloadEventParamsDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfResDownloadEventParams = new ResDownloadEventParamsInsertAdapter();
      this.__deleteAdapterOfResDownloadEventParams = new ResDownloadEventParamsDeleteAdapter();
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object deleteParams(final ResDownloadEventParams params, final Continuation<? super Integer> $completion) {
      // The call is not read-only and runs inside a transaction; the adapter's handle returns the
      // number of rows deleted, which becomes the Integer result.
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
         return ResDownloadEventParamsDaoImpl.this.__deleteAdapterOfResDownloadEventParams.handle(connection, params);
      }, $completion);
   }

   @Override
   public Object insertParams(final ResDownloadEventParams params, final Continuation<? super Unit> $completion) {
      // Uses the same write mode as deleteParams; the adapter's INSERT OR REPLACE overwrites a
      // conflicting row instead of failing, and the call completes with Unit.
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         ResDownloadEventParamsDaoImpl.this.__insertAdapterOfResDownloadEventParams.insert(_connection, params);
         return Unit.INSTANCE;
      }, $completion);
   }

   @Override
   public Object queryParams(final String ResourceServiceId, final Continuation<? super ResDownloadEventParams> $completion) {
      // Read-only and run without a transaction, since it executes a single SELECT.
      return DBUtil.performSuspending(this.__db, true, false, (_connection) -> {
         final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ResDownloadEventParams WHERE resourceServiceId = ?");
         try {
            // A null id binds SQL NULL, and because = never matches NULL, the query then finds no
            // row and returns null.
            if (ResourceServiceId == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, ResourceServiceId);
            }

            // Column positions are looked up by name instead of being assumed, and each lookup
            // throws if the result lacks that column.
            final int _columnIndexOfStartDownSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDownSource");
            final int _columnIndexOfResourceServiceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceServiceId");
            final int _columnIndexOfResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceType");
            final int _columnIndexOfResourceVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceVersion");
            final int _columnIndexOfDlTotalSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlTotalSize");
            final int _columnIndexOfNetworkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "networkType");
            final int _columnIndexOfDlUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlUrl");
            // The dlId column feeds the eighth constructor argument through this index.
            final int _columnIndexOfEmptyKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlId");
            final int _columnIndexOfDlPauseOrResume = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlPauseOrResume");
            final int _columnIndexOfReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reason");
            final int _columnIndexOfDlDownloadSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlDownloadSpeed");
            final int _columnIndexOfDlTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlTotalTime");
            final int _columnIndexOfDlPauseForWaitingTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlPauseForWaitingTime");
            final int _columnIndexOfDlProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dlProgress");
            final int _columnIndexOfStartDownTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDownTime");
            final int _columnIndexOfLastPauseTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPauseTime");
            final int _columnIndexOfLastResumeTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastResumeTime");
            final ResDownloadEventParams _result;
            // Only one step is taken, so if several rows share the id, only the first row returned
            // is mapped.
            if (_stmt.step()) {
               final String _tmpStartDownSource = _stmt.isNull(_columnIndexOfStartDownSource) ? null : _stmt.getText(_columnIndexOfStartDownSource);
               final String _tmpResourceServiceId = _stmt.isNull(_columnIndexOfResourceServiceId) ? null : _stmt.getText(_columnIndexOfResourceServiceId);
               final String _tmpResourceType = _stmt.isNull(_columnIndexOfResourceType) ? null : _stmt.getText(_columnIndexOfResourceType);
               final String _tmpResourceVersion = _stmt.isNull(_columnIndexOfResourceVersion) ? null : _stmt.getText(_columnIndexOfResourceVersion);
               // Numeric fields use primitive getters with no null check, while the text fields
               // map SQL NULL to Java null.
               final long _tmpDlTotalSize = _stmt.getLong(_columnIndexOfDlTotalSize);
               final String _tmpNetworkType = _stmt.isNull(_columnIndexOfNetworkType) ? null : _stmt.getText(_columnIndexOfNetworkType);
               final String _tmpDlUrl = _stmt.isNull(_columnIndexOfDlUrl) ? null : _stmt.getText(_columnIndexOfDlUrl);
               final String _tmpEmptyKey = _stmt.isNull(_columnIndexOfEmptyKey) ? null : _stmt.getText(_columnIndexOfEmptyKey);
               final String _tmpDlPauseOrResume = _stmt.isNull(_columnIndexOfDlPauseOrResume) ? null : _stmt.getText(_columnIndexOfDlPauseOrResume);
               final String _tmpReason = _stmt.isNull(_columnIndexOfReason) ? null : _stmt.getText(_columnIndexOfReason);
               final double _tmpDlDownloadSpeed = _stmt.getDouble(_columnIndexOfDlDownloadSpeed);
               final long _tmpDlTotalTime = _stmt.getLong(_columnIndexOfDlTotalTime);
               final long _tmpDlPauseForWaitingTime = _stmt.getLong(_columnIndexOfDlPauseForWaitingTime);
               // dlProgress is read as a long and narrowed to int, so a stored value outside the
               // int range wraps.
               final int _tmpDlProgress = (int) _stmt.getLong(_columnIndexOfDlProgress);
               final long _tmpStartDownTime = _stmt.getLong(_columnIndexOfStartDownTime);
               final long _tmpLastPauseTime = _stmt.getLong(_columnIndexOfLastPauseTime);
               final long _tmpLastResumeTime = _stmt.getLong(_columnIndexOfLastResumeTime);
               _result = new ResDownloadEventParams(_tmpStartDownSource, _tmpResourceServiceId, _tmpResourceType, _tmpResourceVersion, _tmpDlTotalSize, _tmpNetworkType, _tmpDlUrl, _tmpEmptyKey, _tmpDlPauseOrResume, _tmpReason, _tmpDlDownloadSpeed, _tmpDlTotalTime, _tmpDlPauseForWaitingTime, _tmpDlProgress, _tmpStartDownTime, _tmpLastPauseTime, _tmpLastResumeTime);
            } else {
               _result = null;
            }
            return _result;
         } finally {
            // Closing in finally releases the statement both on normal return and when an
            // exception is thrown.
            _stmt.close();
         }
      }, $completion);
   }
}
