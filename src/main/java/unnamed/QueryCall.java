package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/** A read block without arguments; kind 4 (the only one used) reads every ADPointer row. */
final class QueryCall implements Function1 {
    private final int kind;

    QueryCall(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        return PointerDaoImpl.getAllInTransaction(connection);
    }
}
