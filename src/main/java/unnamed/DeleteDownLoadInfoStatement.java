/*
 * A Room shared statement that deletes downloadinfo rows matching both a user ID and a task ID.
 * Callers bind userID as argument 1 and taskID as argument 2.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteDownLoadInfoStatement extends SharedSQLiteStatement {
    public DeleteDownLoadInfoStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM downloadinfo WHERE userID=? AND taskID=?";
    }
}
