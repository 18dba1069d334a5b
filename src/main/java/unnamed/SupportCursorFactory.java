/*
 * Implements the framework's cursor-factory hook by delegating to one of two static
 * FrameworkSQLiteDatabase methods, chosen by mode. Each call passes the stored query object with
 * every argument SQLiteDatabase supplies when it needs a cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

// mode 为 0 时 target 是 SupportSQLiteQuery，否则是 QueryHolder
public final class SupportCursorFactory implements SQLiteDatabase.CursorFactory {

    public final int mode;

    public final Object target;

    public SupportCursorFactory(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db2, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return FrameworkSQLiteDatabase.c((SupportSQLiteQuery) target, db2, masterQuery, editTable, query);
            default:
                // Every non-zero mode takes this branch. A target of the wrong type throws
                // ClassCastException at the cast.
                return FrameworkSQLiteDatabase.b((QueryHolder) target, db2, masterQuery, editTable, query);
        }
    }
}
