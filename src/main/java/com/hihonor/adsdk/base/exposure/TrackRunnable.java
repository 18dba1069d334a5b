/*
 * Runs one TrackManager.INSTANCE.process() call each time the runnable is executed.
 */
package com.hihonor.adsdk.base.exposure;

public final class TrackRunnable implements Runnable {
    @Override
    public final void run() {
        TrackManager.INSTANCE.process();
    }
}
