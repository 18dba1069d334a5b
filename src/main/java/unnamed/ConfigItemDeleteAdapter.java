/*
 * Room deletion adapter that removes RemoteConfigs rows by configKey, binding the item's key as
 * the statement's single parameter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

final class ConfigItemDeleteAdapter extends EntityDeletionOrUpdateAdapter<ConfigItem> {

    @Override
    @NonNull
    protected String createQuery() {
        return "DELETE FROM `RemoteConfigs` WHERE `configKey` = ?";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull ConfigItem value) {
        // A null key is bound as NULL, which "=" never matches, so deleting an item without a key
        // removes nothing.
        if (value.getKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getKey());
        }
    }

    public ConfigItemDeleteAdapter(RoomDatabase db) {
        super(db);
    }
}
