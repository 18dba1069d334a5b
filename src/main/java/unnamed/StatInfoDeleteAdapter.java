/*
 * Deletes one stat_info row per StatInfo by matching its id; StatInfoDaoImpl builds it and runs it
 * for each entity passed to delete.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.entity.StatInfo;

final class StatInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<StatInfo> {
    public StatInfoDeleteAdapter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM `stat_info` WHERE `id` = ?";
    }

    @Override
    protected final void bind(@NonNull final SupportSQLiteStatement supportSQLiteStatement, final StatInfo statInfo) {
        final Long id = statInfo.id;
        // A null id binds NULL, and because `id = NULL` is never true in SQL, such an entity
        // deletes nothing.
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        }
        else {
            supportSQLiteStatement.bindLong(1, (long)id);
        }
    }
}
