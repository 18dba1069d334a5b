package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 serves many targets. dispatchId picks the static method to call and fixes the type
 * that p1 must have. The ids nothing creates stand in MethodRefDispatcherLambdas (out of the
 * build).
 */
public final class MethodRefDispatcher implements Function1 {
    public final int dispatchId;

    /**
     * The id is not range-checked. Callers keep their numbers, so renumbering the cases changes
     * what existing instances call.
     */
    public MethodRefDispatcher(int id) {
        this.dispatchId = id;
    }

    @Override
    public final Object invoke(Object p1) {
        // Id 23 (TaskRecordDaoImpl.getAll), its only creator: p1 is the connection.
        return TaskRecordDaoImpl.lambdaGetAll((SQLiteConnection) p1);
    }
}
