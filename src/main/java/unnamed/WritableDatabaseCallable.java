/*
 * Callable that returns the SQLiteDatabase obtained from the fj9 helper's getWritableDatabase,
 * bracketing the call with NBS run-method instrumentation.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class WritableDatabaseCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final fj9 databaseHelper;

    WritableDatabaseCallable(fj9 databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        // If getWritableDatabase throws, this call is skipped and the exception propagates to the
        // caller, since there is no finally block.
        NBSRunnableInstrumentation.sufRunMethod(this);
        return writableDatabase;
    }
}
