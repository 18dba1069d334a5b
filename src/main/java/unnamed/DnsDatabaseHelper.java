/*
 * Opens a version-1 SQLite database holding one dns_data table keyed by host, with IPs, resolver
 * type, TTL, server IP and modification time per row. Creation errors are logged, not thrown. An
 * upgrade to a higher version discards every cached row by dropping and recreating the table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

public class DnsDatabaseHelper extends SQLiteOpenHelper {
    public DnsDatabaseHelper(@NonNull Context context) {
        super(context, "dns_database.db", null, 1);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dns_data(host TEXT PRIMARY KEY, ips TEXT, dns_type INTEGER, ttl INTEGER, dns_server_ip TEXT, modify_time INTEGER)");
        } catch (Exception e) {
            DnsLogger.e("SQLiteHelper", "onCreate: Exception e = ", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        DnsLogger.i("SQLiteHelper", "onUpgrade: old: " + oldVersion + ", new: " + newVersion + " ");
        if (sqLiteDatabase == null) {
            DnsLogger.e("SQLiteHelper", "onUpgrade: SQLiteDatabase is null, failed to upgrade db");
            return;
        }
        //数据库需要更新时
        if (newVersion > oldVersion) {
            DnsLogger.d("SQLiteHelper", "onUpgrade: The database need update.");
            //新版本直接销毁旧表，重新创建新表
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS dns_data");
            // Reuses the same CREATE statement, so the rebuilt table always has the schema defined
            // in onCreate.
            onCreate(sqLiteDatabase);
        }
    }
}
