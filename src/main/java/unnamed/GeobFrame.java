/*
 * Holds an ID3 GEOB frame, an encapsulated object with MIME type, filename, description and raw
 * bytes, and passes "GEOB" up as its frame id. The type compares by value: equals and hashCode
 * both use the four fields declared here, and the byte array is compared by content.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class GeobFrame extends TextValue {
    public final byte[] data;
    public final String description;
    public final String filename;
    public final String mimeType;

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means an instance of any other class is never equal, even if its
        // fields match.
        if (obj == null || GeobFrame.class != obj.getClass()) {
            return false;
        }
        GeobFrame geobFrame = (GeobFrame) obj;
        if (Objects.equals(this.mimeType, geobFrame.mimeType) && Objects.equals(this.filename, geobFrame.filename) && Objects.equals(this.description, geobFrame.description) && Arrays.equals(this.data, geobFrame.data)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain seeded with 17, giving 527 after the first step:
        // ((17*31 + mime)*31 + filename)*31 + description, then *31 + array hash. A null mimeType
        // contributes 0.
        return Arrays.hashCode(this.data) + ((this.description.hashCode() + ((this.filename.hashCode() + (((this.mimeType != null ? this.mimeType.hashCode() : 0) + 527) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The builder is presized from the fixed separators, which are 11 chars for ": mimeType=",
        // 11 for ", filename=" and 14 for ", description=", plus the field lengths. The byte data
        // is left out of the text.
        String text = this.text;
        int length = String.valueOf(text).length();
        String mimeType = this.mimeType;
        int capacity = SizeUtils.sumLengths(length, 11, String.valueOf(mimeType).length(), 11);
        String filename = this.filename;
        int capacityWithFilename = StringSizeUtils.addLength(capacity, 14, filename);
        String description = this.description;
        StringBuilder sb = new StringBuilder(description.length() + capacityWithFilename);
        LogHelper.appendAll(sb, text, ": mimeType=", mimeType, ", filename=");
        return StringFormatter.appendAndBuild(sb, filename, ", description=", description);
    }
}
