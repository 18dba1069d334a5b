/*
 * Value object identifying an MP4 alternate group by its integer id. Equality and hash code rest
 * on that id alone, so instances with equal ids act as the same key.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Mp4AlternateGroup implements Listener2 {
    public final int groupId;

    public Mp4AlternateGroup(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Mp4AlternateGroup)) {
            return false;
        }
        Mp4AlternateGroup group = (Mp4AlternateGroup) other;
        return groupId == group.groupId;
    }

    @Override
    public final int hashCode() {
        return groupId;
    }

    @Override
    public final String toString() {
        int groupId = this.groupId;
        int length = String.valueOf(groupId).length();
        // The capacity is the 19-character prefix plus the id's digit count, including any minus
        // sign. For example, id 42 gives 21.
        return LogHelper2.appendAndBuild(new StringBuilder(length + 19), "Mp4AlternateGroup: ", groupId);
    }
}
