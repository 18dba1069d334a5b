package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Reports progress data.
 */
public interface ProgressUpdater {

    /**
     * @param context a {@link Context}
     * @param id      the id the progress belongs to
     * @param data    the progress data
     * @return a {@link ListenableFuture} for the update
     */
    @NonNull
    ListenableFuture<Void> updateProgress(@NonNull Context context,
                                          @NonNull UUID id,
                                          @NonNull Data data);
}
