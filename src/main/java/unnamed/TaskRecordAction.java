/*
 * Function run against an SQLiteConnection that either deletes or inserts one captured TaskRecord
 * through the DAO, chosen by type.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.hihonor.android.arch.room.mate.TaskRecord;

import kotlin.jvm.functions.Function1;

public final class TaskRecordAction implements Function1 {
    public final int type;

    public final TaskRecordDaoImpl dao;

    public final TaskRecord record;

    public TaskRecordAction(TaskRecordDaoImpl dao, TaskRecord taskRecord, int i) {
        this.type = i;
        this.dao = dao;
        this.record = taskRecord;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Type 0 deletes and any other value inserts. The DAO's return value is passed back
        // unchanged.
        switch (i) {
            case 0:
                return TaskRecordDaoImpl.lambdaDelete(this.dao, this.record, connection);
            default:
                return TaskRecordDaoImpl.lambdaInsert(this.dao, this.record, connection);
        }
    }
}
