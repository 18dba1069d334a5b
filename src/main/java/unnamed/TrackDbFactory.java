package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the game-promotion SDK's report store, one per media package name (its maintenance
 * events name the package).
 */
public final class TrackDbFactory {
    private static final TrackDbFactory INSTANCE = new TrackDbFactory();
    private final ConcurrentHashMap<String, EventReportTrackDao> daos = new ConcurrentHashMap<>();

    private TrackDbFactory() {
    }

    public static TrackDbFactory getInstance() {
        return INSTANCE;
    }

    public EventReportTrackDao getDao(String sourceName) {
        String key = sourceName == null ? "" : sourceName;
        EventReportTrackDao dao = daos.get(key);
        if (dao == null) {
            dao = new EventReportTrackDao(sourceName);
            EventReportTrackDao prior = daos.putIfAbsent(key, dao);
            if (prior != null) {
                dao = prior;
            }
        }
        return dao;
    }
}
