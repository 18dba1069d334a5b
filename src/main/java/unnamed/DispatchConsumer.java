package unnamed;

import com.wx.desktop.core.webconnector.WebConnectorBuilder;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

/**
 * One BiConsumer for six kinds of target; kind picks the handler and fixes how target and both
 * arguments are cast.
 */
// The cases that nothing of the tree constructs this class for stand in DispatchConsumerOtherCases.
public final class DispatchConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        // A kind that does not match the target's real type throws ClassCastException.
        switch (this.kind) {
            case 4:
                TrackUtils.putNonEmpty((LinkedHashMap) this.target, (String) key, value);
                return;
        }
    }
}
