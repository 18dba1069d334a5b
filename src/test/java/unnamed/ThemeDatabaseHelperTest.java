/*
 * Writes a version-22 themedb by hand with one row, then opens it through ThemeDatabaseHelper so
 * the upgrade runs, and checks the row survives and the version ends at 33.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Upgrading a version-22 database, whose themedb already has the designer column, keeps its download rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeDatabaseHelperTest {
    @Test
    public void upgradeFrom22KeepsDownloadRows() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("themedb");
        // openOrCreateDatabase does not create missing parent directories, so the databases folder
        // is made first.
        file.getParentFile().mkdirs();
        // A version-22 themedb: designer is there, the columns of steps 31 and 32 are not yet.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE themedb (_id INTEGER PRIMARY KEY,Title TEXT,url TEXT,status INTEGER,"
                    + "designer TEXT,spare_one TEXT)");
            old.execSQL("INSERT INTO themedb (Title,url,status,designer) VALUES ('t','http://x/t.hwt',1,'d')");
            // user_version is where Android's open helper reads the stored version, so the upgrade
            // starts from 22.
            old.execSQL("PRAGMA user_version = 22");
        }

        // The first handle is already closed, so the helper opens the file on its own;
        // getWritableDatabase is what runs the upgrade.
        SQLiteDatabase db = ThemeDatabaseHelper.getInstance(context).getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT Title, designer FROM themedb", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("t", cursor.getString(0));
            assertEquals("d", cursor.getString(1));
        }
        // 33 is the version the helper reports after the upgrade, so it went all the way from 22.
        assertEquals(33, db.getVersion());
    }
}
