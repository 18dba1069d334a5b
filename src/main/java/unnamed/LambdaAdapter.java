/*
 * Function1 that, given an SQLiteConnection, calls one of two static AIDownloadDaoImpl lookups
 * with the stored owner and name, chosen by kind.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class LambdaAdapter implements Function1 {
    public final int kind;
    public final AIDownloadDaoImpl owner;
    public final String name;

    public LambdaAdapter(AIDownloadDaoImpl owner, String name, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object invoke(Object connection) {
        int kind = this.kind;
        // A non-SQLiteConnection argument throws ClassCastException before dispatch.
        SQLiteConnection sqLiteConnection = (SQLiteConnection) connection;
        switch (kind) {
            case 0:
                return AIDownloadDaoImpl.runGetTask(this.owner, this.name, sqLiteConnection);
            // Any kind other than 0, negative values included, selects the async variant.
            default:
                return AIDownloadDaoImpl.runGetTaskAsync(this.owner, this.name, sqLiteConnection);
        }
    }
}
