/*
 * Immutable holder of three longs (creation time, modification time and timescale) with field-wise
 * equality, a matching hash and a readable string form.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Mp4Timestamp implements Listener2 {

    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        if (this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // 31-based hash seeded with 17 (17*31 = 527); for example, all three fields 0 gives
        // 527*31*31 = 506447.
        return ((((Long.hashCode(this.creationTime) + 527) * 31) + Long.hashCode(this.modificationTime)) * 31) + Long.hashCode(this.timescale);
    }

    @Override
    public final String toString() {
        long created = this.creationTime;
        long modified = this.modificationTime;
        long scale = this.timescale;
        // Capacity is each value's digit count plus 48 and 12, the lengths of the labels
        // ("Mp4Timestamp: creation time=" is 28 and ", modification time=" is 20, making 48; ",
        // timescale=" is 12), so the builder should not need to grow.
        StringBuilder sb = new StringBuilder(String.valueOf(created).length() + 48 + String.valueOf(modified).length() + 12 + String.valueOf(scale).length());
        LogHelper.appendLongBetween(sb, "Mp4Timestamp: creation time=", created, ", modification time=");
        sb.append(modified);
        return TypedDispatcher.appendLongToBuilder(scale, ", timescale=", sb);
    }
}
