package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 提供了 Map 的一个标准实现，其所有方法都是通过委托实现的。
 */
public abstract class ForwardingMap extends ForwardingBase implements Map {

    /**
     * Returns the map to which all calls are forwarded.
     */
    protected abstract Map delegate();

    // Query Operations

    @Override
    protected Object delegateObject() {
        throw null;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public boolean containsKey(Object key) {
        // Query methods forward unchanged, so null handling and key equality follow the delegate
        // map.
        return delegate().containsKey(key);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public boolean containsValue(Object value) {
        return delegate().containsValue(value);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public Object get(Object key) {
        return delegate().get(key);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public int size() {
        return delegate().size();
    }

    // Modification Operations

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public final Object put(Object key, Object value) {
        // Modification methods are final, so subclasses cannot intercept writes here. Only the
        // query and view methods may be overridden.
        return delegate().put(key, value);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public final Object remove(Object object) {
        return delegate().remove(object);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public final void clear() {
        delegate().clear();
    }

    // Bulk Operations

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public final void putAll(Map map) {
        delegate().putAll(map);
    }

    // Views

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public Set keySet() {
        // Returns the delegate's view directly. Per the Map contract it is backed by the delegate,
        // so changes through it bypass this class.
        return delegate().keySet();
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public final Collection values() {
        // Final like the writes, yet a backed view of the delegate, so removals through it bypass
        // this class.
        return delegate().values();
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public Set entrySet() {
        // Entry setValue and removals act on the delegate without passing through put or remove
        // here.
        return delegate().entrySet();
    }

    // Comparison and hashing

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public boolean equals(Object object) {
        // Identity short-circuits. Any other object is compared by the delegate, so a map with the
        // same entries is equal.
        return (object == this) || delegate().equals(object);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation forwards the call to {@link
     * #delegate()}.
     */
    @Override
    public int hashCode() {
        // Kept consistent with equals, which also defers to the delegate.
        return delegate().hashCode();
    }
}
