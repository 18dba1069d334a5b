/*
 * Holds one chapter entry tagged "CHAP": an id, start and end times, start and end byte offsets,
 * and nested frames. Equality compares every field, with the nested frames compared element by
 * element. The hash leaves out the nested frames, which still gives equal objects equal hashes.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends TextValue {

    public final String chapterId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    /**
     * Kept as passed in; equals uses Arrays.equals, so two frames match only if their nested
     * frames are equal in the same order.
     */
    private final TextValue[] subFrames;

    public ChapterFrame(String chapterId, int startTime, int endTime, long startOffset, long endOffset, TextValue[] subFrames) {
        super("CHAP");
        this.chapterId = chapterId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals a ChapterFrame.
        if (obj != null && ChapterFrame.class == obj.getClass()) {
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            if (this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && Objects.equals(this.chapterId, chapterFrame.chapterId) && Arrays.equals(this.subFrames, chapterFrame.subFrames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each offset is cast to int, keeping only its low 32 bits; for example startTime 0,
        // endTime 1000 and startOffset 5 give (527 * 31 + 1000) * 31 + 5 = 537452.
        int result = ((((this.startTime + 527) * 31) + this.endTime) * 31) + ((int) this.startOffset);
        // Needs a non-null chapterId; its hash is added after both offsets have been folded in.
        return this.chapterId.hashCode() + (((result * 31) + ((int) this.endOffset)) * 31);
    }
}
