package unnamed;

import java.util.Map;

/**
 * Map entry that forwards all calls to a wrapped entry.
 *
 */
public abstract class ForwardingMapEntry implements Map.Entry, KeyValueEntry {

    /**
     * Constructor ensures not null.
     *
     * @param entry  the entry to decorate, must not be null
     * @throws IllegalArgumentException if the entry is null
     */
    public ForwardingMapEntry(final Map.Entry entry) {
        // Rejecting null here lets every forwarded call use entry without a check.
        super();
        if (entry == null) {
            throw new IllegalArgumentException("Map Entry must not be null");
        }
        this.entry = entry;
    }

    /**
     * The wrapped entry.
     */
    protected final Map.Entry entry;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality and hashCode go wholly to the wrapped entry, so a plain entry equal to it also
        // compares equal and hashes the same.
        return entry.equals(obj);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getKey() {
        return entry.getKey();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue() {
        return entry.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return entry.hashCode();
    }

    /**
     * {@inheritDoc}
     *
     * @param value  the value to store
     * @return the previous value
     * @throws UnsupportedOperationException if the set method is not supported
     */
    @Override
    public Object setValue(Object value) {
        // Writes through to the wrapped entry; whether this is supported depends on that entry.
        return entry.setValue(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return entry.toString();
    }

}
