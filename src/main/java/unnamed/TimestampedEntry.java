/*
 * Holds a list of items with a timestamp; entries sort by timestamp, and new ones start at
 * Long.MIN_VALUE + 1, before any later-set value except Long.MIN_VALUE.
 */
package unnamed;

import java.util.ArrayList;

final class TimestampedEntry implements Comparable {
   public final ArrayList items;
   public long timestamp;

   public TimestampedEntry() {
      this.timestamp = -9223372036854775807L;
      this.items = new ArrayList();
   }

   public final int compareTo(Object other) {
      return Long.compare(this.timestamp, ((TimestampedEntry)other).timestamp);
   }
}
