package unnamed;

import com.google.android.gms.internal.ads.zzaug;
import com.google.android.gms.internal.ads.zzavm;

import java.util.Optional;

/**
 * A {@link Function} which, applied to a {@link Replayer}, returns {@code zzaug.zza} if its
 * reader rejects the item built from the given value, and an empty {@link Optional} otherwise.
 */
final class TimeoutCheckFunction implements Function {
    private final long deadlineUs;

    public TimeoutCheckFunction(long deadlineUs) {
        this.deadlineUs = deadlineUs;
    }

    @Override
    public Object apply(Object o) {
        Replayer input = (Replayer) o;
        // Only zzavm from the reader becomes a result. Any other exception propagates to the
        // caller.
        try {
            input.reader.read(Item.of(deadlineUs));
        } catch (zzavm e) {
            return Optional.of(zzaug.zza);
        }
        return Optional.empty();
    }
}
