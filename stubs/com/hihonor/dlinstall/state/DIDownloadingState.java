// Stand-in for the app-market SDK's downloading state (com.hihonor.dlinstall.state): bytes so far and in total.
package com.hihonor.dlinstall.state;

public class DIDownloadingState extends DIState {
    private final long currSize;
    private final long totalSize;

    public DIDownloadingState(String packageName, long currSize, long totalSize) {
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
