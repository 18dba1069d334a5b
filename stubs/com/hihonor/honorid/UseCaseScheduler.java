// Stand-in for the account SDK's use-case scheduler (com.hihonor.honorid.UseCaseScheduler): runs use cases
// on one background thread and hands results to the main thread.
package com.hihonor.honorid;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UseCaseScheduler {
    private static final UseCaseScheduler INSTANCE = new UseCaseScheduler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "honorid-usecase");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private UseCaseScheduler() {
    }

    public static UseCaseScheduler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task) {
        main.post(task);
    }
}
