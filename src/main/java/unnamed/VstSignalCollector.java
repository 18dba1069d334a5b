/*
 * Buffers a list of vst items and hands them over on onBind as a snapshot under the "vst" key.
 * Synchronization keeps replacement and handover from interleaving.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VstSignalCollector implements ViewEventListener {
    private final ArrayList items;

    VstSignalCollector() {
        this.items = new ArrayList();
    }

    public final synchronized void replaceItems(List list) {
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public final synchronized void onBind(Map map, Context context, View view) {
        // A copy is put in the map before clearing, so each batch is delivered once and a second
        // bind without new items gets an empty list.
        map.put("vst", new ArrayList(this.items));
        this.items.clear();
    }

    @Override
    public final void onCreate(Map map) {
    }

    @Override
    public final void onRelease(Map map) {
    }
}
