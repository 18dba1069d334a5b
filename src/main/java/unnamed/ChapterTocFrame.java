/*
 * Models a table-of-contents frame tagged "CTOC", holding an element id, root and ordered flags,
 * child element ids and nested sub-frames. equals compares all five fields, while hashCode mixes
 * in only the two flags and the element id, so frames that are equal always hash alike.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterTocFrame extends TextValue {
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String elementId;
    public final String[] childIds;
    private final TextValue[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] children, TextValue[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childIds = children;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if(this == obj) {
            return true;
        } else if(obj != null && ChapterTocFrame.class == obj.getClass()) {
            ChapterTocFrame other = (ChapterTocFrame)obj;
            // Both arrays are compared element by element; subFrames relies on each TextValue's
            // own equals.
            return this.isRoot == other.isRoot && this.isOrdered == other.isOrdered && Objects.equals(this.elementId, other.elementId) && Arrays.equals(this.childIds, other.childIds) && Arrays.equals(this.subFrames, other.subFrames);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int rootHash = this.isRoot ? 1 : 0;
        int orderedHash = this.isOrdered ? 1 : 0;
        // Child ids and sub-frames are left out, which keeps the hash consistent with equals; for
        // example root=true, ordered=false gives 31 * ((1 + 527) * 31 + 0) = 507408, plus the
        // element id's hash.
        return (31 * ((rootHash + 527) * 31 + orderedHash) + this.elementId.hashCode());
    }
}
