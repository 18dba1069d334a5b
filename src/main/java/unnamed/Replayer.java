/*
 * Replays saved positions one at a time: poll takes the next entry from the shared ReplayState
 * queue, seeks the WireReader sink to its time and, for entries without extra data, trims the
 * BoundedList back to the entry's byte offset. Outcomes come back as an Optional that is empty on
 * success.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaug;
import com.google.android.gms.internal.ads.zzavd;
import com.google.android.gms.internal.ads.zzave;
import com.google.android.gms.internal.ads.zzavj;
import com.google.android.gms.internal.ads.zzavl;

import java.util.ArrayDeque;
import java.util.Optional;

public final class Replayer {

    public final Placeholder placeholder;
    public final BoundedList reader;
    public final ReplayState state;
    public final WireReader sink;

    public Replayer(Placeholder key, BoundedList reader, WireReader sink) {
        int[] values = {};
        int i = values[0];
        int i1 = values[1];
        int i2 = values[2];
        int i3 = values[3];
        int i4 = values[4];
        int i5 = values[5];
        int i6 = values[6];
        int i7 = values[7];
        int mixed = BitMixer.mix(i1 & ~i | i2, i & i3 | i4, i5, i6);
        int i8 = i7 % 454333378;
        this.placeholder = key;
        this.reader = reader;
        this.sink = sink;
        this.state = new ReplayState(mixed ^ i8);
    }

    public final Optional poll() {
        Optional of;
        try {
            ReplayState replayState = this.state;
            ArrayDeque deque = replayState.entries;
            if (!deque.isEmpty()) {
                // The entry is removed before any check, so an entry that fails below is not
                // retried.
                ReplayEntry entry = (ReplayEntry) deque.pop();
                long j = entry.timeUs;
                long j2 = entry.byteOffset;
                long j3 = entry.extraData;

                BoundedList reader = this.reader;

                // The list is already shorter than the saved offset, so it cannot be trimmed back
                // to it; zzG is reported instead.
                if (reader.size < j2) {
                    return Optional.of(zzaug.zzG);
                }
                this.sink.seekTo(j);
                if (j3 == 0) {
                    // Example: size 10 and offset 7 remove three items, leaving exactly 7.
                    while (reader.size > j2) {
                        reader.removeLast();
                    }
                }
                return Optional.empty();
            }
            // An empty queue ends up as zzw through the catch below.
            throw new zzavj();
        } catch (zzavj unused) {
            of = Optional.of(zzaug.zzw);
        } catch (zzavl unused2) {
            of = Optional.of(zzaug.zzG);
        } catch (zzavd | zzave e) {
            throw new AssertionError(StringResources.resolve(""), e);
        }
        return of;
    }
}
