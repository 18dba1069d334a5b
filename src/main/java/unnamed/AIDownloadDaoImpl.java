/*
 * Stores and reads AIDownloadProgress rows in the ai_download_progress table through Room. Each
 * overridden DAO method hands a callback to Room's DBUtil or FlowUtil, which supplies a
 * SQLiteConnection. The callback calls a static run helper, which forwards to a private body that
 * prepares, binds, steps and closes a statement. Writes go through the shared insert adapter,
 * which turns the three maps into text with the shared MapConverters instance; reads turn that
 * text back with the same instance. The three read bodies run the same single-row lookup by
 * productId.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.AIDownloadDao;
import com.hihonor.android.arch.room.mate.AIDownloadProgress;
import com.hihonor.android.arch.room.mate.MapConverters;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class AIDownloadDaoImpl implements AIDownloadDao {

    /**
     * Room database that every DBUtil and FlowUtil call runs against; the body methods never touch
     * it and only use the connection they are handed.
     */
    private final RoomDatabase database;

    /**
     * Binds one AIDownloadProgress to the five placeholders of createQuery, by position:
     * productId, downloadType, then the pending, success and failed maps as text. Reordering the
     * binds or the column list in the SQL would write values into the wrong columns.
     */
    private final EntityInsertAdapter<AIDownloadProgress> __insertAdapterOfAIDownloadProgress = new EntityInsertAdapter<AIDownloadProgress>() {
        @Override // androidx.room.EntityInsertAdapter
        protected final void bind(@NonNull SQLiteStatement sQLiteStatement, @NonNull AIDownloadProgress aIDownloadProgress) {
            AIDownloadProgress aIDownloadProgress2 = aIDownloadProgress;
            // A null productId is bound as SQL NULL rather than passed to bindText.
            if (aIDownloadProgress2.getProductId() == null) {
                sQLiteStatement.bindNull(1);
            } else {
                sQLiteStatement.bindText(1, aIDownloadProgress2.getProductId());
            }
            sQLiteStatement.bindLong(2, aIDownloadProgress2.getDownloadType());
            // Each map is stored as the text fromMap returns. If that text is null the column gets
            // NULL, and on read a NULL column is passed to toMap as null.
            String pendingMapText = AIDownloadDaoImpl.this.converters.fromMap(aIDownloadProgress2.getPendingMap());
            if (pendingMapText == null) {
                sQLiteStatement.bindNull(3);
            } else {
                sQLiteStatement.bindText(3, pendingMapText);
            }
            String successMapText = AIDownloadDaoImpl.this.converters.fromMap(aIDownloadProgress2.getSuccessMap());
            if (successMapText == null) {
                sQLiteStatement.bindNull(4);
            } else {
                sQLiteStatement.bindText(4, successMapText);
            }
            String failedMapText = AIDownloadDaoImpl.this.converters.fromMap(aIDownloadProgress2.getFailedMap());
            if (failedMapText == null) {
                sQLiteStatement.bindNull(5);
            } else {
                sQLiteStatement.bindText(5, failedMapText);
            }
        }

        @Override // androidx.room.EntityInsertAdapter
        @NonNull
        protected final String createQuery() {
            // OR REPLACE means inserting a row that conflicts on a unique or primary key deletes
            // the old row and writes this one. That is why one call serves as both insert and
            // update.
            return "INSERT OR REPLACE INTO `ai_download_progress` (`productId`,`downloadType`,`pendingMap`,`successMap`,`failedMap`) VALUES (?,?,?,?,?)";
        }
    };

    /**
     * This field is declared after the adapter, but the adapter only reads it inside bind. bind
     * runs after construction has finished, so the field is already set by then.
     */
    private final MapConverters converters = new MapConverters();

    public AIDownloadDaoImpl(@NonNull RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    /**
     * These static helpers are what the Function1 callbacks call. Each one only forwards the
     * connection and arguments to the matching private body on the given instance.
     */
    public static AIDownloadProgress runGetTask(AIDownloadDaoImpl aIDownloadDaoImpl, String productId, SQLiteConnection sQLiteConnection) {
        return aIDownloadDaoImpl.getTaskBody(productId, sQLiteConnection);
    }

    public static AIDownloadProgress runGetTaskAsync(AIDownloadDaoImpl aIDownloadDaoImpl, String productId, SQLiteConnection sQLiteConnection) {
        return aIDownloadDaoImpl.getTaskAsyncBody(productId, sQLiteConnection);
    }

    public static Unit runInsertOrUpdate(AIDownloadDaoImpl aIDownloadDaoImpl, AIDownloadProgress aIDownloadProgress, SQLiteConnection sQLiteConnection) {
        return aIDownloadDaoImpl.insertOrUpdateBody(aIDownloadProgress, sQLiteConnection);
    }

    public static AIDownloadProgress runObserveTask(AIDownloadDaoImpl aIDownloadDaoImpl, String productId, SQLiteConnection sQLiteConnection) {
        return aIDownloadDaoImpl.observeTaskBody(productId, sQLiteConnection);
    }

    /**
     * Static because deleteBody uses neither the converters nor the adapter.
     */
    public static Integer runDelete(String productId, SQLiteConnection sQLiteConnection) {
        return deleteBody(productId, sQLiteConnection);
    }

    /**
     * Returns an empty list because the only converter used, MapConverters, is created inside this
     * class.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the first row whose productId equals the argument, or null if there is none.
     * Example: after inserting "p1" with downloadType 2, a lookup of "p1" yields a progress with
     * downloadType 2 and the three maps rebuilt by toMap.
     */
    private AIDownloadProgress getTaskAsyncBody(String productId, SQLiteConnection sQLiteConnection) {
        String failedMapText;
        MapConverters mapConverters = this.converters;
        SQLiteStatement prepare = sQLiteConnection.prepare("SELECT * FROM ai_download_progress WHERE productId = ? LIMIT 1");
        try {
            // With null, the WHERE clause becomes productId = NULL. In SQL that comparison is
            // never true, so the query finds no row and the method returns null.
            if (productId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, productId);
            }
            // Column positions are looked up by name in the SELECT * result. If a column is
            // missing, the lookup throws before any row is read.
            int productIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "productId");
            int downloadTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "downloadType");
            int pendingMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pendingMap");
            int successMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "successMap");
            int failedMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "failedMap");
            AIDownloadProgress aIDownloadProgress = null;
            // step returns false when no row matched, which leaves aIDownloadProgress null. LIMIT
            // 1 means at most one row is ever read.
            if (prepare.step()) {
                String text = prepare.isNull(productIdColumn) ? null : prepare.getText(productIdColumn);
                // The column is read as a long and narrowed to int. Values outside the int range
                // keep only their low 32 bits.
                int downloadType = (int) prepare.getLong(downloadTypeColumn);
                // The ternary passes null to toMap for a NULL column instead of calling getText on
                // it.
                Map<String, String> pendingMap = mapConverters.toMap(prepare.isNull(pendingMapColumn) ? null : prepare.getText(pendingMapColumn));
                Map<String, String> successMap = mapConverters.toMap(prepare.isNull(successMapColumn) ? null : prepare.getText(successMapColumn));
                if (prepare.isNull(failedMapColumn)) {
                    failedMapText = null;
                } else {
                    failedMapText = prepare.getText(failedMapColumn);
                }
                aIDownloadProgress = new AIDownloadProgress(text, downloadType, pendingMap, successMap, mapConverters.toMap(failedMapText));
            }
            return aIDownloadProgress;
        } finally {
            // The statement is closed in finally, so it is released even when a column lookup or a
            // converter throws.
            prepare.close();
        }
    }

    /**
     * Returns Unit so the call can be used as the result of a Kotlin suspend function.
     */
    private Unit insertOrUpdateBody(AIDownloadProgress aIDownloadProgress, SQLiteConnection sQLiteConnection) {
        this.__insertAdapterOfAIDownloadProgress.insert(sQLiteConnection, aIDownloadProgress);
        return Unit.INSTANCE;
    }

    /**
     * Same lookup as getTaskAsyncBody. FlowUtil runs it again each time it re-queries, so every
     * emission is a fresh read.
     */
    private AIDownloadProgress observeTaskBody(String productId, SQLiteConnection sQLiteConnection) {
        String failedMapText;
        MapConverters mapConverters = this.converters;
        SQLiteStatement prepare = sQLiteConnection.prepare("SELECT * FROM ai_download_progress WHERE productId = ? LIMIT 1");
        try {
            if (productId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, productId);
            }
            int productIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "productId");
            int downloadTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "downloadType");
            int pendingMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pendingMap");
            int successMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "successMap");
            int failedMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "failedMap");
            AIDownloadProgress aIDownloadProgress = null;
            if (prepare.step()) {
                String text = prepare.isNull(productIdColumn) ? null : prepare.getText(productIdColumn);
                int downloadType = (int) prepare.getLong(downloadTypeColumn);
                Map<String, String> pendingMap = mapConverters.toMap(prepare.isNull(pendingMapColumn) ? null : prepare.getText(pendingMapColumn));
                Map<String, String> successMap = mapConverters.toMap(prepare.isNull(successMapColumn) ? null : prepare.getText(successMapColumn));
                if (prepare.isNull(failedMapColumn)) {
                    failedMapText = null;
                } else {
                    failedMapText = prepare.getText(failedMapColumn);
                }
                aIDownloadProgress = new AIDownloadProgress(text, downloadType, pendingMap, successMap, mapConverters.toMap(failedMapText));
            }
            return aIDownloadProgress;
        } finally {
            prepare.close();
        }
    }

    private static Integer deleteBody(String productId, SQLiteConnection sQLiteConnection) {
        // Deletes every row whose productId matches. Binding null deletes nothing, for the same
        // NULL-comparison reason as in the reads.
        SQLiteStatement prepare = sQLiteConnection.prepare("DELETE FROM ai_download_progress WHERE productId = ?");
        try {
            if (productId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, productId);
            }
            prepare.step();
            // Returns the number of rows changed by the statement that just ran on this
            // connection. For example, it is 1 when a matching row was deleted and 0 when none
            // matched.
            return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(sQLiteConnection));
        } finally {
            prepare.close();
        }
    }

    /**
     * Same lookup again; this one backs the suspending getTask.
     */
    private AIDownloadProgress getTaskBody(String productId, SQLiteConnection sQLiteConnection) {
        String failedMapText;
        MapConverters mapConverters = this.converters;
        SQLiteStatement prepare = sQLiteConnection.prepare("SELECT * FROM ai_download_progress WHERE productId = ? LIMIT 1");
        try {
            if (productId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, productId);
            }
            int productIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "productId");
            int downloadTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "downloadType");
            int pendingMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "pendingMap");
            int successMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "successMap");
            int failedMapColumn = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "failedMap");
            AIDownloadProgress aIDownloadProgress = null;
            if (prepare.step()) {
                String text = prepare.isNull(productIdColumn) ? null : prepare.getText(productIdColumn);
                int downloadType = (int) prepare.getLong(downloadTypeColumn);
                Map<String, String> pendingMap = mapConverters.toMap(prepare.isNull(pendingMapColumn) ? null : prepare.getText(pendingMapColumn));
                Map<String, String> successMap = mapConverters.toMap(prepare.isNull(successMapColumn) ? null : prepare.getText(successMapColumn));
                if (prepare.isNull(failedMapColumn)) {
                    failedMapText = null;
                } else {
                    failedMapText = prepare.getText(failedMapColumn);
                }
                aIDownloadProgress = new AIDownloadProgress(text, downloadType, pendingMap, successMap, mapConverters.toMap(failedMapText));
            }
            return aIDownloadProgress;
        } finally {
            prepare.close();
        }
    }

    @Override // com.hihonor.android.arch.room.dao.AIDownloadDao
    public Object delete(final String productId, Continuation<? super Integer> continuation) {
        // The flags request a write connection inside a transaction, so the delete and its
        // changed-row count are read in the same unit of work.
        return DBUtil.performSuspending(this.database, false, true, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                Integer result;
                result = AIDownloadDaoImpl.runDelete(productId, (SQLiteConnection) connection);
                return result;
            }
        }, continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.AIDownloadDao
    public Object getTask(final String productId, Continuation<? super AIDownloadProgress> continuation) {
        // The flags request a read-only connection with no transaction, matching a single SELECT.
        return DBUtil.performSuspending(this.database, true, false, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                AIDownloadProgress result;
                result = AIDownloadDaoImpl.runGetTask(AIDownloadDaoImpl.this, productId, (SQLiteConnection) connection);
                return result;
            }
        }, continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.AIDownloadDao
    public AIDownloadProgress getTaskAsync(final String productId) {
        // Runs on the calling thread through performBlocking and returns the row, or null,
        // directly. Despite its name, it does not suspend and does not return a Flow.
        return (AIDownloadProgress) DBUtil.performBlocking(this.database, true, false, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                AIDownloadProgress result;
                result = AIDownloadDaoImpl.runGetTaskAsync(AIDownloadDaoImpl.this, productId, (SQLiteConnection) connection);
                return result;
            }
        });
    }

    @Override // com.hihonor.android.arch.room.dao.AIDownloadDao
    public Object insertOrUpdate(final AIDownloadProgress aIDownloadProgress, Continuation<? super Unit> continuation) {
        // Uses a write connection in a transaction, like delete.
        return DBUtil.performSuspending(this.database, false, true, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                Unit result;
                result = AIDownloadDaoImpl.runInsertOrUpdate(AIDownloadDaoImpl.this, aIDownloadProgress, (SQLiteConnection) connection);
                return result;
            }
        }, continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.AIDownloadDao
    public Flow<AIDownloadProgress> observeTask(final String productId) {
        // Returns a Flow that runs the lookup and, because the table name is passed, runs it again
        // when Room reports ai_download_progress as changed. Each emission is the current row for
        // productId, or null.
        return FlowUtil.createFlow(this.database, false, new String[]{"ai_download_progress"}, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                AIDownloadProgress result;
                result = AIDownloadDaoImpl.runObserveTask(AIDownloadDaoImpl.this, productId, (SQLiteConnection) connection);
                return result;
            }
        });
    }
}
