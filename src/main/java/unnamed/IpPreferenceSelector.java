/*
 * Takes a hostname and its IP strings and returns a non-null list.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface IpPreferenceSelector {

    @NonNull
    List<String> preferIps(@NonNull String hostname, @NonNull List<String> ips);
}
