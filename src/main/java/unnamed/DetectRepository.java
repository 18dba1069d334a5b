/*
 * Abstract store of DetectInfo records grouped by integer detect type. It offers lookups by type,
 * the latest record per type, and a start timestamp.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class DetectRepository {

    public abstract List<DetectInfo> getDetectByType(int detectType);
    public abstract Map<Integer, List<DetectInfo>> getAllDetect();

    public abstract void insertDetect(DetectInfo detectInfo);

    public abstract long getStartTimeStamp();

    public abstract DetectInfo getLastDetect(int detectType);
}
