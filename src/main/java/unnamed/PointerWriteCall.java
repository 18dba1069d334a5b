/*
 * Packages one insert or delete of an ADPointer row as a block run on an SQLiteConnection. invoke
 * casts its argument to the connection and returns what PointerDaoImpl's static helper returns for
 * the stored DAO and row.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.hihonor.android.arch.room.mate.ADPointer;

import kotlin.jvm.functions.Function1;

/** The write block of PointerDaoImpl: kind 0 inserts the row, kind 1 deletes it. */
final class PointerWriteCall implements Function1 {
    private final PointerDaoImpl dao;
    private final ADPointer item;
    private final int kind;

    PointerWriteCall(PointerDaoImpl dao, ADPointer item, int kind) {
        this.dao = dao;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Any kind but 0 reaches the delete, not just 1.
        if (kind == 0) {
            return PointerDaoImpl.insertInTransaction(dao, item, connection);
        }
        return PointerDaoImpl.deleteInTransaction(dao, item, connection);
    }
}
