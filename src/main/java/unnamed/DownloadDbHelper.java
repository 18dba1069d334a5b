/*
 * Single process-wide helper around a Room download database whose DAO calls are serialised on one
 * lock. init must run first to build the "module_filedownload" database with migrations 1→2, 2→3
 * and 3→4. After that, each save, delete and query catches and logs any exception, and the queries
 * return an empty list in place of throwing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.hihonor.hm.filedownload.db.DownloadDatabase;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbHelper {
    private DownloadDatabase database;

    private DownloadDbHelper() {
    }

    private DownLoadInfoDao getDao() {
        return this.database.downloadInfoDao();
    }

    /**
     * The holder class is loaded on the first call, so the JVM creates the instance once and
     * thread-safely, with no lock here.
     */
    public static DownloadDbHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void deleteDownLoadInfo(String userId, String taskId) {
        // All DAO operations lock the class object, so they run one at a time across threads;
        // calls made before init, or after a failed init, meet a null database and end in the
        // logged catch.
        synchronized (DownloadDbHelper.class) {
            try {
                getDao().deleteDownLoadInfo(userId, taskId);
            } catch (Exception e) {
                DownloadFileLog.e("DbHelper", "deleteDownLoadInfo error", e);
            }
        }
    }

    public List<DownloadInfo> getAllDownLoadInfo() {
        synchronized (DownloadDbHelper.class) {
            try {
                return getDao().getAllDownLoadInfo();
            } catch (Exception e) {
                DownloadFileLog.e("DbHelper", "getAllDownLoadInfo error", e);
                return new ArrayList<>();
            }
        }
    }

    public List<DownloadInfo> getUserDownLoadInfo(String userId) {
        synchronized (DownloadDbHelper.class) {
            try {
                return getDao().getUserDownLoadInfo(userId);
            } catch (Exception e) {
                DownloadFileLog.e("DbHelper", "getUserDownLoadInfo error", e);
                return new ArrayList<>();
            }
        }
    }

    /**
     * init takes no lock, and a second call replaces the database built by the first.
     */
    public void init(@NonNull Context context) {
        try {
            // The application context is passed so the database does not depend on the caller's
            // possibly shorter-lived context.
            this.database = Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "module_filedownload").addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4).build();
        } catch (Exception e) {
            DownloadFileLog.e("DbHelper", "init db error", e);
        }
    }

    public void saveDownLoadInfo(DownloadInfo downloadInfo) {
        synchronized (DownloadDbHelper.class) {
            try {
                getDao().saveDownLoadInfo(downloadInfo);
            } catch (Exception e) {
                DownloadFileLog.e("DbHelper", "saveDownLoadInfo error", e);
            }
        }
    }

    private static class InstanceHolder {
        private static final DownloadDbHelper INSTANCE = new DownloadDbHelper();
    }
}
