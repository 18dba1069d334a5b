/*
 * Holds a collection URL and an interval in days. Both are set once in the constructor and only
 * read afterwards.
 */
package unnamed;

public class CollectionConfig {
    private final int intervalDays;
    private final String collectUrl;

    public CollectionConfig(int intervalDays, String collectUrl) {
        this.intervalDays = intervalDays;
        this.collectUrl = collectUrl;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public int getIntervalDays() {
        return intervalDays;
    }
}
