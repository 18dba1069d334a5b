/*
 * Shared Room statement that deletes every row of RemoteConfigs; the DAO acquires and releases it
 * around each clear().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class ClearConfigItemsStatement extends SharedSQLiteStatement {

    @NonNull
    @Override
    public String createQuery() {
        return "DELETE FROM RemoteConfigs";
    }

    public ClearConfigItemsStatement(RoomDatabase db) {
        super(db);
    }
}
