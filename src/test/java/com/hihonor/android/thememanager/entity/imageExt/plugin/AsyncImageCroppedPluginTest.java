/*
 * Runs AsyncImageCroppedPlugin on a laid-out ImageView that shows a 40 by 30 bitmap scaled with
 * CENTER. It waits for the background crop to produce an image, then clears the plugin's cache.
 * Finally it checks that the view's own bitmap was not recycled.
 */
package com.hihonor.android.thememanager.entity.imageExt.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncImageCroppedPluginTest {
    @Test
    public void clearingTheCacheLeavesTheShownBitmapOfAnUncroppedView() throws InterruptedException {
        ImageView host = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap shown = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        host.setImageBitmap(shown);
        host.setScaleType(ImageView.ScaleType.CENTER);
        host.layout(0, 0, 40, 30);
        AsyncImageCroppedPlugin<ImageView> plugin = new AsyncImageCroppedPlugin<>(host, 200L, 1000L);
        plugin.setPreloadEnabled(true);

        plugin.preloadCroppedImage(0);
        // The crop is made off the calling thread. Polling every 20 ms for up to 100 tries gives
        // it about two seconds.
        for (int i = 0; i < 100 && plugin.getCroppedImage() == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(plugin.getCroppedImage());
        plugin.clearCache();
        assertFalse(shown.isRecycled());
    }
}
