package unnamed;

import java.util.List;

/**
 * The tracking kit's store of events not yet reported: saved as they happen, read by a reporter,
 * which then deletes what it has read.
 */
public interface EventStore2 {
    void saveEvent(EventConfig event);

    /** The stored events, oldest first. */
    List<EventConfig> getEvents();

    /** Deletes the events the last getEvents returned. */
    void deleteEvent();
}
