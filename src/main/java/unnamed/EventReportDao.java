package unnamed;

import java.util.List;

/**
 * The game-promotion SDK's store of reports still to be sent (EventReportTrackDao); the listener
 * hears of each insert so that the reporter sends it.
 */
public interface EventReportDao {
    int deleteById(long id);

    int deleteEvent(ReportEvent event);

    int deleteAll();

    int deleteEvents(List<ReportEvent> list);

    List<ReportEvent> queryEventsBefore(long time, int limit);

    List<ReportEvent> queryEventsAfter(long time, int limit);

    int updateEvent(ReportEvent event);

    long insertEvent(ReportEvent event);

    void createTable();

    boolean databaseExists();

    void setListener(Callback4 listener);
}
