/*
 * Builds a Loader from a context, its settings, a callback and an executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public interface LoaderFactory3 {
    Loader create(Context context, LoaderParams params, Defaults defaults, LoaderCallback callback, Executor executor, long duration, boolean enabled);
}
