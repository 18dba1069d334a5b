/*
 * Room data access for the res_use_info table, where a row holds a user id, a hitop id, a resource
 * control type and a hitopIdList object stored as text by ResObjConverter. Every method runs its
 * SQL inside DBUtil.performSuspending as a Kotlin suspend call and returns what that call returns.
 * Saves go through an upsert adapter that tries an INSERT and falls back to an UPDATE keyed by
 * userId and resControlType. The two reads map at most one row back to a ResUseInfo through the
 * same converter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.ResUseInfoDao;
import com.hihonor.android.arch.room.mate.ResObj;
import com.hihonor.android.arch.room.mate.ResObjConverter;
import com.hihonor.android.arch.room.mate.ResUseInfo;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResUseInfoDaoImpl implements ResUseInfoDao {
  // Database that lends a connection to each performSuspending block; no method here keeps a
  // connection after its block ends.
  private final RoomDatabase __db;

  // Pairs the insert and update adapters built in the constructor; upsert runs the INSERT first
  // and uses the UPDATE only when the insert fails on a unique-key conflict.
  private final EntityUpsertAdapter<ResUseInfo> __upsertAdapterOfResUseInfo;

  // One converter instance serves both directions: ResObj to text when binding and text to ResObj
  // when reading rows.
  private final ResObjConverter converter = new ResObjConverter();

  public ResUseInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 4 follow the column order in the INSERT, and each nullable getter binds
    // either its text or SQL NULL.
    this.__upsertAdapterOfResUseInfo = new EntityUpsertAdapter<ResUseInfo>(new EntityInsertAdapter<ResUseInfo>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final ResUseInfo entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        if (entity.getHitopId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHitopId());
        }
        if (entity.getResControlType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getResControlType());
        }
        // hitopIdList is serialized before binding; if the converter yields null the column is
        // written as NULL.
        final String _tmp = converter.toString(entity.getHitopIdList());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `res_use_info` (`userId`,`hitopId`,`resControlType`,`hitopIdList`) VALUES (?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<ResUseInfo>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final ResUseInfo entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        if (entity.getHitopId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHitopId());
        }
        if (entity.getResControlType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getResControlType());
        }
        final String _tmp = converter.toString(entity.getHitopIdList());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        // Placeholders 5 and 6 repeat the entity's own userId and resControlType for the WHERE
        // clause, so the update overwrites the row with the same key pair and hitopId plays no
        // part in matching.
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUserId());
        }
        if (entity.getResControlType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getResControlType());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `res_use_info` SET `userId` = ?,`hitopId` = ?,`resControlType` = ?,`hitopIdList` = ? WHERE `userId` = ? AND `resControlType` = ?";
      }
    });
  }

  @Override
  public Object insertResUseInfo(final ResUseInfo resUseInfo,
      final Continuation<? super Unit> $completion) {
    // The flags ask for a writable connection inside a transaction; the block returns Unit because
    // the suspend function has no result.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      ResUseInfoDaoImpl.this.__upsertAdapterOfResUseInfo.upsert(_connection, resUseInfo);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteByKeys(final String userId, final String resurceName,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Both keys must match; a null argument is bound as NULL, and since a comparison with NULL
      // is never true, no row is deleted in that case.
      final String _sql = "DELETE FROM res_use_info WHERE userId = ? AND resControlType = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        if (resurceName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, resurceName);
        }
        // One step runs the DELETE; it returns no rows, so nothing is read afterwards.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateThemeHitopId(final String userId, final String hitopId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Only the theme.hitopId key inside the stored JSON text changes, not the hitopId column,
      // and it changes in every row of the user across all control types. A NULL hitopIdList stays
      // NULL, and text that is not valid JSON makes SQLite raise an error.
      final String _sql = "\n" +
          "        UPDATE res_use_info\n" +
          "        SET hitopIdList = json_set(hitopIdList, '$.theme.hitopId',?)\n" +
          "        WHERE userId = ?\n" +
          "    ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding follows the SQL rather than the method signature: hitopId fills placeholder 1
        // and userId fills placeholder 2.
        int _argIndex = 1;
        if (hitopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, hitopId);
        }
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getResByUid(final String userId,
      final Continuation<? super ResUseInfo> $completion) {
    // LIMIT 1 returns a single row even when the user has rows for several control types; without
    // ORDER BY, which row comes back is up to SQLite.
    final String _sql = "SELECT * FROM res_use_info WHERE userId = ? LIMIT 1";
    // The flags ask for a read-only connection without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // Columns are looked up by name because SELECT * fixes no order the code relies on; a
        // missing column throws before any row is read.
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hitopId");
        final int _columnIndexOfResControlType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resControlType");
        final int _columnIndexOfHitopIdList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hitopIdList");
        final ResUseInfo _result;
        // When no row matches, the result is null, and the suspend caller receives a null
        // ResUseInfo.
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpHitopId;
          if (_stmt.isNull(_columnIndexOfHitopId)) {
            _tmpHitopId = null;
          } else {
            _tmpHitopId = _stmt.getText(_columnIndexOfHitopId);
          }
          final String _tmpResControlType;
          if (_stmt.isNull(_columnIndexOfResControlType)) {
            _tmpResControlType = null;
          } else {
            _tmpResControlType = _stmt.getText(_columnIndexOfResControlType);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfHitopIdList)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfHitopIdList);
          }
          // The converter receives the raw column text, which may be null, and builds the ResObj
          // stored on the entity.
          final ResObj _tmpHitopIdList = converter.fromString(_tmp);
          _result = new ResUseInfo(_tmpUserId,_tmpHitopId,_tmpResControlType,_tmpHitopIdList);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getResByControlType(final String userId, final String resurceName,
      final Continuation<? super ResUseInfo> $completion) {
    // Only the first row returned by step is mapped; any further matching rows are ignored.
    final String _sql = "SELECT * FROM res_use_info WHERE userId = ? AND resControlType = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        if (resurceName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, resurceName);
        }
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfHitopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hitopId");
        final int _columnIndexOfResControlType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resControlType");
        final int _columnIndexOfHitopIdList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hitopIdList");
        final ResUseInfo _result;
        // For example, with rows for user u and types a and b, a query for u and b reads only the
        // b row, while a query for u and c returns null.
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpHitopId;
          if (_stmt.isNull(_columnIndexOfHitopId)) {
            _tmpHitopId = null;
          } else {
            _tmpHitopId = _stmt.getText(_columnIndexOfHitopId);
          }
          final String _tmpResControlType;
          if (_stmt.isNull(_columnIndexOfResControlType)) {
            _tmpResControlType = null;
          } else {
            _tmpResControlType = _stmt.getText(_columnIndexOfResControlType);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfHitopIdList)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfHitopIdList);
          }
          final ResObj _tmpHitopIdList = converter.fromString(_tmp);
          _result = new ResUseInfo(_tmpUserId,_tmpHitopId,_tmpResControlType,_tmpHitopIdList);
        } else {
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
    // The converter is created by this class itself, so nothing needs to be supplied from outside
    // and the list is empty.
    return Collections.emptyList();
  }
}
