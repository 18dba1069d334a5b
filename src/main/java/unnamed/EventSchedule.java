/*
 * Parses a SCTE-35 splice schedule command into an unmodifiable list of ScheduledEvent. parse
 * reads a one-byte event count and then calls parseFromSection once per event. parseFromSection
 * consumes the reader in fixed wire order, so each call leaves the reader at the next event. Field
 * reads must stay in this order, or every later value is misaligned.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@UnstableApi
public final class EventSchedule extends Scte35SpliceCommand {
    public final List<ScheduledEvent> events;

    private EventSchedule(List<ScheduledEvent> list) {
        this.events = Collections.unmodifiableList(list);
    }

    static EventSchedule parse(ByteReader4 byteReader4) {
        // An unsigned byte, so there are 0 to 255 events; 0 yields an empty list.
        int count = byteReader4.readUnsignedByte();
        ArrayList<ScheduledEvent> eventList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            eventList.add(ScheduledEvent.parseFromSection(byteReader4));
        }
        return new EventSchedule(eventList);
    }

    public static final class ScheduledEvent {
        public final List<ComponentSplice> components;

        private ScheduledEvent(long eventId, boolean cancelled, boolean outOfNetwork, boolean programSplice, List<ComponentSplice> list, long spliceTime, boolean autoReturn, long durationUs, int programId, int availNum, int availsExpected) {
            this.components = Collections.unmodifiableList(list);
        }

        private static ScheduledEvent parseFromSection(ByteReader4 reader) {
            long eventId = reader.readUnsignedInt();
            // Only the top bit of this byte is the cancel flag; the other seven bits are skipped.
            boolean cancelled = (reader.readUnsignedByte() & 128) != 0;
            ArrayList<ComponentSplice> componentList = new ArrayList<>();
            boolean outOfNetwork = false;
            boolean programSplice = false;
            boolean autoReturn = false;
            long spliceTime = C.TIME_UNSET;
            long durationUs = C.TIME_UNSET;
            int programId = 0;
            int availNum = 0;
            int availsExpected = 0;
            // A cancelled event reads nothing more and keeps the defaults: TIME_UNSET times, zero
            // counts and an empty component list.
            if (!cancelled) {
                int flags = reader.readUnsignedByte();
                outOfNetwork = (flags & 128) != 0;
                programSplice = (flags & 64) != 0;
                boolean hasDuration = (flags & 32) != 0;
                // A program splice carries one 4-byte time; otherwise the times come per component
                // below.
                spliceTime = programSplice ? reader.readUnsignedInt() : C.TIME_UNSET;
                if (!programSplice) {
                    // Each component is a tag byte followed by a 4-byte time.
                    int componentCount = reader.readUnsignedByte();
                    componentList = new ArrayList<>(componentCount);
                    for (int i = 0; i < componentCount; i++) {
                        componentList.add(new ComponentSplice(reader.readUnsignedByte(), reader.readUnsignedInt()));
                    }
                }
                if (hasDuration) {
                    // Example: low bit 0 and a following int of 90000 give 90000*1000/90 =
                    // 1,000,000 us, one second. Multiplying before dividing keeps precision, and
                    // 2^33*1000 still fits in a long.
                    long firstByte = reader.readUnsignedByte();
                    autoReturn = (128L & firstByte) != 0L;
                    // 33-bit value in 90 kHz ticks, converted to microseconds
                    durationUs = (((firstByte & 1L) << 32) | reader.readUnsignedInt()) * 1000L / 90L;
                }
                // These three fields are read for every event that is not cancelled, whichever
                // splice mode it uses.
                programId = reader.readUnsignedShort();
                availNum = reader.readUnsignedByte();
                availsExpected = reader.readUnsignedByte();
            }
            return new ScheduledEvent(eventId, cancelled, outOfNetwork, programSplice, componentList, spliceTime, autoReturn, durationUs, programId, availNum, availsExpected);
        }
    }

    public static final class ComponentSplice {
        private ComponentSplice(int tag, long time) {
        }

        ComponentSplice(int tag, long time, int ignored) {
            this(tag, time);
        }
    }
}
