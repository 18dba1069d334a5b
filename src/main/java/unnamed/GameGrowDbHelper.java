/*
 * Lazily creates one process-wide SQLite helper for gameGrow.db at schema version 1, built from
 * the application context held by AppInfo. Creation and upgrade only log. Each connection is set
 * to write-ahead logging with a 4096-byte page size.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameGrowDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "gameGrow.db";
    private static volatile GameGrowDbHelper instance;

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.d("DBOpenHelper", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.d("DBOpenHelper", "onUpgrade oldVersion=" + oldVersion + ",newVersion=" + newVersion);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        AppLog.d("DBOpenHelper", "onConfigure");
        // onConfigure runs before onCreate or onUpgrade on each open, so these settings apply
        // before any schema work; the returned flag is only logged.
        boolean enableOk = db.enableWriteAheadLogging();
        db.setPageSize(4096);
        AppLog.d("DBOpenHelper", "onConfigure enable=" + enableOk);
    }

    private GameGrowDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static GameGrowDbHelper getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see the
        // instance built inside it.
        if (instance == null) {
            synchronized (GameGrowDbHelper.class) {
                if (instance == null) {
                    instance = new GameGrowDbHelper(AppInfo.get().getContext(), DATABASE_NAME, 1);
                }
            }
        }
        return instance;
    }
}
