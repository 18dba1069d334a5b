/*
 * Stores TemplateTheme rows and reads them back, for both coroutine callers and blocking callers.
 * Each query or write method passes a lambda to DBUtil, which gets a connection from the shared
 * database. Writes run as read-write transactions; reads run read-only outside a transaction.
 * Inserts and whole-entity deletes go through two statement adapters built once in the
 * constructor. Keyed deletes, lookups and counts prepare their own SQL, bind arguments by
 * position, step the statement and close it in a finally block. Lookups find every column by name
 * and pass the row's values positionally to the TemplateTheme constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.TemplateThemeDao;
import com.hihonor.android.arch.room.mate.TemplateTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The class keeps only final fields, set once in the constructor. Each call prepares, uses and
 * closes its own statement on the connection DBUtil hands it, so no statement or cursor state
 * carries over from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateThemeDaoImpl implements TemplateThemeDao {
  // Database that every method works against. DBUtil takes it to obtain a connection and, for
  // writes, to open the transaction around the lambda.
  private final RoomDatabase __db;

  // Built once and reused for every insert. It prepares the INSERT OR REPLACE statement and binds
  // all 26 columns of a TemplateTheme, so a row that clashes with an existing key replaces the old
  // row instead of failing.
  private final EntityInsertAdapter<TemplateTheme> __insertAdapterOfTemplateTheme;

  // Built once and reused by delete. It removes rows whose taskId equals the entity's taskId and
  // reports how many went; every other field of the entity is ignored.
  private final EntityDeleteOrUpdateAdapter<TemplateTheme> __deleteAdapterOfTemplateTheme;

  // Only wires fields. No statement is prepared and no connection is taken until a method runs, so
  // building the DAO does no database work.
  public TemplateThemeDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter owns its SQL text; the DAO never sees the column list, only the entity it
    // passes in.
    this.__insertAdapterOfTemplateTheme = new TemplateThemeInsertAdapter();
    // Delete goes through this adapter rather than inline SQL, so the taskId match lives in
    // TemplateThemeDeleteAdapter.
    this.__deleteAdapterOfTemplateTheme = new TemplateThemeDeleteAdapter();
  }

  // Suspending insert. From Java it takes the coroutine continuation and returns either the result
  // or the suspension marker, which is why the declared return type is Object. The adapter call
  // runs inside a read-write transaction, so an exception from the adapter ends the transaction
  // without committing.
  @Override
  public Object insert(final TemplateTheme theme, final Continuation<? super Unit> $completion) {
    // A null entity is rejected here with a bare NullPointerException, before any connection is
    // taken. The adapter is never reached with null.
    if (theme == null) throw new NullPointerException();
    // The arguments false and true mean not read-only and inside a transaction. The lambda
    // receives the connection to use and must return a value.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTemplateTheme.insert(_connection, theme);
      // Unit.INSTANCE is the value the continuation receives once the insert has finished.
      return Unit.INSTANCE;
    }, $completion);
  }

  // Blocking twin of insert: same null check, same adapter and same read-write transaction. It
  // runs and waits on the calling thread and returns nothing.
  @Override
  public void insertSync(final TemplateTheme theme) {
    if (theme == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTemplateTheme.insert(_connection, theme);
      // performBlocking needs a result from the lambda; null is returned and discarded because
      // insertSync is void.
      return null;
    });
  }

  // Suspending delete matched on taskId alone, through the delete adapter. The continuation
  // receives the number of rows removed. That number is 0 when no row has that taskId, and also
  // when the entity's taskId is null, since NULL never equals anything in SQL.
  @Override
  public Object delete(final TemplateTheme theme, final Continuation<? super Integer> $completion) {
    // Same early null rejection as insert, so no transaction is opened for a null entity.
    if (theme == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle prepares the adapter's DELETE, binds the entity's taskId, runs it and returns the
      // changed-row count, which becomes the Integer result.
      return __deleteAdapterOfTemplateTheme.handle(_connection, theme);
    }, $completion);
  }

  // Deletes every row that has both the given templateResType and taskId, inside a read-write
  // transaction, and completes with the count removed. Example: with rows (templateResType,
  // taskId) of (3,"a"), (3,"a") and (4,"a"), calling with 3 and "a" removes the first two and
  // completes with 2.
  @Override
  public Object deleteByTaskId(final int templateResTypeId, final String taskId,
      final Continuation<? super Integer> $completion) {
    // The SQL text is fixed and only values are bound, so taskId content is never spliced into the
    // statement. Placeholders are 1-based, in the order they appear.
    final String _sql = "DELETE FROM TemplateTheme WHERE templateResType = ? AND taskId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Prepared inside the lambda on the connection DBUtil supplies, so the statement runs in the
      // same transaction. It must be closed on that connection before the lambda returns, which
      // the finally block ensures.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Index 1 is the templateResType placeholder. The int widens without change to the long
        // that bindLong takes.
        _stmt.bindLong(_argIndex, templateResTypeId);
        _argIndex = 2;
        // A null taskId binds SQL NULL. taskId = NULL is never true, so the DELETE matches nothing
        // and the count is 0 rather than an error.
        if (taskId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskId);
        }
        // A DELETE yields no result rows, so the boolean from step is ignored. What matters is
        // that the statement has executed before the change count is read.
        _stmt.step();
        // Asks the same connection how many rows the statement just run changed. It has to be read
        // right after step and before any other write on this connection, or the number would
        // describe a different statement.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws. The
        // exception still reaches DBUtil, which then ends the transaction without committing.
        _stmt.close();
      }
    }, $completion);
  }

  // Same shape as deleteByTaskId but matches productId instead of taskId. It deletes all rows with
  // the given templateResType and productId in a read-write transaction and completes with how
  // many were removed.
  @Override
  public Object deleteByProductId(final int templateResTypeId, final String productId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "DELETE FROM TemplateTheme WHERE templateResType = ? AND productId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Each call prepares a fresh statement; nothing is cached between calls, so concurrent
      // deletes each hold their own.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, templateResTypeId);
        _argIndex = 2;
        // A null productId binds NULL, which equality never matches, so nothing is deleted and the
        // result is 0.
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productId);
        }
        _stmt.step();
        // Read before any other statement runs on this connection, so it counts only the rows this
        // DELETE removed.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        // Released in finally even if the DELETE fails, for example on a constraint error raised
        // by step.
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending lookup of one row by templateResType and taskId. It completes with a TemplateTheme
  // built from that row, or null when no row matches or taskId is null.
  @Override
  public Object queryByTaskId(final int templateResTypeId, final String taskId,
      final Continuation<? super TemplateTheme> $completion) {
    // SELECT * brings every column of the table; the mapping below reads only the 26 it looks up
    // by name.
    final String _sql = "SELECT * FROM TemplateTheme WHERE templateResType = ? AND taskId = ?";
    // true and false mean read-only and no transaction. A single SELECT needs no transaction, and
    // the read-only flag tells Room no write will happen on this connection.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The two arguments are bound before any column lookup or step, since the values must be
        // in place when the statement first runs.
        _stmt.bindLong(_argIndex, templateResTypeId);
        _argIndex = 2;
        if (taskId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, taskId);
        }
        // Every column is located by name before stepping, because the names are known once the
        // statement is prepared. SELECT * therefore works whatever the table's column order, and a
        // table missing any of these 26 columns throws here instead of reading the wrong column.
        final int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
        final int _columnIndexOfTemplateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateType");
        final int _columnIndexOfTemplateResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResType");
        final int _columnIndexOfTemplateResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResId");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfTemplateTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateTitle");
        final int _columnIndexOfTemplateBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateBriefInfo");
        final int _columnIndexOfProductBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productBriefInfo");
        final int _columnIndexOfPackagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packagePath");
        final int _columnIndexOfAllAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allAIWallpaperNameArray");
        final int _columnIndexOfDeleteAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAIWallpaperNameArray");
        final int _columnIndexOfHomeWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperName");
        final int _columnIndexOfUnlockWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperName");
        final int _columnIndexOfProductPicLocalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicLocalCount");
        final int _columnIndexOfProductPicOnlineCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicOnlineCount");
        final int _columnIndexOfGenStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genStatus");
        final int _columnIndexOfGeneratePreviewFilesUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generatePreviewFilesUrl");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfTemplateHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateHitopId");
        final int _columnIndexOfGenResSubtype = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genResSubtype");
        final int _columnIndexOfHomeWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperFileType");
        final int _columnIndexOfUnlockWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperFileType");
        final int _columnIndexOfSpareStrOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrOne");
        final int _columnIndexOfSpareStrTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrTwo");
        final int _columnIndexOfSpareNumOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumOne");
        final int _columnIndexOfSpareNumTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumTwo");
        // Declared final and assigned on both branches below, so the compiler checks that either a
        // row or null is chosen.
        final TemplateTheme _result;
        // step returns true when a row is ready. Only this first row is read. If several rows
        // share the key pair, which one comes back follows SQLite's scan order, because the SQL
        // has no ORDER BY.
        if (_stmt.step()) {
          final String _tmpTaskId;
          // Text columns are checked for NULL first so that SQL NULL becomes Java null. Every
          // String field below follows this pattern.
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId);
          }
          final int _tmpTemplateType;
          // Integer columns are read without a NULL check: SQLite reports NULL as 0 through
          // getLong, so a NULL templateType arrives as 0. The int cast keeps the low 32 bits, so a
          // stored 4294967297 would read as 1.
          _tmpTemplateType = (int) (_stmt.getLong(_columnIndexOfTemplateType));
          final int _tmpTemplateResType;
          _tmpTemplateResType = (int) (_stmt.getLong(_columnIndexOfTemplateResType));
          final String _tmpTemplateResId;
          if (_stmt.isNull(_columnIndexOfTemplateResId)) {
            _tmpTemplateResId = null;
          } else {
            _tmpTemplateResId = _stmt.getText(_columnIndexOfTemplateResId);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpTemplateTitle;
          if (_stmt.isNull(_columnIndexOfTemplateTitle)) {
            _tmpTemplateTitle = null;
          } else {
            _tmpTemplateTitle = _stmt.getText(_columnIndexOfTemplateTitle);
          }
          final String _tmpTemplateBriefInfo;
          if (_stmt.isNull(_columnIndexOfTemplateBriefInfo)) {
            _tmpTemplateBriefInfo = null;
          } else {
            _tmpTemplateBriefInfo = _stmt.getText(_columnIndexOfTemplateBriefInfo);
          }
          final String _tmpProductBriefInfo;
          if (_stmt.isNull(_columnIndexOfProductBriefInfo)) {
            _tmpProductBriefInfo = null;
          } else {
            _tmpProductBriefInfo = _stmt.getText(_columnIndexOfProductBriefInfo);
          }
          final String _tmpPackagePath;
          if (_stmt.isNull(_columnIndexOfPackagePath)) {
            _tmpPackagePath = null;
          } else {
            _tmpPackagePath = _stmt.getText(_columnIndexOfPackagePath);
          }
          // allAIWallpaperNameArray is stored and read as one text value. This DAO neither splits
          // nor joins its contents.
          final String _tmpAllAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfAllAIWallpaperNameArray)) {
            _tmpAllAIWallpaperNameArray = null;
          } else {
            _tmpAllAIWallpaperNameArray = _stmt.getText(_columnIndexOfAllAIWallpaperNameArray);
          }
          final String _tmpDeleteAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfDeleteAIWallpaperNameArray)) {
            _tmpDeleteAIWallpaperNameArray = null;
          } else {
            _tmpDeleteAIWallpaperNameArray = _stmt.getText(_columnIndexOfDeleteAIWallpaperNameArray);
          }
          final String _tmpHomeWallpaperName;
          if (_stmt.isNull(_columnIndexOfHomeWallpaperName)) {
            _tmpHomeWallpaperName = null;
          } else {
            _tmpHomeWallpaperName = _stmt.getText(_columnIndexOfHomeWallpaperName);
          }
          final String _tmpUnlockWallpaperName;
          if (_stmt.isNull(_columnIndexOfUnlockWallpaperName)) {
            _tmpUnlockWallpaperName = null;
          } else {
            _tmpUnlockWallpaperName = _stmt.getText(_columnIndexOfUnlockWallpaperName);
          }
          // The two picture counts are plain ints here. They are the same columns that
          // queryOnlineCount and observeLocalLessThanOnlineCount compare in SQL.
          final int _tmpProductPicLocalCount;
          _tmpProductPicLocalCount = (int) (_stmt.getLong(_columnIndexOfProductPicLocalCount));
          final int _tmpProductPicOnlineCount;
          _tmpProductPicOnlineCount = (int) (_stmt.getLong(_columnIndexOfProductPicOnlineCount));
          final int _tmpGenStatus;
          _tmpGenStatus = (int) (_stmt.getLong(_columnIndexOfGenStatus));
          final String _tmpGeneratePreviewFilesUrl;
          if (_stmt.isNull(_columnIndexOfGeneratePreviewFilesUrl)) {
            _tmpGeneratePreviewFilesUrl = null;
          } else {
            _tmpGeneratePreviewFilesUrl = _stmt.getText(_columnIndexOfGeneratePreviewFilesUrl);
          }
          final int _tmpTimeStamp;
          // timeStamp goes through the same narrowing cast. Values up to 2147483647 come back
          // unchanged, while a stored 2147483648 would read as -2147483648.
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          final String _tmpTemplateHitopId;
          if (_stmt.isNull(_columnIndexOfTemplateHitopId)) {
            _tmpTemplateHitopId = null;
          } else {
            _tmpTemplateHitopId = _stmt.getText(_columnIndexOfTemplateHitopId);
          }
          final int _tmpGenResSubtype;
          _tmpGenResSubtype = (int) (_stmt.getLong(_columnIndexOfGenResSubtype));
          final int _tmpHomeWallpaperFileType;
          _tmpHomeWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfHomeWallpaperFileType));
          final int _tmpUnlockWallpaperFileType;
          _tmpUnlockWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfUnlockWallpaperFileType));
          final String _tmpSpareStrOne;
          if (_stmt.isNull(_columnIndexOfSpareStrOne)) {
            _tmpSpareStrOne = null;
          } else {
            _tmpSpareStrOne = _stmt.getText(_columnIndexOfSpareStrOne);
          }
          final String _tmpSpareStrTwo;
          if (_stmt.isNull(_columnIndexOfSpareStrTwo)) {
            _tmpSpareStrTwo = null;
          } else {
            _tmpSpareStrTwo = _stmt.getText(_columnIndexOfSpareStrTwo);
          }
          final int _tmpSpareNumOne;
          // The numeric spare columns behave like the other integers: NULL reads as 0, and the
          // value is cut to int.
          _tmpSpareNumOne = (int) (_stmt.getLong(_columnIndexOfSpareNumOne));
          final int _tmpSpareNumTwo;
          _tmpSpareNumTwo = (int) (_stmt.getLong(_columnIndexOfSpareNumTwo));
          // Values are passed by position, so this argument order must match the TemplateTheme
          // constructor's parameters exactly. Swapping two adjacent fields of the same type here
          // would still compile and put data in the wrong field.
          _result = new TemplateTheme(_tmpTaskId,_tmpTemplateType,_tmpTemplateResType,_tmpTemplateResId,_tmpProductId,_tmpTemplateTitle,_tmpTemplateBriefInfo,_tmpProductBriefInfo,_tmpPackagePath,_tmpAllAIWallpaperNameArray,_tmpDeleteAIWallpaperNameArray,_tmpHomeWallpaperName,_tmpUnlockWallpaperName,_tmpProductPicLocalCount,_tmpProductPicOnlineCount,_tmpGenStatus,_tmpGeneratePreviewFilesUrl,_tmpTimeStamp,_tmpTemplateHitopId,_tmpGenResSubtype,_tmpHomeWallpaperFileType,_tmpUnlockWallpaperFileType,_tmpSpareStrOne,_tmpSpareStrTwo,_tmpSpareNumOne,_tmpSpareNumTwo);
        } else {
          // No matching row, including the null-taskId case, gives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a column lookup throws for a
        // missing column.
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending lookup of one row by templateResType and productId, read-only and outside a
  // transaction. It completes with the first matching row as a TemplateTheme, or null if none
  // match or productId is null. The two-argument querySyncByProductId runs the same SQL on the
  // calling thread.
  @Override
  public Object queryByProductId(final int templateResTypeId, final String productId,
      final Continuation<? super TemplateTheme> $completion) {
    final String _sql = "SELECT * FROM TemplateTheme WHERE templateResType = ? AND productId = ?";
    // Read-only, no transaction, as for every lookup here; the work happens inside the lambda once
    // DBUtil provides a connection.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, templateResTypeId);
        _argIndex = 2;
        // A null productId binds NULL. No row can satisfy productId = NULL, so the result is null.
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productId);
        }
        // Same by-name column lookup as in queryByTaskId. The row mapping below must stay in step
        // with it and with the other lookups, which read the same 26 columns.
        final int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
        final int _columnIndexOfTemplateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateType");
        final int _columnIndexOfTemplateResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResType");
        final int _columnIndexOfTemplateResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResId");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfTemplateTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateTitle");
        final int _columnIndexOfTemplateBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateBriefInfo");
        final int _columnIndexOfProductBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productBriefInfo");
        final int _columnIndexOfPackagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packagePath");
        final int _columnIndexOfAllAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allAIWallpaperNameArray");
        final int _columnIndexOfDeleteAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAIWallpaperNameArray");
        final int _columnIndexOfHomeWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperName");
        final int _columnIndexOfUnlockWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperName");
        final int _columnIndexOfProductPicLocalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicLocalCount");
        final int _columnIndexOfProductPicOnlineCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicOnlineCount");
        final int _columnIndexOfGenStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genStatus");
        final int _columnIndexOfGeneratePreviewFilesUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generatePreviewFilesUrl");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfTemplateHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateHitopId");
        final int _columnIndexOfGenResSubtype = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genResSubtype");
        final int _columnIndexOfHomeWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperFileType");
        final int _columnIndexOfUnlockWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperFileType");
        final int _columnIndexOfSpareStrOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrOne");
        final int _columnIndexOfSpareStrTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrTwo");
        final int _columnIndexOfSpareNumOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumOne");
        final int _columnIndexOfSpareNumTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumTwo");
        final TemplateTheme _result;
        // Only the first row is read. If productId repeats within a templateResType, the SQL does
        // not fix which of the matches is chosen.
        if (_stmt.step()) {
          final String _tmpTaskId;
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId);
          }
          final int _tmpTemplateType;
          _tmpTemplateType = (int) (_stmt.getLong(_columnIndexOfTemplateType));
          final int _tmpTemplateResType;
          _tmpTemplateResType = (int) (_stmt.getLong(_columnIndexOfTemplateResType));
          final String _tmpTemplateResId;
          if (_stmt.isNull(_columnIndexOfTemplateResId)) {
            _tmpTemplateResId = null;
          } else {
            _tmpTemplateResId = _stmt.getText(_columnIndexOfTemplateResId);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpTemplateTitle;
          if (_stmt.isNull(_columnIndexOfTemplateTitle)) {
            _tmpTemplateTitle = null;
          } else {
            _tmpTemplateTitle = _stmt.getText(_columnIndexOfTemplateTitle);
          }
          final String _tmpTemplateBriefInfo;
          if (_stmt.isNull(_columnIndexOfTemplateBriefInfo)) {
            _tmpTemplateBriefInfo = null;
          } else {
            _tmpTemplateBriefInfo = _stmt.getText(_columnIndexOfTemplateBriefInfo);
          }
          final String _tmpProductBriefInfo;
          if (_stmt.isNull(_columnIndexOfProductBriefInfo)) {
            _tmpProductBriefInfo = null;
          } else {
            _tmpProductBriefInfo = _stmt.getText(_columnIndexOfProductBriefInfo);
          }
          final String _tmpPackagePath;
          if (_stmt.isNull(_columnIndexOfPackagePath)) {
            _tmpPackagePath = null;
          } else {
            _tmpPackagePath = _stmt.getText(_columnIndexOfPackagePath);
          }
          final String _tmpAllAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfAllAIWallpaperNameArray)) {
            _tmpAllAIWallpaperNameArray = null;
          } else {
            _tmpAllAIWallpaperNameArray = _stmt.getText(_columnIndexOfAllAIWallpaperNameArray);
          }
          final String _tmpDeleteAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfDeleteAIWallpaperNameArray)) {
            _tmpDeleteAIWallpaperNameArray = null;
          } else {
            _tmpDeleteAIWallpaperNameArray = _stmt.getText(_columnIndexOfDeleteAIWallpaperNameArray);
          }
          final String _tmpHomeWallpaperName;
          if (_stmt.isNull(_columnIndexOfHomeWallpaperName)) {
            _tmpHomeWallpaperName = null;
          } else {
            _tmpHomeWallpaperName = _stmt.getText(_columnIndexOfHomeWallpaperName);
          }
          final String _tmpUnlockWallpaperName;
          if (_stmt.isNull(_columnIndexOfUnlockWallpaperName)) {
            _tmpUnlockWallpaperName = null;
          } else {
            _tmpUnlockWallpaperName = _stmt.getText(_columnIndexOfUnlockWallpaperName);
          }
          final int _tmpProductPicLocalCount;
          // Counts are read as ints with NULL arriving as 0, so a row with both counts NULL shows
          // 0 and 0.
          _tmpProductPicLocalCount = (int) (_stmt.getLong(_columnIndexOfProductPicLocalCount));
          final int _tmpProductPicOnlineCount;
          _tmpProductPicOnlineCount = (int) (_stmt.getLong(_columnIndexOfProductPicOnlineCount));
          final int _tmpGenStatus;
          _tmpGenStatus = (int) (_stmt.getLong(_columnIndexOfGenStatus));
          final String _tmpGeneratePreviewFilesUrl;
          if (_stmt.isNull(_columnIndexOfGeneratePreviewFilesUrl)) {
            _tmpGeneratePreviewFilesUrl = null;
          } else {
            _tmpGeneratePreviewFilesUrl = _stmt.getText(_columnIndexOfGeneratePreviewFilesUrl);
          }
          final int _tmpTimeStamp;
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          final String _tmpTemplateHitopId;
          if (_stmt.isNull(_columnIndexOfTemplateHitopId)) {
            _tmpTemplateHitopId = null;
          } else {
            _tmpTemplateHitopId = _stmt.getText(_columnIndexOfTemplateHitopId);
          }
          final int _tmpGenResSubtype;
          _tmpGenResSubtype = (int) (_stmt.getLong(_columnIndexOfGenResSubtype));
          final int _tmpHomeWallpaperFileType;
          _tmpHomeWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfHomeWallpaperFileType));
          final int _tmpUnlockWallpaperFileType;
          _tmpUnlockWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfUnlockWallpaperFileType));
          final String _tmpSpareStrOne;
          if (_stmt.isNull(_columnIndexOfSpareStrOne)) {
            _tmpSpareStrOne = null;
          } else {
            _tmpSpareStrOne = _stmt.getText(_columnIndexOfSpareStrOne);
          }
          final String _tmpSpareStrTwo;
          if (_stmt.isNull(_columnIndexOfSpareStrTwo)) {
            _tmpSpareStrTwo = null;
          } else {
            _tmpSpareStrTwo = _stmt.getText(_columnIndexOfSpareStrTwo);
          }
          final int _tmpSpareNumOne;
          _tmpSpareNumOne = (int) (_stmt.getLong(_columnIndexOfSpareNumOne));
          final int _tmpSpareNumTwo;
          _tmpSpareNumTwo = (int) (_stmt.getLong(_columnIndexOfSpareNumTwo));
          // Same positional constructor call as every other mapping in this class; a new entity
          // field needs an argument here in the matching position.
          _result = new TemplateTheme(_tmpTaskId,_tmpTemplateType,_tmpTemplateResType,_tmpTemplateResId,_tmpProductId,_tmpTemplateTitle,_tmpTemplateBriefInfo,_tmpProductBriefInfo,_tmpPackagePath,_tmpAllAIWallpaperNameArray,_tmpDeleteAIWallpaperNameArray,_tmpHomeWallpaperName,_tmpUnlockWallpaperName,_tmpProductPicLocalCount,_tmpProductPicOnlineCount,_tmpGenStatus,_tmpGeneratePreviewFilesUrl,_tmpTimeStamp,_tmpTemplateHitopId,_tmpGenResSubtype,_tmpHomeWallpaperFileType,_tmpUnlockWallpaperFileType,_tmpSpareStrOne,_tmpSpareStrTwo,_tmpSpareNumOne,_tmpSpareNumTwo);
        } else {
          // Null when nothing matches; callers must check before using the entity.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending lookup of one row by templateResType and templateResId, read-only and outside a
  // transaction. It completes with the first matching TemplateTheme or null. Example: with
  // templateResType 2 and templateResId "t1", a row (2,"t1") is returned, but a row (3,"t1") is
  // not.
  @Override
  public Object queryByTempId(final int templateResTypeId, final String templateResId,
      final Continuation<? super TemplateTheme> $completion) {
    // Both conditions must hold; matching templateResId under a different templateResType is
    // excluded.
    final String _sql = "SELECT * FROM TemplateTheme WHERE templateResType = ? AND templateResId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, templateResTypeId);
        _argIndex = 2;
        // A null templateResId binds NULL, which matches no row, so the call completes with null.
        if (templateResId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, templateResId);
        }
        // Column indices are found by name afresh on each call; the statement is new each time, so
        // indices are not kept across calls.
        final int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
        final int _columnIndexOfTemplateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateType");
        final int _columnIndexOfTemplateResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResType");
        final int _columnIndexOfTemplateResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResId");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfTemplateTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateTitle");
        final int _columnIndexOfTemplateBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateBriefInfo");
        final int _columnIndexOfProductBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productBriefInfo");
        final int _columnIndexOfPackagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packagePath");
        final int _columnIndexOfAllAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allAIWallpaperNameArray");
        final int _columnIndexOfDeleteAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAIWallpaperNameArray");
        final int _columnIndexOfHomeWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperName");
        final int _columnIndexOfUnlockWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperName");
        final int _columnIndexOfProductPicLocalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicLocalCount");
        final int _columnIndexOfProductPicOnlineCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicOnlineCount");
        final int _columnIndexOfGenStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genStatus");
        final int _columnIndexOfGeneratePreviewFilesUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generatePreviewFilesUrl");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfTemplateHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateHitopId");
        final int _columnIndexOfGenResSubtype = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genResSubtype");
        final int _columnIndexOfHomeWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperFileType");
        final int _columnIndexOfUnlockWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperFileType");
        final int _columnIndexOfSpareStrOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrOne");
        final int _columnIndexOfSpareStrTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrTwo");
        final int _columnIndexOfSpareNumOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumOne");
        final int _columnIndexOfSpareNumTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumTwo");
        final TemplateTheme _result;
        // A single step, so at most one row becomes a TemplateTheme even if more match.
        if (_stmt.step()) {
          final String _tmpTaskId;
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId);
          }
          final int _tmpTemplateType;
          _tmpTemplateType = (int) (_stmt.getLong(_columnIndexOfTemplateType));
          final int _tmpTemplateResType;
          _tmpTemplateResType = (int) (_stmt.getLong(_columnIndexOfTemplateResType));
          final String _tmpTemplateResId;
          if (_stmt.isNull(_columnIndexOfTemplateResId)) {
            _tmpTemplateResId = null;
          } else {
            _tmpTemplateResId = _stmt.getText(_columnIndexOfTemplateResId);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpTemplateTitle;
          if (_stmt.isNull(_columnIndexOfTemplateTitle)) {
            _tmpTemplateTitle = null;
          } else {
            _tmpTemplateTitle = _stmt.getText(_columnIndexOfTemplateTitle);
          }
          final String _tmpTemplateBriefInfo;
          if (_stmt.isNull(_columnIndexOfTemplateBriefInfo)) {
            _tmpTemplateBriefInfo = null;
          } else {
            _tmpTemplateBriefInfo = _stmt.getText(_columnIndexOfTemplateBriefInfo);
          }
          final String _tmpProductBriefInfo;
          if (_stmt.isNull(_columnIndexOfProductBriefInfo)) {
            _tmpProductBriefInfo = null;
          } else {
            _tmpProductBriefInfo = _stmt.getText(_columnIndexOfProductBriefInfo);
          }
          final String _tmpPackagePath;
          if (_stmt.isNull(_columnIndexOfPackagePath)) {
            _tmpPackagePath = null;
          } else {
            _tmpPackagePath = _stmt.getText(_columnIndexOfPackagePath);
          }
          final String _tmpAllAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfAllAIWallpaperNameArray)) {
            _tmpAllAIWallpaperNameArray = null;
          } else {
            _tmpAllAIWallpaperNameArray = _stmt.getText(_columnIndexOfAllAIWallpaperNameArray);
          }
          final String _tmpDeleteAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfDeleteAIWallpaperNameArray)) {
            _tmpDeleteAIWallpaperNameArray = null;
          } else {
            _tmpDeleteAIWallpaperNameArray = _stmt.getText(_columnIndexOfDeleteAIWallpaperNameArray);
          }
          final String _tmpHomeWallpaperName;
          if (_stmt.isNull(_columnIndexOfHomeWallpaperName)) {
            _tmpHomeWallpaperName = null;
          } else {
            _tmpHomeWallpaperName = _stmt.getText(_columnIndexOfHomeWallpaperName);
          }
          final String _tmpUnlockWallpaperName;
          if (_stmt.isNull(_columnIndexOfUnlockWallpaperName)) {
            _tmpUnlockWallpaperName = null;
          } else {
            _tmpUnlockWallpaperName = _stmt.getText(_columnIndexOfUnlockWallpaperName);
          }
          final int _tmpProductPicLocalCount;
          _tmpProductPicLocalCount = (int) (_stmt.getLong(_columnIndexOfProductPicLocalCount));
          final int _tmpProductPicOnlineCount;
          _tmpProductPicOnlineCount = (int) (_stmt.getLong(_columnIndexOfProductPicOnlineCount));
          final int _tmpGenStatus;
          // genStatus is read like every other integer column. A NULL stored value reaches the
          // entity as 0, which cannot be told apart from a stored 0.
          _tmpGenStatus = (int) (_stmt.getLong(_columnIndexOfGenStatus));
          final String _tmpGeneratePreviewFilesUrl;
          if (_stmt.isNull(_columnIndexOfGeneratePreviewFilesUrl)) {
            _tmpGeneratePreviewFilesUrl = null;
          } else {
            _tmpGeneratePreviewFilesUrl = _stmt.getText(_columnIndexOfGeneratePreviewFilesUrl);
          }
          final int _tmpTimeStamp;
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          final String _tmpTemplateHitopId;
          if (_stmt.isNull(_columnIndexOfTemplateHitopId)) {
            _tmpTemplateHitopId = null;
          } else {
            _tmpTemplateHitopId = _stmt.getText(_columnIndexOfTemplateHitopId);
          }
          final int _tmpGenResSubtype;
          _tmpGenResSubtype = (int) (_stmt.getLong(_columnIndexOfGenResSubtype));
          final int _tmpHomeWallpaperFileType;
          _tmpHomeWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfHomeWallpaperFileType));
          final int _tmpUnlockWallpaperFileType;
          _tmpUnlockWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfUnlockWallpaperFileType));
          final String _tmpSpareStrOne;
          if (_stmt.isNull(_columnIndexOfSpareStrOne)) {
            _tmpSpareStrOne = null;
          } else {
            _tmpSpareStrOne = _stmt.getText(_columnIndexOfSpareStrOne);
          }
          final String _tmpSpareStrTwo;
          if (_stmt.isNull(_columnIndexOfSpareStrTwo)) {
            _tmpSpareStrTwo = null;
          } else {
            _tmpSpareStrTwo = _stmt.getText(_columnIndexOfSpareStrTwo);
          }
          final int _tmpSpareNumOne;
          _tmpSpareNumOne = (int) (_stmt.getLong(_columnIndexOfSpareNumOne));
          final int _tmpSpareNumTwo;
          _tmpSpareNumTwo = (int) (_stmt.getLong(_columnIndexOfSpareNumTwo));
          _result = new TemplateTheme(_tmpTaskId,_tmpTemplateType,_tmpTemplateResType,_tmpTemplateResId,_tmpProductId,_tmpTemplateTitle,_tmpTemplateBriefInfo,_tmpProductBriefInfo,_tmpPackagePath,_tmpAllAIWallpaperNameArray,_tmpDeleteAIWallpaperNameArray,_tmpHomeWallpaperName,_tmpUnlockWallpaperName,_tmpProductPicLocalCount,_tmpProductPicOnlineCount,_tmpGenStatus,_tmpGeneratePreviewFilesUrl,_tmpTimeStamp,_tmpTemplateHitopId,_tmpGenResSubtype,_tmpHomeWallpaperFileType,_tmpUnlockWallpaperFileType,_tmpSpareStrOne,_tmpSpareStrTwo,_tmpSpareNumOne,_tmpSpareNumTwo);
        } else {
          // An empty result gives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        // Closed whether mapping succeeded or threw, so no statement stays open on the connection
        // after the lambda.
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending read of every row with the given templateResType, read-only and outside a
  // transaction. It completes with a list in SQLite's return order, which the SQL does not fix
  // with ORDER BY.
  @Override
  public Object queryByType(final int templateResTypeId,
      final Continuation<? super List<TemplateTheme>> $completion) {
    // One placeholder only, so the result can hold any number of rows: all rows of that type, or
    // none.
    final String _sql = "SELECT * FROM TemplateTheme WHERE templateResType = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // There is no second argument here, and the int has no null case to bind.
        _stmt.bindLong(_argIndex, templateResTypeId);
        // Indices are resolved once before the loop and reused for every row instead of per row.
        final int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
        final int _columnIndexOfTemplateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateType");
        final int _columnIndexOfTemplateResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResType");
        final int _columnIndexOfTemplateResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResId");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfTemplateTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateTitle");
        final int _columnIndexOfTemplateBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateBriefInfo");
        final int _columnIndexOfProductBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productBriefInfo");
        final int _columnIndexOfPackagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packagePath");
        final int _columnIndexOfAllAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allAIWallpaperNameArray");
        final int _columnIndexOfDeleteAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAIWallpaperNameArray");
        final int _columnIndexOfHomeWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperName");
        final int _columnIndexOfUnlockWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperName");
        final int _columnIndexOfProductPicLocalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicLocalCount");
        final int _columnIndexOfProductPicOnlineCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicOnlineCount");
        final int _columnIndexOfGenStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genStatus");
        final int _columnIndexOfGeneratePreviewFilesUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generatePreviewFilesUrl");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfTemplateHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateHitopId");
        final int _columnIndexOfGenResSubtype = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genResSubtype");
        final int _columnIndexOfHomeWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperFileType");
        final int _columnIndexOfUnlockWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperFileType");
        final int _columnIndexOfSpareStrOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrOne");
        final int _columnIndexOfSpareStrTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrTwo");
        final int _columnIndexOfSpareNumOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumOne");
        final int _columnIndexOfSpareNumTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumTwo");
        // Created before the loop, so a type with no rows yields an empty list, never null. Each
        // call returns a fresh ArrayList.
        final List<TemplateTheme> _result = new ArrayList<TemplateTheme>();
        // Each step advances to the next row and returns false after the last one, ending the
        // loop. Every row is mapped with the same column rules as the single-row lookups.
        while (_stmt.step()) {
          // Declared per pass, so each element added is a separate TemplateTheme.
          final TemplateTheme _item;
          final String _tmpTaskId;
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId);
          }
          final int _tmpTemplateType;
          _tmpTemplateType = (int) (_stmt.getLong(_columnIndexOfTemplateType));
          final int _tmpTemplateResType;
          _tmpTemplateResType = (int) (_stmt.getLong(_columnIndexOfTemplateResType));
          final String _tmpTemplateResId;
          if (_stmt.isNull(_columnIndexOfTemplateResId)) {
            _tmpTemplateResId = null;
          } else {
            _tmpTemplateResId = _stmt.getText(_columnIndexOfTemplateResId);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpTemplateTitle;
          if (_stmt.isNull(_columnIndexOfTemplateTitle)) {
            _tmpTemplateTitle = null;
          } else {
            _tmpTemplateTitle = _stmt.getText(_columnIndexOfTemplateTitle);
          }
          final String _tmpTemplateBriefInfo;
          if (_stmt.isNull(_columnIndexOfTemplateBriefInfo)) {
            _tmpTemplateBriefInfo = null;
          } else {
            _tmpTemplateBriefInfo = _stmt.getText(_columnIndexOfTemplateBriefInfo);
          }
          final String _tmpProductBriefInfo;
          if (_stmt.isNull(_columnIndexOfProductBriefInfo)) {
            _tmpProductBriefInfo = null;
          } else {
            _tmpProductBriefInfo = _stmt.getText(_columnIndexOfProductBriefInfo);
          }
          final String _tmpPackagePath;
          if (_stmt.isNull(_columnIndexOfPackagePath)) {
            _tmpPackagePath = null;
          } else {
            _tmpPackagePath = _stmt.getText(_columnIndexOfPackagePath);
          }
          final String _tmpAllAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfAllAIWallpaperNameArray)) {
            _tmpAllAIWallpaperNameArray = null;
          } else {
            _tmpAllAIWallpaperNameArray = _stmt.getText(_columnIndexOfAllAIWallpaperNameArray);
          }
          final String _tmpDeleteAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfDeleteAIWallpaperNameArray)) {
            _tmpDeleteAIWallpaperNameArray = null;
          } else {
            _tmpDeleteAIWallpaperNameArray = _stmt.getText(_columnIndexOfDeleteAIWallpaperNameArray);
          }
          final String _tmpHomeWallpaperName;
          if (_stmt.isNull(_columnIndexOfHomeWallpaperName)) {
            _tmpHomeWallpaperName = null;
          } else {
            _tmpHomeWallpaperName = _stmt.getText(_columnIndexOfHomeWallpaperName);
          }
          final String _tmpUnlockWallpaperName;
          if (_stmt.isNull(_columnIndexOfUnlockWallpaperName)) {
            _tmpUnlockWallpaperName = null;
          } else {
            _tmpUnlockWallpaperName = _stmt.getText(_columnIndexOfUnlockWallpaperName);
          }
          final int _tmpProductPicLocalCount;
          _tmpProductPicLocalCount = (int) (_stmt.getLong(_columnIndexOfProductPicLocalCount));
          final int _tmpProductPicOnlineCount;
          _tmpProductPicOnlineCount = (int) (_stmt.getLong(_columnIndexOfProductPicOnlineCount));
          final int _tmpGenStatus;
          _tmpGenStatus = (int) (_stmt.getLong(_columnIndexOfGenStatus));
          final String _tmpGeneratePreviewFilesUrl;
          if (_stmt.isNull(_columnIndexOfGeneratePreviewFilesUrl)) {
            _tmpGeneratePreviewFilesUrl = null;
          } else {
            _tmpGeneratePreviewFilesUrl = _stmt.getText(_columnIndexOfGeneratePreviewFilesUrl);
          }
          final int _tmpTimeStamp;
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          final String _tmpTemplateHitopId;
          if (_stmt.isNull(_columnIndexOfTemplateHitopId)) {
            _tmpTemplateHitopId = null;
          } else {
            _tmpTemplateHitopId = _stmt.getText(_columnIndexOfTemplateHitopId);
          }
          final int _tmpGenResSubtype;
          _tmpGenResSubtype = (int) (_stmt.getLong(_columnIndexOfGenResSubtype));
          final int _tmpHomeWallpaperFileType;
          _tmpHomeWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfHomeWallpaperFileType));
          final int _tmpUnlockWallpaperFileType;
          _tmpUnlockWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfUnlockWallpaperFileType));
          final String _tmpSpareStrOne;
          if (_stmt.isNull(_columnIndexOfSpareStrOne)) {
            _tmpSpareStrOne = null;
          } else {
            _tmpSpareStrOne = _stmt.getText(_columnIndexOfSpareStrOne);
          }
          final String _tmpSpareStrTwo;
          if (_stmt.isNull(_columnIndexOfSpareStrTwo)) {
            _tmpSpareStrTwo = null;
          } else {
            _tmpSpareStrTwo = _stmt.getText(_columnIndexOfSpareStrTwo);
          }
          final int _tmpSpareNumOne;
          _tmpSpareNumOne = (int) (_stmt.getLong(_columnIndexOfSpareNumOne));
          final int _tmpSpareNumTwo;
          _tmpSpareNumTwo = (int) (_stmt.getLong(_columnIndexOfSpareNumTwo));
          _item = new TemplateTheme(_tmpTaskId,_tmpTemplateType,_tmpTemplateResType,_tmpTemplateResId,_tmpProductId,_tmpTemplateTitle,_tmpTemplateBriefInfo,_tmpProductBriefInfo,_tmpPackagePath,_tmpAllAIWallpaperNameArray,_tmpDeleteAIWallpaperNameArray,_tmpHomeWallpaperName,_tmpUnlockWallpaperName,_tmpProductPicLocalCount,_tmpProductPicOnlineCount,_tmpGenStatus,_tmpGeneratePreviewFilesUrl,_tmpTimeStamp,_tmpTemplateHitopId,_tmpGenResSubtype,_tmpHomeWallpaperFileType,_tmpUnlockWallpaperFileType,_tmpSpareStrOne,_tmpSpareStrTwo,_tmpSpareNumOne,_tmpSpareNumTwo);
          // Appended in row order. With three matching rows the list has size 3, and index 0 holds
          // the first row returned.
          _result.add(_item);
        }
        // Returned after the loop has drained every row, so the list is complete before the
        // statement is closed.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending count of rows whose productPicLocalCount is below productPicOnlineCount and whose
  // spareStrOne equals the given typeId. It completes with that count.
  @Override
  public Object queryOnlineCount(final String typeId,
      final Continuation<? super Integer> $completion) {
    // Example: rows with (local, online, spareStrOne) of (3,5,"x"), (5,5,"x") and (1,4,"y") give 1
    // for "x", since only the first has local below online, and 1 for "y". A row with NULL in
    // either count column is not counted, because a comparison with NULL is never true.
    final String _sql = "SELECT COUNT(*) FROM TemplateTheme WHERE productPicLocalCount < productPicOnlineCount AND spareStrOne = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // typeId is bound to spareStrOne. A null typeId binds NULL, which no row equals, so the
        // count comes out 0.
        if (typeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, typeId);
        }
        final Integer _result;
        // The count is read by position 0, as the query has a single column. COUNT(*) returns a
        // number even when no row matches, giving 0.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            // The count is narrowed to int and boxed into the Integer the continuation receives.
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally, like every other statement here.
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking version of queryByProductId: same SQL, binding and row mapping. It runs on the
  // calling thread and returns the TemplateTheme or null directly, not through a continuation.
  @Override
  public TemplateTheme querySyncByProductId(final int templateResTypeId, final String productId) {
    final String _sql = "SELECT * FROM TemplateTheme WHERE templateResType = ? AND productId = ?";
    // performBlocking waits for the lambda's result on this thread, read-only and without a
    // transaction, as for the suspending reads.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, templateResTypeId);
        _argIndex = 2;
        // A null productId binds NULL and so returns null, as in queryByProductId.
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productId);
        }
        // Same 26 by-name lookups as the suspending version; the two must change together.
        final int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
        final int _columnIndexOfTemplateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateType");
        final int _columnIndexOfTemplateResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResType");
        final int _columnIndexOfTemplateResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResId");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfTemplateTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateTitle");
        final int _columnIndexOfTemplateBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateBriefInfo");
        final int _columnIndexOfProductBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productBriefInfo");
        final int _columnIndexOfPackagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packagePath");
        final int _columnIndexOfAllAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allAIWallpaperNameArray");
        final int _columnIndexOfDeleteAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAIWallpaperNameArray");
        final int _columnIndexOfHomeWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperName");
        final int _columnIndexOfUnlockWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperName");
        final int _columnIndexOfProductPicLocalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicLocalCount");
        final int _columnIndexOfProductPicOnlineCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicOnlineCount");
        final int _columnIndexOfGenStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genStatus");
        final int _columnIndexOfGeneratePreviewFilesUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generatePreviewFilesUrl");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfTemplateHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateHitopId");
        final int _columnIndexOfGenResSubtype = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genResSubtype");
        final int _columnIndexOfHomeWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperFileType");
        final int _columnIndexOfUnlockWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperFileType");
        final int _columnIndexOfSpareStrOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrOne");
        final int _columnIndexOfSpareStrTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrTwo");
        final int _columnIndexOfSpareNumOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumOne");
        final int _columnIndexOfSpareNumTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumTwo");
        final TemplateTheme _result;
        // Only the first matching row is mapped.
        if (_stmt.step()) {
          final String _tmpTaskId;
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId);
          }
          final int _tmpTemplateType;
          _tmpTemplateType = (int) (_stmt.getLong(_columnIndexOfTemplateType));
          final int _tmpTemplateResType;
          _tmpTemplateResType = (int) (_stmt.getLong(_columnIndexOfTemplateResType));
          final String _tmpTemplateResId;
          if (_stmt.isNull(_columnIndexOfTemplateResId)) {
            _tmpTemplateResId = null;
          } else {
            _tmpTemplateResId = _stmt.getText(_columnIndexOfTemplateResId);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpTemplateTitle;
          if (_stmt.isNull(_columnIndexOfTemplateTitle)) {
            _tmpTemplateTitle = null;
          } else {
            _tmpTemplateTitle = _stmt.getText(_columnIndexOfTemplateTitle);
          }
          final String _tmpTemplateBriefInfo;
          if (_stmt.isNull(_columnIndexOfTemplateBriefInfo)) {
            _tmpTemplateBriefInfo = null;
          } else {
            _tmpTemplateBriefInfo = _stmt.getText(_columnIndexOfTemplateBriefInfo);
          }
          final String _tmpProductBriefInfo;
          if (_stmt.isNull(_columnIndexOfProductBriefInfo)) {
            _tmpProductBriefInfo = null;
          } else {
            _tmpProductBriefInfo = _stmt.getText(_columnIndexOfProductBriefInfo);
          }
          final String _tmpPackagePath;
          if (_stmt.isNull(_columnIndexOfPackagePath)) {
            _tmpPackagePath = null;
          } else {
            _tmpPackagePath = _stmt.getText(_columnIndexOfPackagePath);
          }
          final String _tmpAllAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfAllAIWallpaperNameArray)) {
            _tmpAllAIWallpaperNameArray = null;
          } else {
            _tmpAllAIWallpaperNameArray = _stmt.getText(_columnIndexOfAllAIWallpaperNameArray);
          }
          final String _tmpDeleteAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfDeleteAIWallpaperNameArray)) {
            _tmpDeleteAIWallpaperNameArray = null;
          } else {
            _tmpDeleteAIWallpaperNameArray = _stmt.getText(_columnIndexOfDeleteAIWallpaperNameArray);
          }
          final String _tmpHomeWallpaperName;
          if (_stmt.isNull(_columnIndexOfHomeWallpaperName)) {
            _tmpHomeWallpaperName = null;
          } else {
            _tmpHomeWallpaperName = _stmt.getText(_columnIndexOfHomeWallpaperName);
          }
          final String _tmpUnlockWallpaperName;
          if (_stmt.isNull(_columnIndexOfUnlockWallpaperName)) {
            _tmpUnlockWallpaperName = null;
          } else {
            _tmpUnlockWallpaperName = _stmt.getText(_columnIndexOfUnlockWallpaperName);
          }
          final int _tmpProductPicLocalCount;
          _tmpProductPicLocalCount = (int) (_stmt.getLong(_columnIndexOfProductPicLocalCount));
          final int _tmpProductPicOnlineCount;
          _tmpProductPicOnlineCount = (int) (_stmt.getLong(_columnIndexOfProductPicOnlineCount));
          final int _tmpGenStatus;
          _tmpGenStatus = (int) (_stmt.getLong(_columnIndexOfGenStatus));
          final String _tmpGeneratePreviewFilesUrl;
          if (_stmt.isNull(_columnIndexOfGeneratePreviewFilesUrl)) {
            _tmpGeneratePreviewFilesUrl = null;
          } else {
            _tmpGeneratePreviewFilesUrl = _stmt.getText(_columnIndexOfGeneratePreviewFilesUrl);
          }
          final int _tmpTimeStamp;
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          final String _tmpTemplateHitopId;
          if (_stmt.isNull(_columnIndexOfTemplateHitopId)) {
            _tmpTemplateHitopId = null;
          } else {
            _tmpTemplateHitopId = _stmt.getText(_columnIndexOfTemplateHitopId);
          }
          final int _tmpGenResSubtype;
          _tmpGenResSubtype = (int) (_stmt.getLong(_columnIndexOfGenResSubtype));
          final int _tmpHomeWallpaperFileType;
          _tmpHomeWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfHomeWallpaperFileType));
          final int _tmpUnlockWallpaperFileType;
          _tmpUnlockWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfUnlockWallpaperFileType));
          final String _tmpSpareStrOne;
          if (_stmt.isNull(_columnIndexOfSpareStrOne)) {
            _tmpSpareStrOne = null;
          } else {
            _tmpSpareStrOne = _stmt.getText(_columnIndexOfSpareStrOne);
          }
          final String _tmpSpareStrTwo;
          if (_stmt.isNull(_columnIndexOfSpareStrTwo)) {
            _tmpSpareStrTwo = null;
          } else {
            _tmpSpareStrTwo = _stmt.getText(_columnIndexOfSpareStrTwo);
          }
          final int _tmpSpareNumOne;
          _tmpSpareNumOne = (int) (_stmt.getLong(_columnIndexOfSpareNumOne));
          final int _tmpSpareNumTwo;
          _tmpSpareNumTwo = (int) (_stmt.getLong(_columnIndexOfSpareNumTwo));
          // Argument order must match TemplateTheme's constructor, exactly as in the other
          // lookups. A change to the entity's fields needs the same edit in all six mappings in
          // this class.
          _result = new TemplateTheme(_tmpTaskId,_tmpTemplateType,_tmpTemplateResType,_tmpTemplateResId,_tmpProductId,_tmpTemplateTitle,_tmpTemplateBriefInfo,_tmpProductBriefInfo,_tmpPackagePath,_tmpAllAIWallpaperNameArray,_tmpDeleteAIWallpaperNameArray,_tmpHomeWallpaperName,_tmpUnlockWallpaperName,_tmpProductPicLocalCount,_tmpProductPicOnlineCount,_tmpGenStatus,_tmpGeneratePreviewFilesUrl,_tmpTimeStamp,_tmpTemplateHitopId,_tmpGenResSubtype,_tmpHomeWallpaperFileType,_tmpUnlockWallpaperFileType,_tmpSpareStrOne,_tmpSpareStrTwo,_tmpSpareNumOne,_tmpSpareNumTwo);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup by productId alone, across every templateResType. It returns the first
  // matching TemplateTheme or null. Example: if productId "p" exists under types 1 and 2, one of
  // those two rows is returned, and which one depends on SQLite's scan order.
  @Override
  public TemplateTheme querySyncByProductId(final String productId) {
    // No templateResType filter, unlike the two-argument overload. The extra space before
    // productId has no effect on the SQL.
    final String _sql = "SELECT * FROM TemplateTheme WHERE  productId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The only placeholder is productId at index 1. A null binds NULL and yields null.
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productId);
        }
        // Column lookup is identical to the other single-row reads, since the same SELECT * shape
        // comes back.
        final int _columnIndexOfTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskId");
        final int _columnIndexOfTemplateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateType");
        final int _columnIndexOfTemplateResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResType");
        final int _columnIndexOfTemplateResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateResId");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfTemplateTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateTitle");
        final int _columnIndexOfTemplateBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateBriefInfo");
        final int _columnIndexOfProductBriefInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productBriefInfo");
        final int _columnIndexOfPackagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packagePath");
        final int _columnIndexOfAllAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allAIWallpaperNameArray");
        final int _columnIndexOfDeleteAIWallpaperNameArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleteAIWallpaperNameArray");
        final int _columnIndexOfHomeWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperName");
        final int _columnIndexOfUnlockWallpaperName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperName");
        final int _columnIndexOfProductPicLocalCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicLocalCount");
        final int _columnIndexOfProductPicOnlineCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productPicOnlineCount");
        final int _columnIndexOfGenStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genStatus");
        final int _columnIndexOfGeneratePreviewFilesUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generatePreviewFilesUrl");
        final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfTemplateHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateHitopId");
        final int _columnIndexOfGenResSubtype = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genResSubtype");
        final int _columnIndexOfHomeWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "homeWallpaperFileType");
        final int _columnIndexOfUnlockWallpaperFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlockWallpaperFileType");
        final int _columnIndexOfSpareStrOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrOne");
        final int _columnIndexOfSpareStrTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareStrTwo");
        final int _columnIndexOfSpareNumOne = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumOne");
        final int _columnIndexOfSpareNumTwo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spareNumTwo");
        final TemplateTheme _result;
        // A single step, so at most one row is mapped even when the productId appears under
        // several types.
        if (_stmt.step()) {
          final String _tmpTaskId;
          if (_stmt.isNull(_columnIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = _stmt.getText(_columnIndexOfTaskId);
          }
          final int _tmpTemplateType;
          _tmpTemplateType = (int) (_stmt.getLong(_columnIndexOfTemplateType));
          final int _tmpTemplateResType;
          _tmpTemplateResType = (int) (_stmt.getLong(_columnIndexOfTemplateResType));
          final String _tmpTemplateResId;
          if (_stmt.isNull(_columnIndexOfTemplateResId)) {
            _tmpTemplateResId = null;
          } else {
            _tmpTemplateResId = _stmt.getText(_columnIndexOfTemplateResId);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpTemplateTitle;
          if (_stmt.isNull(_columnIndexOfTemplateTitle)) {
            _tmpTemplateTitle = null;
          } else {
            _tmpTemplateTitle = _stmt.getText(_columnIndexOfTemplateTitle);
          }
          final String _tmpTemplateBriefInfo;
          if (_stmt.isNull(_columnIndexOfTemplateBriefInfo)) {
            _tmpTemplateBriefInfo = null;
          } else {
            _tmpTemplateBriefInfo = _stmt.getText(_columnIndexOfTemplateBriefInfo);
          }
          final String _tmpProductBriefInfo;
          if (_stmt.isNull(_columnIndexOfProductBriefInfo)) {
            _tmpProductBriefInfo = null;
          } else {
            _tmpProductBriefInfo = _stmt.getText(_columnIndexOfProductBriefInfo);
          }
          final String _tmpPackagePath;
          if (_stmt.isNull(_columnIndexOfPackagePath)) {
            _tmpPackagePath = null;
          } else {
            _tmpPackagePath = _stmt.getText(_columnIndexOfPackagePath);
          }
          final String _tmpAllAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfAllAIWallpaperNameArray)) {
            _tmpAllAIWallpaperNameArray = null;
          } else {
            _tmpAllAIWallpaperNameArray = _stmt.getText(_columnIndexOfAllAIWallpaperNameArray);
          }
          final String _tmpDeleteAIWallpaperNameArray;
          if (_stmt.isNull(_columnIndexOfDeleteAIWallpaperNameArray)) {
            _tmpDeleteAIWallpaperNameArray = null;
          } else {
            _tmpDeleteAIWallpaperNameArray = _stmt.getText(_columnIndexOfDeleteAIWallpaperNameArray);
          }
          final String _tmpHomeWallpaperName;
          if (_stmt.isNull(_columnIndexOfHomeWallpaperName)) {
            _tmpHomeWallpaperName = null;
          } else {
            _tmpHomeWallpaperName = _stmt.getText(_columnIndexOfHomeWallpaperName);
          }
          final String _tmpUnlockWallpaperName;
          if (_stmt.isNull(_columnIndexOfUnlockWallpaperName)) {
            _tmpUnlockWallpaperName = null;
          } else {
            _tmpUnlockWallpaperName = _stmt.getText(_columnIndexOfUnlockWallpaperName);
          }
          final int _tmpProductPicLocalCount;
          _tmpProductPicLocalCount = (int) (_stmt.getLong(_columnIndexOfProductPicLocalCount));
          final int _tmpProductPicOnlineCount;
          _tmpProductPicOnlineCount = (int) (_stmt.getLong(_columnIndexOfProductPicOnlineCount));
          final int _tmpGenStatus;
          _tmpGenStatus = (int) (_stmt.getLong(_columnIndexOfGenStatus));
          final String _tmpGeneratePreviewFilesUrl;
          if (_stmt.isNull(_columnIndexOfGeneratePreviewFilesUrl)) {
            _tmpGeneratePreviewFilesUrl = null;
          } else {
            _tmpGeneratePreviewFilesUrl = _stmt.getText(_columnIndexOfGeneratePreviewFilesUrl);
          }
          final int _tmpTimeStamp;
          _tmpTimeStamp = (int) (_stmt.getLong(_columnIndexOfTimeStamp));
          final String _tmpTemplateHitopId;
          if (_stmt.isNull(_columnIndexOfTemplateHitopId)) {
            _tmpTemplateHitopId = null;
          } else {
            _tmpTemplateHitopId = _stmt.getText(_columnIndexOfTemplateHitopId);
          }
          final int _tmpGenResSubtype;
          _tmpGenResSubtype = (int) (_stmt.getLong(_columnIndexOfGenResSubtype));
          final int _tmpHomeWallpaperFileType;
          _tmpHomeWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfHomeWallpaperFileType));
          final int _tmpUnlockWallpaperFileType;
          _tmpUnlockWallpaperFileType = (int) (_stmt.getLong(_columnIndexOfUnlockWallpaperFileType));
          final String _tmpSpareStrOne;
          if (_stmt.isNull(_columnIndexOfSpareStrOne)) {
            _tmpSpareStrOne = null;
          } else {
            _tmpSpareStrOne = _stmt.getText(_columnIndexOfSpareStrOne);
          }
          final String _tmpSpareStrTwo;
          if (_stmt.isNull(_columnIndexOfSpareStrTwo)) {
            _tmpSpareStrTwo = null;
          } else {
            _tmpSpareStrTwo = _stmt.getText(_columnIndexOfSpareStrTwo);
          }
          final int _tmpSpareNumOne;
          _tmpSpareNumOne = (int) (_stmt.getLong(_columnIndexOfSpareNumOne));
          final int _tmpSpareNumTwo;
          _tmpSpareNumTwo = (int) (_stmt.getLong(_columnIndexOfSpareNumTwo));
          _result = new TemplateTheme(_tmpTaskId,_tmpTemplateType,_tmpTemplateResType,_tmpTemplateResId,_tmpProductId,_tmpTemplateTitle,_tmpTemplateBriefInfo,_tmpProductBriefInfo,_tmpPackagePath,_tmpAllAIWallpaperNameArray,_tmpDeleteAIWallpaperNameArray,_tmpHomeWallpaperName,_tmpUnlockWallpaperName,_tmpProductPicLocalCount,_tmpProductPicOnlineCount,_tmpGenStatus,_tmpGeneratePreviewFilesUrl,_tmpTimeStamp,_tmpTemplateHitopId,_tmpGenResSubtype,_tmpHomeWallpaperFileType,_tmpUnlockWallpaperFileType,_tmpSpareStrOne,_tmpSpareStrTwo,_tmpSpareNumOne,_tmpSpareNumTwo);
        } else {
          _result = null;
        }
        // Handed back through performBlocking to the caller, null included.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking count of rows whose productPicLocalCount is below productPicOnlineCount and whose
  // spareStrOne equals the argument, returned as a primitive int. Each call runs the query once on
  // the calling thread and returns that moment's count.
  @Override
  public int observeLocalLessThanOnlineCount(final String timeStamp) {
    // Same SQL as queryOnlineCount. The two differ only in being blocking and in turning a null
    // value into 0.
    final String _sql = "SELECT COUNT(*) FROM TemplateTheme WHERE productPicLocalCount < productPicOnlineCount AND spareStrOne = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The timeStamp argument is bound to spareStrOne, the only placeholder. A null binds NULL,
        // no row matches, and the count is 0.
        if (timeStamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, timeStamp);
        }
        final int _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          // Unboxing a null Integer into the int result would throw, so null is mapped to 0 first.
          if (_tmp == null) {
            _result = 0;
          } else {
            _result = _tmp;
          }
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        // The statement is closed even if reading the count throws.
        _stmt.close();
      }
    });
  }

  // Lists the type converter classes this DAO depends on. The list is empty because every column
  // is bound and read directly as text or integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
