// Stand-in for the app-market SDK's paused state (com.hihonor.dlinstall.state): bytes so far and in total.
package com.hihonor.dlinstall.state;

public class DIDownloadPausedState extends DIState {
    private final long currSize;
    private final long totalSize;

    public DIDownloadPausedState(String packageName, long currSize, long totalSize) {
        super(packageName);
        this.currSize = currSize;
        this.totalSize = totalSize;
    }

    public long getCurrSize() {
        return currSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
