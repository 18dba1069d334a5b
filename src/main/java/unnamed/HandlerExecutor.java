/*
 * Adapts a Looper to Executor by handing every submitted command to one LooperPoster, built for
 * that looper in the constructor.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executor;

@KeepForSdk
public class HandlerExecutor implements Executor {
    private final LooperPoster poster;

    @KeepForSdk
    public HandlerExecutor(@NonNull Looper looper) {
        poster = new LooperPoster(looper);
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        poster.post(command);
    }
}
