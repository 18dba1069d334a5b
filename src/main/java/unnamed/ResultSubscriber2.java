/*
 * Submits a WritableDatabaseCallable over the stored DatabaseHelper to the BackgroundExecutor and
 * attaches an OfflineDatabaseCallback, holding this object and the given listener, to handle the
 * result on that executor.
 */
package unnamed;

import java.util.Objects;

public final class ResultSubscriber2 {
    private final DatabaseHelper databaseHelper;
    private final BackgroundExecutor executor;

    public ResultSubscriber2(DatabaseHelper databaseHelper2, BackgroundExecutor executor2) {
        this.databaseHelper = databaseHelper2;
        this.executor = executor2;
    }

    public final void subscribe(AdsData1 appEventListener) {
        DatabaseHelper databaseHelper2 = this.databaseHelper;
        // A null helper throws NullPointerException here, before any task is submitted.
        Objects.requireNonNull(databaseHelper2);
        WritableDatabaseCallable writableDatabaseCallable = new WritableDatabaseCallable(databaseHelper2);
        BackgroundExecutor executor2 = this.executor;
        com.google.android.gms.internal.ads.rv.zzr(executor2.submit(writableDatabaseCallable), new OfflineDatabaseCallback(this, appEventListener), executor2);
    }
}
