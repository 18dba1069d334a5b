/*
 * Room data-access interface for the RemoteConfigs table of ConfigItem rows. It can clear the
 * table, delete one row, read all rows or one group, look up a row by configKey, and insert one or
 * many rows.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.List;

@Dao
public interface ConfigItemDao2 {
    @Query("DELETE FROM RemoteConfigs")
    void clear();

    @Delete
    void delete(ConfigItem configItem);

    @Query("SELECT * FROM RemoteConfigs")
    List<ConfigItem> getAll();

    @Query("SELECT * FROM RemoteConfigs WHERE groupName = :groupName")
    List<ConfigItem> getAllByGroupName(String groupName);

    /**
     * Room returns null when no row has this key.
     */
    @Query("SELECT * FROM RemoteConfigs WHERE configKey = :key")
    ConfigItem getByKey(String key);

    @Insert
    void insert(ConfigItem configItem);

    /**
     * Strategy 1 is Room's REPLACE, so rows that conflict are overwritten, while the single insert
     * above keeps the default abort behaviour.
     */
    @Insert(onConflict = 1)
    void insertAll(List<ConfigItem> list);
}
