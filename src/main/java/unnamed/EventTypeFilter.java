/*
 * Parses a JSON array of objects, each holding an id and an event_types array of ints, into a
 * collection of EventTypeFilter values that pair the id with its types as an int array.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzgvm;

import java.io.IOException;
import java.util.Objects;

public final class EventTypeFilter {

  public final long id;

  public final int[] eventTypes;

  private EventTypeFilter(long id, int[] eventTypes) {
    this.id = id;
    this.eventTypes = eventTypes;
  }

  public static zzgvm parseEvents(JsonReader reader) throws IOException {
    int ignored = zzgvm.zzd;
    com.google.android.gms.internal.ads.ns filters = new com.google.android.gms.internal.ads.ns();
    reader.beginArray();

    while (reader.hasNext()) {
      zzgvm types = zzgvm.zzi();
      reader.beginObject();
      Long filterId = null;

      // Keys other than id and event_types are skipped, and a repeated event_types key replaces
      // the earlier list.
      while (reader.hasNext()) {
        String name = reader.nextName();
        if (Objects.equals(name, "id")) {
          filterId = reader.nextLong();
        } else if (Objects.equals(name, "event_types")) {
          com.google.android.gms.internal.ads.ns typeBuilder = new com.google.android.gms.internal.ads.ns();
          reader.beginArray();

          while (reader.hasNext()) {
            typeBuilder.zzf(reader.nextInt());
          }

          reader.endArray();
          types = typeBuilder.zzi();
        } else {
          reader.skipValue();
        }
      }

      reader.endObject();
      Object filter = null;
      // An object without an id, or with an empty types list, produces no filter. Example:
      // [{"id":5,"event_types":[1,2]},{"event_types":[3]}] yields one filter, with id 5 and types
      // {1,2}.
      if (filterId != null && !types.isEmpty()) {
        long idValue = filterId;
        int[] typeArray = new int[types.size()];

        for (int i = 0; i < types.size(); ++i) {
          typeArray[i] = (Integer) types.get(i);
        }

        filter = new EventTypeFilter(idValue, typeArray);
      }

      if (filter != null) {
        filters.zzf((EventTypeFilter) filter);
      }
    }

    reader.endArray();
    return filters.zzi();
  }
}
