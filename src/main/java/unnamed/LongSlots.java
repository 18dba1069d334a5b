/*
 * Holds five nullable Long ids that round-trip through SerializableState's map form, keyed by the
 * integer positions 0 to 4.
 */
package unnamed;

import java.util.HashMap;

public final class LongSlots extends SerializableState {

    public Long firstId;
    public Long secondId;
    public Long thirdId;
    public Long fourthId;
    public Long fifthId;

    public LongSlots() {
    }

    /**
     * Restores the ids from a serialized string; if parseMap returns null, all five stay null.
     */
    public LongSlots(String str) {
        HashMap map = SerializableState.parseMap(str);
        if (map != null) {
            // Keys are boxed Integers matching toMap; a missing key yields null, and a value that
            // is not a Long throws ClassCastException.
            this.firstId = (Long) map.get(0);
            this.secondId = (Long) map.get(1);
            this.thirdId = (Long) map.get(2);
            this.fourthId = (Long) map.get(3);
            this.fifthId = (Long) map.get(4);
        }
    }

    @Override
    protected final HashMap toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, this.firstId);
        hashMap.put(1, this.secondId);
        hashMap.put(2, this.thirdId);
        hashMap.put(3, this.fourthId);
        hashMap.put(4, this.fifthId);
        return hashMap;
    }
}
