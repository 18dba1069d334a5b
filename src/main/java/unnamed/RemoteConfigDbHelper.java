/*
 * Wraps the ConfigItem table of a named RemoteConfigCoreDatabase and passes each read or write to
 * its configItemDao. Each DAO call sits in a try block whose catch logs the error under the tag
 * "RemoteConfigCoreDbH", with the method name as a prefix, and then swallows it. As a result,
 * failed writes do nothing, the list reads return an empty list and getByKey returns null.
 */
package unnamed;

import android.content.Context;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

import java.util.LinkedList;
import java.util.List;

public class RemoteConfigDbHelper {
    private RemoteConfigCoreDatabase database;

    public RemoteConfigDbHelper(Context context, String dbName) {
        // Unlike the other methods, this call is not guarded, so a failure here reaches the
        // caller.
        this.database = RemoteConfigCoreDatabase.getDatabase(context, dbName);
    }

    public void clear() {
        try {
            this.database.configItemDao().clear();
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("clear: Failed: "), "RemoteConfigCoreDbH");
        }
    }

    public void delete(ConfigItem configItem) {
        try {
            this.database.configItemDao().delete(configItem);
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("delete: Failed: "),
                    "RemoteConfigCoreDbH");
        }
    }

    public List<ConfigItem> getAll() {
        // Results are copied into a new LinkedList that the caller can change. If the DAO throws,
        // or returns null so that addAll throws, the caller gets an empty list.
        LinkedList<ConfigItem> linkedList = new LinkedList<>();
        try {
            linkedList.addAll(this.database.configItemDao().getAll());
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("getAll: Failed: "),
                    "RemoteConfigCoreDbH");
        }
        return linkedList;
    }

    public List<ConfigItem> getAllByGroupName(String groupName) {
        LinkedList<ConfigItem> linkedList = new LinkedList<>();
        try {
            linkedList.addAll(this.database.configItemDao().getAllByGroupName(groupName));
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("getAllByGroupName: Failed: "),
                    "RemoteConfigCoreDbH");
        }
        return linkedList;
    }

    public ConfigItem getByKey(String key) {
        ConfigItem configItem = null;
        try {
            // Whatever the DAO returns is passed straight through; only when it throws does the
            // catch return null instead.
            return this.database.configItemDao().getByKey(key);
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("getByKey: Failed: "),
                    "RemoteConfigCoreDbH");
            return configItem;
        }
    }

    public void insert(ConfigItem configItem) {
        try {
            this.database.configItemDao().insert(configItem);
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("insert: Failed: "),
                    "RemoteConfigCoreDbH");
        }
    }

    public void insertAll(List<ConfigItem> list) {
        try {
            // A failure is only logged; how much of the list was stored by then is up to the DAO.
            this.database.configItemDao().insertAll(list);
        } catch (Exception e) {
            ExceptionLogger2.logException(e.getMessage(), new StringBuilder("insertAll: Failed: "),
                    "RemoteConfigCoreDbH");
        }
    }
}
