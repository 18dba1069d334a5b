package com.hihonor.adsdk.common.video;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the players' slow work (releasing a media player) on one background thread, so the caller
 * is not blocked and the work keeps its order.
 */
public final class PlayerExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HnAdPlayerExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private PlayerExecutor() {
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
