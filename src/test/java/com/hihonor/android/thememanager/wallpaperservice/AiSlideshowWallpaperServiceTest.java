package com.hihonor.android.thememanager.wallpaperservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.ThemeConstants;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiSlideshowWallpaperServiceTest {
    private final File video = new File(ThemeConstants.PATH_DATASKIN_WALLPAPER, "unlock_wallpaper_0.mp4");
    private final File picture = new File(ThemeConstants.PATH_DATASKIN_WALLPAPER, "unlock_wallpaper_1.jpg");

    @After
    public void removeSlides() {
        video.delete();
        picture.delete();
    }

    /**
     * AI carousel wallpaper: the lock screen's first slide is a video that the player
     * can't play; on the player's error the carousel goes on with the next slide, a picture.
     */
    @Test
    public void aVideoThePlayerFailsOnGivesWayToTheNextSlide() throws Exception {
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AiSlideshowWallpaperService service = Robolectric.buildService(AiSlideshowWallpaperService.class).create().get();
        AiSlideshowWallpaperService.SlideshowEngine engine = (AiSlideshowWallpaperService.SlideshowEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        // (other slides a former test left in the folder come in turn before it)
        for (int i = 0; i < 10 && !video.equals(engine.shown); i++) {
            engine.drawNext();
        }
        assertEquals(video, engine.shown);
        for (long end = System.currentTimeMillis() + 12_000; video.equals(engine.shown) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNotEquals(video, engine.shown);
        assertNotNull(engine.shown);
    }
}
