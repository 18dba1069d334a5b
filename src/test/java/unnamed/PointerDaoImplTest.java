/*
 * Opens an in-memory SQLite connection, creates the ADPointer table by hand and drives the DAO's
 * call objects directly on it: writes with mode 0, finds by page and slot type, lists with
 * QueryCall(4) and, with mode 1, removes a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;
import androidx.sqlite.driver.AndroidSQLiteDriver;

import com.hihonor.android.arch.room.mate.ADPointer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The ad pointer table: one row per page and slot type, written and read by the DAO's blocks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PointerDaoImplTest {
    @Test
    public void rowIsKeyedByPageAndSlotTypeAndReplacedOnSameKey() {
        SQLiteConnection connection = new AndroidSQLiteDriver().open(":memory:");
        // The composite primary key on appPage and slotType is what makes a second write for the
        // same pair replace the first row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ADPointer` (`appPage` INTEGER NOT NULL, `slotType` TEXT NOT NULL, `slotId` TEXT NOT NULL, `targetId` TEXT NOT NULL, `resType` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetUrl` TEXT NOT NULL, PRIMARY KEY(`appPage`, `slotType`))");
        PointerDaoImpl dao = new PointerDaoImpl(null);
        new PointerWriteCall(dao, new ADPointer(1, "banner", "s1", "t1", "theme", "detail", "u1"), 0).invoke(connection);
        new PointerWriteCall(dao, new ADPointer(2, "banner", "s2", "t2", "font", "detail", "u2"), 0).invoke(connection);
        // Page 1 and "banner" again, so this replaces the first row: the lookup returns s3 and the
        // list still has two rows, not three.
        new PointerWriteCall(dao, new ADPointer(1, "banner", "s3", "t3", "theme", "web", "u3"), 0).invoke(connection);

        ADPointer found = (ADPointer) new PointerFindCall(1, "banner", 0).invoke(connection);
        assertEquals("s3", found.getSlotId());
        // A page with no row for that slot type gives null rather than an exception.
        assertNull(new PointerFindCall(1, "splash", 0).invoke(connection));
        assertEquals(2, ((List<?>) new QueryCall(4).invoke(connection)).size());

        // Mode 1 removes the found row by its key, leaving only the page-2 row.
        new PointerWriteCall(dao, found, 1).invoke(connection);
        assertNull(new PointerFindCall(1, "banner", 0).invoke(connection));
        assertEquals(1, ((List<?>) new QueryCall(4).invoke(connection)).size());
        connection.close();
    }
}
