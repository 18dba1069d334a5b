/*
 * Holds one embedded picture from a tagged media file: its MIME type, optional description,
 * numeric picture type and raw bytes. Equality and hashing cover all four fields, with the bytes
 * compared by content, and populateMediaMetadata hands the bytes and type to a media3 metadata
 * builder.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.UnstableApi;

import java.util.Arrays;
import java.util.Objects;

@UnstableApi
public final class ApicFrame extends LabelledValue {
    public static final String ID = "APIC";
    public final String mimeType;
    @Nullable
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public ApicFrame(String mimeType, @Nullable String description, int pictureType, byte[] pictureData) {
        // The label passed up is the same string as ID; toString prints it back as the inherited
        // text.
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        // The array is stored as given, not copied, so later writes by the caller show through.
        this.pictureData = pictureData;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ApicFrame.class == obj.getClass()) {
            ApicFrame apicFrame = (ApicFrame) obj;
            return this.pictureType == apicFrame.pictureType && Objects.equals(this.mimeType, apicFrame.mimeType) && Objects.equals(this.description, apicFrame.description) && Arrays.equals(this.pictureData, apicFrame.pictureData);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This is a 17/31 fold (527 is 17*31), and null strings add 0. Example: type 3 with both
        // strings null gives 530*31=16430, then *31=509330, then *31=15789230 plus the array hash.
        int i = (527 + this.pictureType) * 31;
        String str = this.mimeType;
        int iHashCode = 0;
        int iHashCode2 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        if (str2 != null) {
            iHashCode = str2.hashCode();
        }
        return ((iHashCode2 + iHashCode) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        builder.maybeSetArtworkData(this.pictureData, this.pictureType);
    }

    @Override
    public String toString() {
        return this.text + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
