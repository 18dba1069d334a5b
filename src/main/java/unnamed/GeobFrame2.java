/*
 * Value object for an ID3 GEOB frame that holds a mime type, a filename, a description and raw
 * bytes under the id "GEOB", with value equality over all four fields.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.util.Arrays;
import java.util.Objects;

@UnstableApi
public final class GeobFrame2 extends LabelledValue {
    public static final String ID = "GEOB";
    public final byte[] data;
    public final String description;
    public final String filename;
    public final String mimeType;

    public GeobFrame2(String str, String str2, String str3, byte[] bArr) {
        super(ID);
        this.mimeType = str;
        this.filename = str2;
        this.description = str3;
        this.data = bArr;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The check needs an exact class match rather than instanceof, so a subclass instance
        // never equals a GeobFrame2.
        if (obj == null || GeobFrame2.class != obj.getClass()) {
            return false;
        }
        GeobFrame2 geobFrame2 = (GeobFrame2) obj;
        // Arrays.equals compares the byte contents. Plain equals on arrays would compare identity
        // only.
        return Objects.equals(this.mimeType, geobFrame2.mimeType) && Objects.equals(this.filename, geobFrame2.filename) && Objects.equals(this.description, geobFrame2.description) && Arrays.equals(this.data, geobFrame2.data);
    }

    @Override
    public int hashCode() {
        String str = this.mimeType;
        // Uses the usual 31-multiplier hash seeded with 527 (17 × 31), with null strings counted
        // as 0. data is hashed by its contents so the result stays consistent with equals.
        int hashCode = (527 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.filename;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.description;
        return ((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        // The data bytes are left out of the string.
        return this.id + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }
}
