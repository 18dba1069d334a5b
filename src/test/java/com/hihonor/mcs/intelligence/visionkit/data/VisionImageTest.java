package com.hihonor.mcs.intelligence.visionkit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A vision image made from NV21 bytes gives its bitmap only with NV21 metadata that has a size;
 * the bytes decode to the colours they hold.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionImageTest {
    private static VisionImageMetadata nv21(int format, int width, int height) {
        return new VisionImageMetadata.Builder().setFormat(format).setWidth(width).setHeight(height).build();
    }

    @Test
    public void nv21BytesDecodeToTheirColours() {
        // 2x2 frame: full Y (white) everywhere, neutral chroma.
        byte[] bytes = {(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 128, (byte) 128};
        Bitmap bitmap = VisionImage.fromByteArray(bytes, nv21(ImageFormat.NV21, 2, 2)).getBitmap();

        assertNotNull(bitmap);
        assertEquals(2, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        assertEquals(0xffffffff, bitmap.getPixel(1, 1));
    }

    @Test
    public void bytesWithoutUsableMetadataGiveNoBitmap() {
        byte[] bytes = new byte[6];
        assertNull(VisionImage.fromByteArray(bytes, null).getBitmap());
        assertNull(VisionImage.fromByteArray(bytes, nv21(ImageFormat.NV21, 0, 2)).getBitmap());
        assertNull(VisionImage.fromByteArray(bytes, nv21(1048594, 2, 2)).getBitmap());
        assertNull(VisionImage.fromByteArray(null, nv21(ImageFormat.NV21, 2, 2)));
    }
}
