/*
 * Checks that copyScaledFileByPath writes a scaled copy that keeps the source's aspect ratio,
 * using a 400×300 PNG and a 100×100 bound. NATIVE graphics mode makes compress and decode real, so
 * the sizes read back are the ones actually written.
 */
package com.hihonor.wallpaperkit;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scaledCopyKeepsAspectRatio() throws Exception {
        File source = folder.newFile("src.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The bitmap is blank; only its size matters.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String dest = new File(folder.getRoot(), "dest.jpeg").getPath();

        // Height ratio 300 / 100 = 3, width ratio 400 / 100 = 4.
        KitUtils.copyScaledFileByPath(source.getPath(), dest, 100, 100);
        Bitmap scaled;
        try (FileInputStream in = new FileInputStream(dest)) {
            scaled = BitmapFactory.decodeStream(in);
        }
        // Both sides are divided by the smaller ratio, 3: 300 / 3 = 100 and 400 / 3 = 133.3, which
        // becomes 133. Dividing by 4 would give 100×75 instead.
        assertEquals(133, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
    }
}
