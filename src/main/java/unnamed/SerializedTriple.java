/*
 * Keeps three nullable values in a map keyed by the integers 0, 1 and 2, and round-trips them
 * through SerializableState's string form. The constructor reads them with parseMap, and toMap
 * writes them back under the same keys.
 */
package unnamed;

import java.util.HashMap;

public final class SerializedTriple extends SerializableState {
    public Boolean flag;
    public Boolean flagSometimes;
    public Long message;

    public SerializedTriple(String str) {
        HashMap map = SerializableState.parseMap(str);
        // A null map leaves all three fields null; a value of the wrong type throws
        // ClassCastException.
        if (map != null) {
            this.message = (Long) map.get(0);
            this.flag = (Boolean) map.get(1);
            this.flagSometimes = (Boolean) map.get(2);
        }
    }

    @Override
    protected final HashMap toMap() {
        HashMap hashMap = new HashMap();
        // These keys must match the ones the string constructor reads, or values are lost on the
        // round trip.
        hashMap.put(0, this.message);
        hashMap.put(1, this.flag);
        hashMap.put(2, this.flagSometimes);
        return hashMap;
    }

    public SerializedTriple() {
    }
}
