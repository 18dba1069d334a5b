/*
 * Read access to stored events: a record count, records queried by timestamp, and the ID at a
 * given position.
 */
package unnamed;

import java.util.List;

public interface EventStore {

    int getCount();

    List queryRecords(long timestamp);

    long getIdAt(int index);
}
