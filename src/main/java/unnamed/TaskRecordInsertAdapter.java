/*
 * Supplies the INSERT OR REPLACE statement for the DAO's insert and binds all eight TaskRecord
 * fields in column order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.TaskRecord;

final class TaskRecordInsertAdapter extends EntityInsertAdapter<TaskRecord> {

    @Override // androidx.room.EntityInsertAdapter
    @NonNull
    protected final String createQuery() {
        // OR REPLACE makes SQLite delete any row that conflicts on a unique or primary key and
        // insert the new one, instead of raising an error.
        return "INSERT OR REPLACE INTO `TaskRecord` (`user`,`type`,`enable`,`frequency`,`rule`,`times`,`mark`,`date`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull TaskRecord record) {
        if (record.getUser() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, record.getUser());
        }
        statement.bindLong(2, (long) record.getType());
        // enable is written as 1 or 0, and the DAO reads any non-zero value back as true.
        statement.bindLong(3, record.getEnable() ? 1L : 0L);
        statement.bindLong(4, (long) record.getFrequency());
        if (record.getRule() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, record.getRule());
        }
        statement.bindLong(6, (long) record.getTimes());
        statement.bindLong(7, record.getMark());
        statement.bindLong(8, record.getDate());
    }
}
