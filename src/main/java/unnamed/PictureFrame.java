/*
 * Holds one picture block: its type, MIME type, description, width, height, depth, colour count
 * and raw bytes. parse reads these fields in a fixed order from a ParsableByteArray. equals and
 * hashCode cover every field, including the byte contents. onEvent hands the bytes and picture
 * type to a MediaMetadata.Builder as artwork.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements Listener2 {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int colors;
    public final byte[] pictureData;

    public PictureFrame(int i, String str, String str2, int i2, int i3, int i4, int i5, byte[] bArr) {
        this.pictureType = i;
        this.mimeType = str;
        this.description = str2;
        this.width = i2;
        this.height = i3;
        this.depth = i4;
        this.colors = i5;
        this.pictureData = bArr;
    }

    /**
     * The layout read is: an int type; an int length followed by that many US-ASCII bytes for the
     * MIME type; an int length followed by the UTF-8 description; four ints for width, height,
     * depth and colours; then an int length and the picture bytes. Each read advances the
     * position, so the order of these calls must match the layout.
     */
    public static PictureFrame parse(ParsableByteArray parsableByteArray) {
        int pictureType = parsableByteArray.readInt();
        String mimeType = TextUtil.normalize(parsableByteArray.readString(parsableByteArray.readInt(), StandardCharsets.US_ASCII));
        String description = parsableByteArray.readString(parsableByteArray.readInt(), StandardCharsets.UTF_8);
        int width = parsableByteArray.readInt();
        int height = parsableByteArray.readInt();
        int depth = parsableByteArray.readInt();
        int colors = parsableByteArray.readInt();
        int dataLength = parsableByteArray.readInt();
        // A negative length read from the data makes this allocation throw
        // NegativeArraySizeException.
        byte[] bArr = new byte[dataLength];
        parsableByteArray.readBytes(bArr, 0, dataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, bArr);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PictureFrame.class != obj.getClass()) {
            return false;
        }
        PictureFrame pictureFrame = (PictureFrame) obj;
        return this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && this.description.equals(pictureFrame.description) && this.width == pictureFrame.width && this.height == pictureFrame.height && this.depth == pictureFrame.depth && this.colors == pictureFrame.colors && Arrays.equals(this.pictureData, pictureFrame.pictureData);
    }

    @Override
    public final int hashCode() {
        // The hash starts from 527 plus the type and folds in each later field as h*31+field; for
        // example, type 3 gives 530 before the MIME type is mixed in.
        int i = this.pictureType + 527;
        return (((((((((((((i * 31) + this.mimeType.hashCode()) * 31) + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.depth) * 31) + this.colors) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final String toString() {
        String str = this.mimeType;
        String str2 = this.description;
        int length = String.valueOf(str).length();
        // The extra 32 covers the two fixed labels, 18 and 14 characters; only the MIME type and
        // description are printed.
        StringBuilder sb = new StringBuilder(str2.length() + length + 32);
        sb.append("Picture: mimeType=");
        sb.append(str);
        sb.append(", description=");
        sb.append(str2);
        return sb.toString();
    }

    @Override
    public final void onEvent(MediaMetadata.Builder mediaMetadataBuilder) {
        // Passes the stored byte array itself, not a copy, together with the picture type.
        mediaMetadataBuilder.maybeSetArtworkData(this.pictureData, this.pictureType);
    }
}
