// Stand-in for the ads SDK's remote thread-limit config (com.hihonor.adsdk.oversea.common.remoteconfig):
// the wait and execute times (ms) above which a task of the SDK's threads counts as slow. No config
// server here, so the limits are the defaults.
package com.hihonor.adsdk.oversea.common.remoteconfig;

public final class DataSource2 {
    public static final DataSource2 instance = new DataSource2();

    private static final long DEFAULT_WAIT_LIMIT = 2000L;

    private static final long DEFAULT_EXECUTE_LIMIT = 1000L;

    private DataSource2() {
    }

    public long getWaitLimit() {
        return DEFAULT_WAIT_LIMIT;
    }

    public long getExecuteLimit() {
        return DEFAULT_EXECUTE_LIMIT;
    }
}
