/*
 * Room insertion adapter that writes one ConfigItem as a RemoteConfigs row, binding key, value and
 * group to the three placeholders in that order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

final class ConfigItemInsertAdapter extends EntityInsertionAdapter<ConfigItem> {

    @Override
    @NonNull
    protected String createQuery() {
        // OR ABORT: on a constraint conflict the statement fails and the enclosing insert throws,
        // leaving the existing row untouched.
        return "INSERT OR ABORT INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull ConfigItem value) {
        // Parameter indexes are 1-based and follow the column list. Each null field is bound as
        // SQL NULL rather than passed to bindString.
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

    public ConfigItemInsertAdapter(RoomDatabase db) {
        super(db);
    }
}
