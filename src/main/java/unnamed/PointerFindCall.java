package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/** The read block of PointerDaoImpl.findById: the row of one page and slot type, or null. */
final class PointerFindCall implements Function1 {
    private final int appPage;
    private final String slotType;
    private final int kind;

    PointerFindCall(int appPage, String slotType, int kind) {
        this.appPage = appPage;
        this.slotType = slotType;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        return PointerDaoImpl.findByIdInTransaction(appPage, slotType, connection);
    }
}
