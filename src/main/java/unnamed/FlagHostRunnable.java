package unnamed;

import com.hihonor.hm.httpdns.DnsManager;

/**
 * A DNS task for one host: kind 2 refreshes the host's cache, over HTTP DNS first when the flag
 * says so.
 */
public final class FlagHostRunnable implements Runnable {
    public final boolean flag;
    public final String host;
    public final int kind;
    public final Object target;

    public FlagHostRunnable(boolean flag, String host, int kind, Object target) {
        this.flag = flag;
        this.host = host;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default:
                DnsManager.runRefreshCacheAsyncTask((DnsManager) target, flag, host);
                break;
        }
    }
}
