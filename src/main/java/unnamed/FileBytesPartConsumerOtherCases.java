package unnamed;

import com.hihonor.mcs.intelligence.visionkit.utils.PluginMetaDataUtil;

import java.util.Map;
import java.util.function.Consumer;

/**
 * The case of FileBytesPartConsumer (kind 3: map and group name) that only PluginMetaDataUtil
 * constructs; PluginMetaDataUtil is left out (nothing calls it), so this is too
 * (tools/left-out.txt). FileBytesPartConsumer keeps kinds 2, 5 and 7.
 */
public final class FileBytesPartConsumerOtherCases implements Consumer<Object> {
    private final Object first;
    private final Object second;

    public FileBytesPartConsumerOtherCases(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object item) {
        // Each name of the split list is put with the group as its value.
        PluginMetaDataUtil.putEntry((Map<String, String>) first, (String) second, (String) item);
    }
}
