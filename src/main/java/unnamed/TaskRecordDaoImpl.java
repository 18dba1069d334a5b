/*
 * Room data-access object for TaskRecord rows identified by user and type. Every public method
 * hands a block to DBUtil.performSuspending together with the RoomDatabase and a coroutine
 * Continuation. insert and delete run writable inside a transaction through the two entity
 * adapters, while the counts and lookups run read-only without one. The static lambda* methods are
 * the blocks those calls run. They reorder arguments and forward to private query methods that
 * prepare a statement, bind parameters, map each row to a TaskRecord and close the statement.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.TaskRecordDao;
import com.hihonor.android.arch.room.mate.TaskRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class TaskRecordDaoImpl implements TaskRecordDao {
    private final EntityDeleteOrUpdateAdapter<TaskRecord> __deleteAdapter;
    private final EntityInsertAdapter<TaskRecord> __insertAdapter;
    private final RoomDatabase __db;

    /**
     * Argument order (type, user) differs from the private helper's (user, type); the lambda in
     * countByExcludeIDAndType relies on this swap.
     */
    public static Integer lambdaCountByExcludeIDAndType(int type, String user, SQLiteConnection connection) {
        return __countByExcludeIDAndType_SQLiteConnection(user, type, connection);
    }

    public static List lambdaFindById(String user, SQLiteConnection connection) {
        return __findById(user, connection);
    }

    /**
     * Static entry so a block holding the DAO can reach the private insert helper; it returns Unit
     * because inserting yields no value.
     */
    public static Unit lambdaInsert(TaskRecordDaoImpl dao, TaskRecord taskRecord, SQLiteConnection connection) {
        return dao.__insertAdapter_TaskRecord(taskRecord, connection);
    }

    /**
     * Returns the adapter's count of deleted rows, which is 0 when no row matched.
     */
    public static Integer lambdaDelete(TaskRecordDaoImpl dao, TaskRecord taskRecord, SQLiteConnection connection) {
        return dao.__deleteAdapter_TaskRecord(taskRecord, connection);
    }

    /**
     * The blocks for getAll, findById and countById pass their inputs straight through without
     * reordering.
     */
    public static List lambdaGetAll(SQLiteConnection connection) {
        return __getAll(connection);
    }

    public static Integer lambdaCountById(String user, SQLiteConnection connection) {
        return __countById_SQLiteConnection(user, connection);
    }

    public static List lambdaFindByType(int type, SQLiteConnection connection) {
        return __findByType(type, connection);
    }

    /**
     * Empty because this DAO uses no type converters; every TaskRecord column is read as text or
     * as an integer.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Same swap as lambdaCountByExcludeIDAndType: takes type first and passes user first.
     */
    public static TaskRecord lambdaFindByIdAndType(int type, String user, SQLiteConnection connection) {
        return __findByIdAndType_SQLiteConnection(user, type, connection);
    }

    /**
     * Both adapters are built once here and reused for every insert and delete on this DAO.
     */
    public TaskRecordDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new TaskRecordInsertAdapter();
        this.__deleteAdapter = new TaskRecordDeleteAdapter();
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object insert(TaskRecord taskRecord, Continuation<? super Unit> continuation) {
        // Throws NullPointerException for a null record before any database work starts.
        taskRecord.getClass();
        // The flags false, true mean a writable connection inside a transaction, so a failing
        // insert rolls back. The Object return follows the Kotlin suspend convention: either the
        // result or a suspension marker.
        return DBUtil.performSuspending(this.__db, false, true, new TaskRecordAction(this, taskRecord, 1), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object delete(TaskRecord taskRecord, Continuation<? super Integer> continuation) {
        taskRecord.getClass();
        return DBUtil.performSuspending(this.__db, false, true, new TaskRecordAction(this, taskRecord, 0), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object countByExcludeIDAndType(String user, int type, Continuation<? super Integer> continuation) {
        // The flags true, false mean read-only and outside a transaction, as for every query
        // below.
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Integer>) (connection) -> lambdaCountByExcludeIDAndType(type, user, connection), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object countById(String user, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Integer>) (connection) -> lambdaCountById(user, connection), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object findById(String user, Continuation<? super List<TaskRecord>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, List<TaskRecord>>) (connection) -> lambdaFindById(user, connection), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object findByIdAndType(String user, int type, Continuation<? super TaskRecord> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, TaskRecord>) (connection) -> lambdaFindByIdAndType(type, user, connection), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object findByType(int type, Continuation<? super List<TaskRecord>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, List<TaskRecord>>) (connection) -> lambdaFindByType(type, connection), continuation);
    }

    @Override // com.hihonor.android.arch.room.dao.TaskRecordDao
    public Object getAll(Continuation<? super List<TaskRecord>> continuation) {
        // The block here is a MethodRefDispatcher object rather than a lambda, but the read-only,
        // no-transaction flags match the other queries.
        return DBUtil.performSuspending(this.__db, true, false, new MethodRefDispatcher(23), continuation);
    }

    private Unit __insertAdapter_TaskRecord(TaskRecord taskRecord, SQLiteConnection connection) {
        // The adapter's statement is INSERT OR REPLACE, so a record that conflicts with a stored
        // row replaces that row instead of failing.
        this.__insertAdapter.insert(connection, taskRecord);
        return Unit.INSTANCE;
    }

    private Integer __deleteAdapter_TaskRecord(TaskRecord taskRecord, SQLiteConnection connection) {
        // The adapter matches rows by the record's user and type only, so its other fields do not
        // affect which row is removed.
        return this.__deleteAdapter.handle(connection, taskRecord);
    }

    private static List<TaskRecord> __findByType(int type, SQLiteConnection connection) {
        String rowUser;
        // Not filtered by user: every row with a matching type is returned, in whatever order
        // SQLite yields them, since the query has no ORDER BY.
        SQLiteStatement statement = connection.prepare("SELECT * FROM TaskRecord WHERE type = ?");
        try {
            statement.bindLong(1, type);
            // Column positions are looked up by name, not fixed, so they survive a column reorder;
            // a missing column throws.
            int userIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int enableIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enable");
            int frequencyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            int ruleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rule");
            int timesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "times");
            int markIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mark");
            int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                if (statement.isNull(userIndex)) {
                    rowUser = null;
                } else {
                    rowUser = statement.getText(userIndex);
                }
                // enable is stored as an integer and any non-zero value reads as true, e.g. 2
                // gives true. type, frequency and times are narrowed from long to int, so a stored
                // 4294967297 reads back as 1, while mark and date keep the full long.
                list.add(new TaskRecord(rowUser, (int) statement.getLong(typeIndex), ((int) statement.getLong(enableIndex)) != 0, (int) statement.getLong(frequencyIndex), statement.isNull(ruleIndex) ? null : statement.getText(ruleIndex), (int) statement.getLong(timesIndex), statement.getLong(markIndex), statement.getLong(dateIndex)));
            }
            return list;
        } finally {
            // Runs whether the loop finishes or a read throws, so the prepared statement is
            // released either way.
            statement.close();
        }
    }

    private static List<TaskRecord> __findById(String user, SQLiteConnection connection) {
        String rowUser;
        SQLiteStatement statement = connection.prepare("SELECT * FROM TaskRecord WHERE user = ?");
        try {
            // A null user binds SQL NULL, and user = NULL is never true in SQL, so findById(null)
            // returns an empty list even when rows have a NULL user.
            if (user == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, user);
            }
            int userIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int enableIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enable");
            int frequencyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            int ruleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rule");
            int timesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "times");
            int markIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mark");
            int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            ArrayList list = new ArrayList();
            // With no matching rows the loop never runs and an empty list is returned, not null.
            while (statement.step()) {
                if (statement.isNull(userIndex)) {
                    rowUser = null;
                } else {
                    rowUser = statement.getText(userIndex);
                }
                list.add(new TaskRecord(rowUser, (int) statement.getLong(typeIndex), ((int) statement.getLong(enableIndex)) != 0, (int) statement.getLong(frequencyIndex), statement.isNull(ruleIndex) ? null : statement.getText(ruleIndex), (int) statement.getLong(timesIndex), statement.getLong(markIndex), statement.getLong(dateIndex)));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns Integer rather than int so that the null left by a failed step check can be
     * returned.
     */
    private static Integer __countById_SQLiteConnection(String user, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM TaskRecord WHERE user = ?");
        try {
            if (user == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, user);
            }
            Integer count = null;
            // COUNT(*) always yields one non-null row, so count gets set; with a null user the
            // comparison matches nothing and the result is 0.
            if (statement.step() && !statement.isNull(0)) {
                count = Integer.valueOf((int) statement.getLong(0));
            }
            return count;
        } finally {
            statement.close();
        }
    }

    private static Integer __countByExcludeIDAndType_SQLiteConnection(String user, int type, SQLiteConnection connection) {
        // user != ? skips rows whose user is NULL, since comparing NULL with anything is unknown.
        // E.g. rows (a,1), (b,1) and (NULL,1) queried with user a and type 1 give a count of 1.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM TaskRecord WHERE user != ? AND type = ?");
        try {
            if (user == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, user);
            }
            // type goes to placeholder 2 after user at placeholder 1; the binding order must match
            // the ? positions in the SQL.
            statement.bindLong(2, type);
            Integer count = null;
            if (statement.step() && !statement.isNull(0)) {
                count = Integer.valueOf((int) statement.getLong(0));
            }
            return count;
        } finally {
            statement.close();
        }
    }

    private static List<TaskRecord> __getAll(SQLiteConnection connection) {
        String rowUser;
        // Loads the whole table into memory with no paging.
        SQLiteStatement statement = connection.prepare("SELECT * FROM TaskRecord");
        try {
            int userIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int enableIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enable");
            int frequencyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            int ruleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rule");
            int timesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "times");
            int markIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mark");
            int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                if (statement.isNull(userIndex)) {
                    rowUser = null;
                } else {
                    rowUser = statement.getText(userIndex);
                }
                list.add(new TaskRecord(rowUser, (int) statement.getLong(typeIndex), ((int) statement.getLong(enableIndex)) != 0, (int) statement.getLong(frequencyIndex), statement.isNull(ruleIndex) ? null : statement.getText(ruleIndex), (int) statement.getLong(timesIndex), statement.getLong(markIndex), statement.getLong(dateIndex)));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private static TaskRecord __findByIdAndType_SQLiteConnection(String user, int type, SQLiteConnection connection) {
        String rowUser;
        SQLiteStatement statement = connection.prepare("SELECT * FROM TaskRecord WHERE user = ? AND type = ?");
        try {
            if (user == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, user);
            }
            statement.bindLong(2, type);
            int userIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int enableIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "enable");
            int frequencyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            int ruleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rule");
            int timesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "times");
            int markIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mark");
            int dateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            TaskRecord taskRecord = null;
            // Only the first matching row is read: null comes back when none matches, and any
            // further rows are ignored.
            if (statement.step()) {
                if (statement.isNull(userIndex)) {
                    rowUser = null;
                } else {
                    rowUser = statement.getText(userIndex);
                }
                // rule is nullable text like user and reads as null when the column holds NULL;
                // the other columns are read as numbers.
                taskRecord = new TaskRecord(rowUser, (int) statement.getLong(typeIndex), ((int) statement.getLong(enableIndex)) != 0, (int) statement.getLong(frequencyIndex), statement.isNull(ruleIndex) ? null : statement.getText(ruleIndex), (int) statement.getLong(timesIndex), statement.getLong(markIndex), statement.getLong(dateIndex));
            }
            return taskRecord;
        } finally {
            statement.close();
        }
    }
}
