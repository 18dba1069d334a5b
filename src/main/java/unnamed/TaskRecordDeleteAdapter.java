/*
 * Supplies the DELETE statement and its bindings for the DAO's delete adapter, which matches rows
 * on user and type only.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.TaskRecord;

final class TaskRecordDeleteAdapter extends EntityDeleteOrUpdateAdapter<TaskRecord> {

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM `TaskRecord` WHERE `user` = ? AND `type` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull TaskRecord record) {
        // A null user binds NULL, and user = NULL never matches in SQL, so such a record deletes
        // nothing.
        if (record.getUser() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, record.getUser());
        }
        statement.bindLong(2, (long) record.getType());
    }
}
