package unnamed;

import java.util.HashMap;
import java.util.function.Consumer;

import org.dom4j.Element;

public final class MetaDataConsumer implements Consumer {
    public final int kind;
    public final HashMap map;
    public final String key;

    /**
     * (String, HashMap) gives kind 1, which takes Element input. Kind 0 ((HashMap, String), String
     * input, only PluginMetaDataUtil's) stands in MetaDataConsumerOtherCases, left out with it.
     */
    public MetaDataConsumer(String key, HashMap map) {
        this.kind = 1;
        this.key = key;
        this.map = map;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The object's type must match kind, or the cast throws ClassCastException.
        switch (this.kind) {
            default:
                ThemeConvertHelper.collectNamedColor(this.key, this.map, (Element) obj);
                return;
        }
    }
}
