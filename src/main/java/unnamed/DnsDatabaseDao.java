/*
 * Implements the DNS cache by handing every call to the one DnsDao2 store, which is opened with
 * the application context when the first instance is built. A null list from the store becomes an
 * empty list, or null for a single host, so callers never see a null list. Removals and saves go
 * one host or entry at a time, with one store call each.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP DNS cache kept in the database (DnsDao2's SQLite store), so resolved hosts outlive the
 * process.
 */
public final class DnsDatabaseDao implements DnsDao {
    private static volatile DnsDatabaseDao instance;

    private final DnsDao2 store;

    private DnsDatabaseDao(Context context) {
        store = DnsDao2.getInstance();
        store.open(context);
    }

    /**
     * Double-checked locking on the volatile field builds at most one instance. Only the first
     * caller's context is used, turned into the application context so that no activity is held.
     */
    public static DnsDatabaseDao getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (DnsDatabaseDao.class) {
                if (instance == null) {
                    instance = new DnsDatabaseDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void clearDns() {
        store.clean();
    }

    @NonNull
    @Override
    public List<DnsData> getAllDnsList() {
        List<DnsData> all = store.queryAll();
        return all == null ? new ArrayList<>() : all;
    }

    @Nullable
    @Override
    public DnsData getDns(String host) {
        List<DnsData> found = store.query(host);
        // When the store returns several rows for the host, only the first one counts.
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    @NonNull
    @Override
    public List<DnsData> getDnsList(List<String> hosts) {
        List<DnsData> found = store.query(hosts.toArray(new String[0]));
        return found == null ? new ArrayList<>() : found;
    }

    @Override
    public void removeDnsList(List<String> hosts) {
        // A null list throws NullPointerException here, and an empty list does nothing.
        for (String host : hosts) {
            store.delete(host);
        }
    }

    @Override
    public void saveDnsList(List<DnsData> list) {
        for (DnsData data : list) {
            store.insertOrUpdate(data);
        }
    }
}
