/*
 * Creates a Room connection pool for one driver and database path only when invoke() is called,
 * and the kind value picks which of two ConnectionPoolImpl factory methods builds it.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolFactory implements Function0 {
    // Selects which ConnectionPoolImpl factory is invoked.
    public final int kind;
    public final SQLiteDriver driver;
    public final String databasePath;

    public ConnectionPoolFactory(SQLiteDriver driver, String databasePath, int kind) {
        this.kind = kind;
        this.driver = driver;
        this.databasePath = databasePath;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kind 0 selects b; every other value, negatives included, falls through to e.
        switch (this.kind) {
            case 0:
                return ConnectionPoolImpl.b(this.driver, this.databasePath);
            default:
                return ConnectionPoolImpl.e(this.driver, this.databasePath);
        }
    }
}
