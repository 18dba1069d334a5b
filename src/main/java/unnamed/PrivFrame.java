/*
 * Value class for a PRIV-labelled frame that pairs an owner string with raw bytes, and it compares
 * and hashes both, with the array compared by content.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.util.Arrays;
import java.util.Objects;

@UnstableApi
public final class PrivFrame extends LabelledValue {
    public static final String ID = "PRIV";
    public final byte[] data;
    public final String owner;

    public PrivFrame(String owner, byte[] data) {
        super(ID);
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && PrivFrame.class == obj.getClass()) {
            PrivFrame privFrame = (PrivFrame) obj;
            // Objects.equals treats two null owners as equal, and Arrays.equals compares bytes
            // rather than array identity.
            if (!Objects.equals(this.owner, privFrame.owner) || !Arrays.equals(this.data, privFrame.data)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.owner;
        // A null owner contributes 0. With a null owner and empty data, the hash is (527 + 0) * 31
        // + 1 = 16338, because Arrays.hashCode of an empty array is 1.
        return Arrays.hashCode(this.data) + ((527 + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        // Prints the superclass text field and the owner, but not the data bytes.
        return this.text + ": owner=" + this.owner;
    }
}
