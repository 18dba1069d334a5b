/*
 * Collects the pieces of one bitmap subtitle cue and turns them into a positioned bitmap.
 * parsePalette fills a 256-entry ARGB palette, parseBitmapData copies run-length coded pixel
 * bytes, possibly spread over several fragments, into bitmapData, and parseVideoSize records the
 * plane size and bitmap origin. build decodes the runs through the palette and returns a cue only
 * once every piece is present, otherwise null; reset clears the sizes and the palette flag, so
 * each new cue needs all three kinds of data again.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.Arrays;

final class PgsCueBuilder {
    private boolean paletteComplete;
    private int planeWidth = 0;
    private int planeHeight = 0;
    private int bitmapX = 0;
    private int bitmapY = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    private final ByteReader bitmapData = new ByteReader();
    private final int[] palette = new int[256];

    public PgsCueBuilder() {
    }

    @Nullable
    public final TimePoint build() {
        // Any zero dimension, an empty bitmapData, a fragment still missing (its zzg short of zze)
        // or no palette since the last reset yields null.
        if (this.planeWidth != 0 && this.planeHeight != 0 && this.bitmapWidth != 0 && this.bitmapHeight != 0) {
            ByteReader parsableByteArray = this.bitmapData;
            if (parsableByteArray.zze() != 0 && parsableByteArray.zzg() == parsableByteArray.zze() && this.paletteComplete) {
                parsableByteArray.zzh(0);
                int pixelCount = this.bitmapWidth * this.bitmapHeight;
                int[] pixels = new int[pixelCount];
                int position = 0;
                while (position < pixelCount) {
                    int colorIndex = parsableByteArray.zzs();
                    int[] colors = this.palette;
                    // A nonzero value is one pixel of that palette entry; a zero starts an escape
                    // whose next value, when also zero, emits no pixels.
                    if (colorIndex != 0) {
                        pixels[position++] = colors[colorIndex];
                    } else {
                        int switchBits = parsableByteArray.zzs();
                        if (switchBits != 0) {
                            // run length: 6 bits, or 14 bits when bit 0x40 is set
                            int runLength = switchBits & 63;
                            // Example: escape 0xC1 gives 1 from the low six bits; with 0x40 set
                            // and a following 44 the run becomes 1<<8|44 = 300, and 0x80 set means
                            // the color index is read next instead of using palette entry 0.
                            if ((switchBits & 64) != 0) {
                                runLength = (runLength << 8) | parsableByteArray.zzs();
                            }
                            int color;
                            if ((switchBits & 128) == 0) {
                                color = colors[0];
                            } else {
                                color = colors[parsableByteArray.zzs()];
                            }
                            int runEnd = runLength + position;
                            Arrays.fill(pixels, position, runEnd, color);
                            position = runEnd;
                        }
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(pixels, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                CaptionBuilder captionBuilder = new CaptionBuilder();
                captionBuilder.setBitmap(createBitmap);
                // Position and line are fractions of the plane, e.g. bitmapX 480 on a 1920-wide
                // plane gives 0.25.
                captionBuilder.setPosition((float) this.bitmapX / this.planeWidth);
                captionBuilder.setPositionAnchor(0);
                captionBuilder.setLine((float) this.bitmapY / this.planeHeight, 0);
                captionBuilder.setWidth(0);
                captionBuilder.setVerticalPosition((float) this.bitmapWidth / this.planeWidth);
                captionBuilder.setShearDegrees((float) this.bitmapHeight / this.planeHeight);
                return captionBuilder.build();
            }
        }
        return null;
    }

    public final void reset() {
        this.planeWidth = 0;
        this.planeHeight = 0;
        this.bitmapX = 0;
        this.bitmapY = 0;
        this.bitmapWidth = 0;
        this.bitmapHeight = 0;
        // The palette array itself is kept, but clearing paletteComplete makes build refuse until
        // parsePalette runs again.
        this.bitmapData.zza(0);
        this.paletteComplete = false;
    }

    final void parsePalette(ByteReader parsableByteArray, int length) {
        // The length must be two leading bytes plus whole five-value entries, e.g. 27 gives 27 / 5
        // = 5 entries; any other remainder skips the segment.
        if (length % 5 != 2) {
            return;
        }
        parsableByteArray.zzk(2);
        int[] colors = this.palette;
        Arrays.fill(colors, 0);
        int entryCount = length / 5;
        for (int entry = 0; entry < entryCount; entry++) {
            int entryId = parsableByteArray.zzs();
            int luma = parsableByteArray.zzs();
            int chromaRed = parsableByteArray.zzs();
            int chromaBlue = parsableByteArray.zzs();
            int alpha = parsableByteArray.zzs();
            double d = luma;
            String str = ArrayUtil2.emptyString;
            double d2 = chromaRed - 128;
            // Luma and the two chroma values go through the standard YCbCr-to-RGB coefficients,
            // each channel is clamped to 0-255, and alpha, red, green, blue are packed from the
            // high byte down; luma 128, both chroma 128 and alpha 255 give 0xFF808080.
            int red = Math.max(0, Math.min((int) (1.402d * d2 + d), 255)) << 16;
            double d3 = chromaBlue - 128;
            colors[entryId] = red | (alpha << 24) | (Math.max(0, Math.min((int) ((d - (0.34414d * d3)) - (d2 * 0.71414d)), 255)) << 8) | Math.max(0, Math.min((int) (d3 * 1.772d + d), 255));
        }
        this.paletteComplete = true;
    }

    final void parseBitmapData(ByteReader parsableByteArray, int length) {
        if (length < 4) {
            return;
        }
        parsableByteArray.zzk(3);
        int remaining = length + -4;
        // The 0x80 bit marks the first fragment, which carries the total data length and the
        // bitmap size and restarts bitmapData with that length minus 4.
        if ((parsableByteArray.zzs() & 128) != 0) {
            int dataLength;
            if (remaining < 7 || (dataLength = parsableByteArray.zzx()) < 4) {
                return;
            }
            this.bitmapWidth = parsableByteArray.zzt();
            this.bitmapHeight = parsableByteArray.zzt();
            this.bitmapData.zza(dataLength - 4);
            // Example: a first fragment of length 100 leaves 100 - 11 = 89 bytes of pixel data to
            // copy.
            remaining = length - 11;
        }
        ByteReader data = this.bitmapData;
        int zzg = data.zzg();
        int zze = data.zze();
        if (zzg >= zze || remaining <= 0) {
            return;
        }
        // Copies at most the space left, so a later 46-byte fragment after 89 of 496 bytes moves
        // the mark to 135; bytes beyond the announced length are dropped.
        int min = Math.min(remaining, zze - zzg);
        parsableByteArray.zzm(data.zzi(), zzg, min);
        data.zzh(zzg + min);
    }

    final void parseVideoSize(ByteReader parsableByteArray, int length) {
        // Segments shorter than 19 bytes leave the plane size and origin unchanged.
        if (length < 19) {
            return;
        }
        this.planeWidth = parsableByteArray.zzt();
        this.planeHeight = parsableByteArray.zzt();
        parsableByteArray.zzk(11);
        this.bitmapX = parsableByteArray.zzt();
        this.bitmapY = parsableByteArray.zzt();
    }
}
