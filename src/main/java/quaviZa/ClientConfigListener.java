/*
 * Callback that receives client configuration as a list of key-value entries.
 */
package quaviZa;

import java.util.List;

public interface ClientConfigListener {
    void updateClientConfig(List<KeyValueEntry> keyValueEntries);
}
