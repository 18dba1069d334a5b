package unnamed;

import androidx.annotation.Nullable;

/**
 * Information about a motion photo.
 */
@Deprecated
public class MotionPhotoMetadata implements Listener2 {

    /** The position of the start of the photo data, in bytes. */
    public final long photoStartPosition;
    /** The size of the photo, in bytes. */
    public final long photoSize;
    /** The presentation timestamp of the photo in microseconds. */
    public final long photoPresentationTimestampUs;
    /** The position of the start of the video data, in bytes. */
    public final long videoStartPosition;
    /** The size of the video, in bytes. */
    public final long videoSize;

    /**
     * Values are stored as given, with no range check.
     */
    public MotionPhotoMetadata(
        long photoStartPosition,
        long photoSize,
        long photoPresentationTimestampUs,
        long videoStartPosition,
        long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Final, so subclasses cannot change how instances compare.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // instance and equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
        return photoStartPosition == other.photoStartPosition
            && photoSize == other.photoSize
            && photoPresentationTimestampUs == other.photoPresentationTimestampUs
            && videoStartPosition == other.videoStartPosition
            && videoSize == other.videoSize;
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields as equals, so equal objects hash alike. Long.hashCode folds
        // the high and low 32 bits together; 5 hashes to 5.
        int result = 17;
        result = 31 * result + Long.hashCode(photoStartPosition);
        result = 31 * result + Long.hashCode(photoSize);
        result = 31 * result + Long.hashCode(photoPresentationTimestampUs);
        result = 31 * result + Long.hashCode(videoStartPosition);
        result = 31 * result + Long.hashCode(videoSize);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Motion photo metadata: photoStartPosition=");
        sb.append(photoStartPosition);
        sb.append(", photoSize=");
        sb.append(photoSize);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(photoPresentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(videoStartPosition);
        sb.append(", videoSize=");
        sb.append(videoSize);
        return sb.toString();
    }
}
