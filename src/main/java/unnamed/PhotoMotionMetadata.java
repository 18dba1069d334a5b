/*
 * Value object implementing the media3 Metadata.Entry interface with five final long fields.
 * equals, hashCode and toString all use the same five fields, so entries equal by value hash alike
 * and print alike.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import com.google.common.primitives.Longs;

/**
 * Metadata of a motion photo: where its photo and video parts start and how large they are.
 */
@UnstableApi
public final class PhotoMotionMetadata implements androidx.media3.common.Metadata.Entry {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    /**
     * Stores the arguments unchecked; negative or overlapping values are kept as given.
     */
    public PhotoMotionMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes; since the class is final this matches an instanceof test.
        if (obj == null || PhotoMotionMetadata.class != obj.getClass()) {
            return false;
        }
        PhotoMotionMetadata photoMotionMetadata = (PhotoMotionMetadata) obj;
        return this.photoStartPosition == photoMotionMetadata.photoStartPosition && this.photoSize == photoMotionMetadata.photoSize && this.photoPresentationTimestampUs == photoMotionMetadata.photoPresentationTimestampUs && this.videoStartPosition == photoMotionMetadata.videoStartPosition && this.videoSize == photoMotionMetadata.videoSize;
    }

    @Override
    public int hashCode() {
        // Classic 17/31 fold: 527 is 17*31, the first step already applied; each Longs.hashCode
        // XORs a long's high and low halves, and int overflow simply wraps.
        return ((((((((Longs.hashCode(this.photoStartPosition) + 527) * 31) + Longs.hashCode(this.photoSize)) * 31) + Longs.hashCode(this.photoPresentationTimestampUs)) * 31) + Longs.hashCode(this.videoStartPosition)) * 31) + Longs.hashCode(this.videoSize);
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each as name=value, comma separated.
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoPresentationTimestampUs + ", videoStartPosition=" + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }
}
