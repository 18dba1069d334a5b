/*
 * Persists and reads rows of the sprite_theme_entity table through Room connections. Each public
 * DAO method wraps one of the static InConnection helpers in a lambda and hands it to DBUtil,
 * which supplies the SQLiteConnection. Each helper prepares a statement, binds the int id as a
 * long, then reads or executes, and closes the statement in a finally block. Writes go through the
 * shared insertAdapter. The two queries map rows the same way and differ only in the column their
 * WHERE clause filters on.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.SpriteThemeDao;
import com.hihonor.android.arch.room.mate.SpriteThemeEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SpriteThemeDaoImpl implements SpriteThemeDao {
    /**
     * Room database that every DBUtil call in this class runs against.
     */
    private final RoomDatabase database;
    /**
     * Created once per DAO and reused by insertOrUpdateInConnection for every insert.
     */
    private final EntityInsertAdapter<SpriteThemeEntity> insertAdapter;

    public SpriteThemeDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SpriteThemeInsertAdapter();
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Filters on spriteHitopId, not themeHitopId. Returns the first matching row mapped to an
     * entity, or null when no row matches.
     */
    public static SpriteThemeEntity querySpriteByIdInConnection(final int spriteId, final SQLiteConnection connection) {
        final SQLiteStatement prepare = connection.prepare("SELECT * FROM sprite_theme_entity WHERE spriteHitopId = ?");
        // Widened to long because SQLiteStatement binds integers only through bindLong. Parameter
        // index 1 is the single placeholder in the query.
        final long id = spriteId;
        SpriteThemeEntity spriteThemeEntity;
        try {
            prepare.bindLong(1, id);
            // Column indexes are looked up by name before stepping, so the mapping does not depend
            // on the column order of SELECT *. A missing column throws before any row is read.
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "themeHitopId");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spriteHitopId");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spriteCacheFileName");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spriteDownloadUrl");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "previewPendantUrl");
            final int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "previewFrameUrl");
            final int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "homeDeepLink");
            // step() is called only once, so if several rows share the spriteHitopId, only the
            // first one is returned.
            if (prepare.step()) {
                // The column is read as a 64-bit integer and narrowed to int. A stored value above
                // Integer.MAX_VALUE wraps around; for example, 2147483648 becomes -2147483648.
                final int themeHitopId = (int)prepare.getLong(columnIndexOrThrow);
                Integer value;
                // spriteHitopId is nullable, so a SQL NULL stays null instead of being read as 0
                // by getLong. The five text columns below follow the same rule.
                if (prepare.isNull(columnIndexOrThrow2)) {
                    value = null;
                }
                else {
                    value = (int)prepare.getLong(columnIndexOrThrow2);
                }
                String text;
                if (prepare.isNull(columnIndexOrThrow3)) {
                    text = null;
                }
                else {
                    text = prepare.getText(columnIndexOrThrow3);
                }
                String text2;
                if (prepare.isNull(columnIndexOrThrow4)) {
                    text2 = null;
                }
                else {
                    text2 = prepare.getText(columnIndexOrThrow4);
                }
                String text3;
                if (prepare.isNull(columnIndexOrThrow5)) {
                    text3 = null;
                }
                else {
                    text3 = prepare.getText(columnIndexOrThrow5);
                }
                String text4;
                if (prepare.isNull(columnIndexOrThrow6)) {
                    text4 = null;
                }
                else {
                    text4 = prepare.getText(columnIndexOrThrow6);
                }
                String text5;
                if (prepare.isNull(columnIndexOrThrow7)) {
                    text5 = null;
                }
                else {
                    text5 = prepare.getText(columnIndexOrThrow7);
                }
                // Arguments are passed as themeHitopId, then spriteHitopId, then the five text
                // columns in the order their indexes were resolved.
                spriteThemeEntity = new SpriteThemeEntity(themeHitopId, value, text, text2, text3, text4, text5);
            }
            else {
                spriteThemeEntity = null;
            }
            return spriteThemeEntity;
        }
        finally {
            // Runs on every exit path, including an exception from getColumnIndexOrThrow, so the
            // prepared statement is always released.
            prepare.close();
        }
    }

    /**
     * Returns Unit so it fits the Function1 block that performSuspending expects. The adapter
     * prepares the INSERT OR REPLACE statement and binds the entity.
     */
    public static Unit insertOrUpdateInConnection(final SpriteThemeDaoImpl spriteThemeDaoImpl, final SpriteThemeEntity spriteThemeEntity, final SQLiteConnection connection) {
        spriteThemeDaoImpl.insertAdapter.insert(connection, spriteThemeEntity);
        return Unit.INSTANCE;
    }

    /**
     * Uses the same row mapping as querySpriteByIdInConnection but filters on themeHitopId.
     * Returns null when nothing matches.
     */
    public static SpriteThemeEntity queryByHitopIdInConnection(final int hitopId, final SQLiteConnection connection) {
        final SQLiteStatement prepare = connection.prepare("SELECT * FROM sprite_theme_entity WHERE themeHitopId = ?");
        final long id = hitopId;
        SpriteThemeEntity spriteThemeEntity;
        try {
            prepare.bindLong(1, id);
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "themeHitopId");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spriteHitopId");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spriteCacheFileName");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "spriteDownloadUrl");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "previewPendantUrl");
            final int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "previewFrameUrl");
            final int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "homeDeepLink");
            if (prepare.step()) {
                final int themeHitopId = (int)prepare.getLong(columnIndexOrThrow);
                Integer value;
                if (prepare.isNull(columnIndexOrThrow2)) {
                    value = null;
                }
                else {
                    value = (int)prepare.getLong(columnIndexOrThrow2);
                }
                String text;
                if (prepare.isNull(columnIndexOrThrow3)) {
                    text = null;
                }
                else {
                    text = prepare.getText(columnIndexOrThrow3);
                }
                String text2;
                if (prepare.isNull(columnIndexOrThrow4)) {
                    text2 = null;
                }
                else {
                    text2 = prepare.getText(columnIndexOrThrow4);
                }
                String text3;
                if (prepare.isNull(columnIndexOrThrow5)) {
                    text3 = null;
                }
                else {
                    text3 = prepare.getText(columnIndexOrThrow5);
                }
                String text4;
                if (prepare.isNull(columnIndexOrThrow6)) {
                    text4 = null;
                }
                else {
                    text4 = prepare.getText(columnIndexOrThrow6);
                }
                String text5;
                if (prepare.isNull(columnIndexOrThrow7)) {
                    text5 = null;
                }
                else {
                    text5 = prepare.getText(columnIndexOrThrow7);
                }
                spriteThemeEntity = new SpriteThemeEntity(themeHitopId, value, text, text2, text3, text4, text5);
            }
            else {
                spriteThemeEntity = null;
            }
            return spriteThemeEntity;
        }
        finally {
            prepare.close();
        }
    }

    public static Integer syncDeleteByHitopIdInConnection(final int hitopId, final SQLiteConnection connection) {
        final SQLiteStatement prepare = connection.prepare("DELETE FROM sprite_theme_entity WHERE themeHitopId = ?");
        final long id = hitopId;
        try {
            prepare.bindLong(1, id);
            // The DELETE runs on this single step, and no rows are read back.
            prepare.step();
            // Read on the same connection straight after the DELETE, so the count reflects that
            // statement. For example, it is 0 when no row had that themeHitopId.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        }
        finally {
            prepare.close();
        }
    }

    @Override
    public Object insertOrUpdate(final SpriteThemeEntity spriteThemeEntity, final Continuation<? super Unit> continuation) {
        // Dereferences the entity, so a null argument fails here with a NullPointerException
        // before any database work is scheduled.
        spriteThemeEntity.getClass();
        // Passes read-only false and in-transaction true, so the insert runs inside a write
        // transaction on a connection that DBUtil obtains.
        return DBUtil.performSuspending(this.database, false, true, (Function1<SQLiteConnection, Unit>) connection -> insertOrUpdateInConnection(this, spriteThemeEntity, connection), continuation);
    }

    @Override
    public Object queryByHitopId(final int hitopId, final Continuation<? super SpriteThemeEntity> continuation) {
        // Uses a read-only connection without a transaction. The result, or null, is delivered
        // through the continuation.
        return DBUtil.performSuspending(this.database, true, false, (Function1<SQLiteConnection, SpriteThemeEntity>) connection -> queryByHitopIdInConnection(hitopId, connection), continuation);
    }

    @Override
    public Object queryBySpriteId(final int spriteId, final Continuation<? super SpriteThemeEntity> continuation) {
        return DBUtil.performSuspending(this.database, true, false, (Function1<SQLiteConnection, SpriteThemeEntity>) connection -> querySpriteByIdInConnection(spriteId, connection), continuation);
    }

    @Override
    public int syncDeleteByHitopId(final int hitopId) {
        // Blocks the calling thread until the delete finishes inside a write transaction, then
        // unboxes the Integer row count to int.
        return (int)DBUtil.performBlocking(this.database, false, true, (Function1<SQLiteConnection, Integer>) connection -> syncDeleteByHitopIdInConnection(hitopId, connection));
    }
}
