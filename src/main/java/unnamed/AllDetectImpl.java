/*
 * Keeps detection records grouped by detection type in one map, adding through insertDetect and
 * reading through the getters. getLastDetect serves both outside callers and getStartTimeStamp,
 * which folds each type's latest record into one earliest timestamp.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllDetectImpl extends DetectRepository {
    /**
     * Keyed by detection type; each list holds records in insertion order and is created on the
     * first insert for that type.
     */
    private HashMap detectMap = new HashMap();

    @Override
    public Map<Integer, List<DetectInfo>> getAllDetect() {
        // Hands out the live map itself, so callers see later inserts and can change its contents.
        return this.detectMap;
    }

    @Override
    public List<DetectInfo> getDetectByType(int type) {
        return (List) this.detectMap.get(Integer.valueOf(type));
    }

    @Override
    public DetectInfo getLastDetect(int type) {
        List list = (List) this.detectMap.get(Integer.valueOf(type));
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (DetectInfo) ComponentAdapter.getFromEnd(1, list);
    }

    @Override
    public long getStartTimeStamp() {
        HashMap hashMap = this.detectMap;
        // No types at all gives 0, but types whose records all lack a positive timestamp give the
        // current time, since that is the starting value. Example: latest records at 500 and 900
        // give 500.
        if (hashMap.isEmpty()) {
            return 0L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        for (Integer type : (Set<Integer>) hashMap.keySet()) {
            DetectInfo lastDetect = getLastDetect(type);
            if (lastDetect != null && lastDetect.getDetectTimeStamp() > 0) {
                currentTimeMillis = Math.min(currentTimeMillis, lastDetect.getDetectTimeStamp());
            }
        }
        return currentTimeMillis;
    }

    @Override
    public synchronized void insertDetect(DetectInfo detectInfo) {
        final int i = detectInfo.getDetectType();
        if (((List) this.detectMap.get(Integer.valueOf(i))) == null) {
            this.detectMap.put(Integer.valueOf(i), new ArrayList());
        }
        ((List) this.detectMap.get(Integer.valueOf(i))).add(detectInfo);
    }

    @Override
    public String toString() {
        return "AllDetectImpl{allDetectMap=" + this.detectMap + '}';
    }
}
