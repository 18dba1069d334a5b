/*
 * Holds two nullable Long values and converts them to and from a HashMap keyed by the Integers 0
 * and 1 for SerializableState.
 */
package unnamed;

import java.util.HashMap;

public final class PairLongHolder extends SerializableState {
    public Long first;
    public Long second;

    public PairLongHolder() {
    }

    public PairLongHolder(String stateStr) {
        HashMap map = SerializableState.parseMap(stateStr);
        // If parsing yields no map, both fields stay null.
        if (map != null) {
            // Keys are autoboxed Integers to match toMap; a value that is not a Long throws
            // ClassCastException.
            this.first = (Long) map.get(0);
            this.second = (Long) map.get(1);
        }
    }

    @Override // unnamed.SerializableState
    protected final HashMap toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, this.first);
        hashMap.put(1, this.second);
        return hashMap;
    }
}
