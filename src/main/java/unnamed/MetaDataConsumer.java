package unnamed;

import com.hihonor.mcs.intelligence.visionkit.utils.PluginMetaDataUtil;

import java.util.HashMap;
import java.util.function.Consumer;

import org.dom4j.Element;

public final class MetaDataConsumer implements Consumer {
    public final int kind;
    public final HashMap map;
    public final String key;

    /**
     * Argument order sets kind. (String, HashMap) gives kind 1, which takes Element input.
     * (HashMap, String) gives kind 0, which takes String input.
     */
    public MetaDataConsumer(String str, HashMap hashMap) {
        this.kind = 1;
        this.key = str;
        this.map = hashMap;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The object's type must match kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                PluginMetaDataUtil.putSplitEntries(this.key, this.map, (String) obj);
                return;
            default:
                ThemeConvertHelper.collectNamedColor(this.key, this.map, (Element) obj);
                return;
        }
    }

    public MetaDataConsumer(HashMap hashMap, String str) {
        this.kind = 0;
        this.map = hashMap;
        this.key = str;
    }
}
