package unnamed;

import com.hihonor.mcs.intelligence.visionkit.utils.PluginMetaDataUtil;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * The case of MetaDataConsumer (kind 0, built as (HashMap, String)) that only PluginMetaDataUtil
 * constructs; PluginMetaDataUtil is left out (nothing calls it), so this is too
 * (tools/left-out.txt). MetaDataConsumer keeps kind 1.
 */
public final class MetaDataConsumerOtherCases implements Consumer {
    public final HashMap map;
    public final String key;

    public MetaDataConsumerOtherCases(HashMap hashMap, String str) {
        this.map = hashMap;
        this.key = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        PluginMetaDataUtil.putSplitEntries(this.key, this.map, (String) obj);
    }
}
