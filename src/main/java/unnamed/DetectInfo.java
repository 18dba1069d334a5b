/*
 * A read-only view of one detection result: its timestamp, type, domain, status code and total
 * time.
 */
package unnamed;

public interface DetectInfo {
    long getDetectTimeStamp();

    int getDetectType();

    String getDomain();

    int getStatusCode();

    long getTotalTime();
}
