/*
 * Immutable metadata entry holding one presentation timestamp in microseconds. Equality, hashing
 * and the text form are all based on that field.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ThumbnailMetadata implements MediaMetadataEntry {

    public final long presentationTimeUs;

    public ThumbnailMetadata(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so only another ThumbnailMetadata can compare equal.
        if (obj == null || ThumbnailMetadata.class != obj.getClass()) {
            return false;
        }
        ThumbnailMetadata other = (ThumbnailMetadata) obj;
        return presentationTimeUs == other.presentationTimeUs;
    }

    @Override
    public int hashCode() {
        // Adds 527 to the hash of the long. For example, a timestamp of 0 hashes to 527.
        return Long.hashCode(presentationTimeUs) + 527;
    }

    @Override
    public String toString() {
        long l = presentationTimeUs;
        int length = String.valueOf(l).length();
        // 38 is the length of the prefix appended next, so the capacity fits exactly. A timestamp
        // of 1000 needs 4 + 38 = 42 characters.
        StringBuilder sb = new StringBuilder(length + 38);
        sb.append("ThumbnailMetadata: presentationTimeUs=");
        sb.append(l);
        return sb.toString();
    }
}
