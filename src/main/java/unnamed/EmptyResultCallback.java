/*
 * Stateless singleton continuation that returns an already-completed Task with a null result,
 * whatever map it receives.
 */
package unnamed;

import com.google.android.gms.common.a_2;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class EmptyResultCallback implements TaskContinuation {

    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    private EmptyResultCallback() {
    }

    @Override
    public final Task then(Object result) {
        // Input that is not a Map throws ClassCastException here, before the task is built.
        Map map = (Map) result;
        int versionCode = a_2.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        return TaskUtils.forResult(null);
    }
}
