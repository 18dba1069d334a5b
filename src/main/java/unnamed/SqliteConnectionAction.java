/*
 * Runs one of two ResUseInfoDaoImpl operations on the SQLiteConnection passed to invoke, with the
 * two stored strings as arguments.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class SqliteConnectionAction implements Function1 {
    public final int mode;
    public final String firstArg;
    public final String secondArg;

    public SqliteConnectionAction(String firstArg, String secondArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Mode 0 calls updateThemeHitopIdRef, and every other value, not only 1, calls
        // deleteByKeysRef.
        switch (this.mode) {
            case 0:
                return ResUseInfoDaoImpl.updateThemeHitopIdRef(this.firstArg, this.secondArg, connection);
            default:
                return ResUseInfoDaoImpl.deleteByKeysRef(this.firstArg, this.secondArg, connection);
        }
    }
}
