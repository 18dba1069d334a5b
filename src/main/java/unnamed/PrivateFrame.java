/*
 * Value object holding a frame's owner string and its private bytes, with the frame id "PRIV"
 * passed to TextValue. Equality compares the owner and the byte contents.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class PrivateFrame extends TextValue {
    public final String owner;
    public final byte[] privateData;

    public PrivateFrame(String owner, byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        this.privateData = privateData;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The class check and Arrays.equals compare byte arrays by content, not by reference.
        if (obj != null && PrivateFrame.class == obj.getClass()) {
            PrivateFrame privateFrame = (PrivateFrame) obj;
            if (Objects.equals(this.owner, privateFrame.owner) && Arrays.equals(this.privateData, privateFrame.privateData)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The owner hash seeds the sum as (owner + 527) * 31, and the bytes' content hash is then
        // added, which matches the fields used by equals.
        return Arrays.hashCode(this.privateData) + ((this.owner.hashCode() + 527) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String frameText = this.text;
        String ownerName = this.owner;
        // The capacity hint counts 8 for the ": owner=" separator plus the lengths of both
        // strings.
        int length = String.valueOf(frameText).length();
        return StringFormatter.buildString(new StringBuilder(length + 8 + ownerName.length()), frameText, ": owner=", ownerName);
    }
}
