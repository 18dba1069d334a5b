/*
 * Callback for obtaining the offline signal database: on success it runs the wrapped function
 * against the SQLiteDatabase. On failure, or if that function throws, it only logs the message.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

final class OfflineDatabaseCallback implements Callback2 {

    final ListenerWrapper function;

    OfflineDatabaseCallback(ResultSubscriber2 offlineUtils, ListenerWrapper function) {
        this.function = function;
        // offlineUtils is only null-checked, not stored.
        Objects.requireNonNull(offlineUtils);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so concat never fails.
        String message = String.valueOf(throwable.getMessage());
        int logFlags = AdLogUtil.flags;
        AdLogger.log("Failed to get offline signal database: ".concat(message));
    }

    @Override
    public final void onSuccess(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        try {
            this.function.execute(database);
        } catch (Exception e) {
            Exception exc = e;
            String message = String.valueOf(exc.getMessage());
            int logFlags = AdLogUtil.flags;
            AdLogger.log("Error executing function on offline signal database: ".concat(message));
        }
    }
}
