/*
 * Migration step that passes the database it receives straight to the static DivStorageImpl.c and
 * does nothing else.
 */
package unnamed;

import com.yandex.div.storage.DivStorageImpl;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.Migration;

public final class DivStorageMigration implements Migration {
    @Override
    public final void migrate(DatabaseOpenHelper.Database db) {
        DivStorageImpl.c(db);
    }
}
