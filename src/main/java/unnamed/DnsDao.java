/*
 * Declares storage for DnsData records by host: save a batch, look up one or several, remove by
 * host list, list all, or clear everything.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

public interface DnsDao {
    void clearDns();

    @NonNull
    List<DnsData> getAllDnsList();

    /**
     * May return null when the host has no record.
     */
    @Nullable
    DnsData getDns(String host);

    @NonNull
    List<DnsData> getDnsList(List<String> list);

    void removeDnsList(List<String> list);

    void saveDnsList(List<DnsData> list);
}
