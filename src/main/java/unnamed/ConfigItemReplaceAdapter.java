/*
 * Room insertion adapter used for bulk writes. It binds a ConfigItem exactly like the plain insert
 * adapter but uses replace-on-conflict semantics.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

final class ConfigItemReplaceAdapter extends EntityInsertionAdapter<ConfigItem> {

    @Override
    @NonNull
    protected String createQuery() {
        // OR REPLACE: a row conflicting on a uniqueness constraint is deleted and the new row is
        // written in its place, so the call does not fail.
        return "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull ConfigItem value) {
        // Indexes 1 to 3 follow the column order configKey, configValue, groupName; null fields
        // become SQL NULL.
        if (value.getKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getValue());
        }
        if (value.getGroupName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getGroupName());
        }
    }

    public ConfigItemReplaceAdapter(RoomDatabase db) {
        super(db);
    }
}
