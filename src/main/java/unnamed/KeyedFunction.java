package unnamed;

import com.hihonor.hm.httpdns.DnsManager;

import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

/**
 * A map's value factory bound to a key: kind 0 makes the lock of a DNS host.
 */
public final class KeyedFunction implements Function<String, ReentrantLock> {
    public final String key;
    public final int kind;

    public KeyedFunction(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public ReentrantLock apply(String k) {
        switch (kind) {
            case 0:
            default:
                return DnsManager.createHostLock(key, k);
        }
    }
}
