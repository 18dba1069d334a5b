package unnamed;

import androidx.annotation.NonNull;

/**
 * Where a library runs its disk work and its main-thread callbacks; the app's implementation
 * hands both to the architecture components' task executor.
 */
public interface CustomExecutor {
    void executeOnDiskIO(@NonNull Runnable runnable);

    void postToMainThread(@NonNull Runnable runnable);
}
