/*
 * Read-only view over another Map.Entry: getKey and getValue read through to the wrapped entry, so
 * its changes stay visible, while setValue always throws UnsupportedOperationException, so nothing
 * can be changed through this wrapper.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

//只读条目实体类
public final class ReadOnlyEntry implements Map.Entry, KMappedMarker {
    private final Map.Entry delegate;

    public ReadOnlyEntry(@NotNull Map.Entry delegate) {
        // Fails at construction on a null delegate instead of later on first access.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    //获取键
    @Override
    public final Object getKey() {
        return this.delegate.getKey();
    }

    //获取值
    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    //不支持设置值
    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
