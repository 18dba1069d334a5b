package com.hihonor.android.thememanager.wallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first-use guide over an online wallpaper's preview keeps its hints clear of the navigation bar
 * (its own insets listener, ForwardingCallback kind 17). A class of its own: the page opened here
 * without a signed-in user leaves the app's coin statics in a state the coin tests don't expect.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperGuideTest {
    @Test
    public void theGuideKeepsClearOfTheNavigationBar() throws Exception {
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.agreeAndFollow();
        // as ThemeNavigator.startOnlineResPreviewActivity(context, 2, serviceId) builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineWallpaperPreviewActivity.class)
            .putExtra("resType", 2).putExtra("service_id", 200001);
        OnlineWallpaperPreviewActivity page = Robolectric.buildActivity(OnlineWallpaperPreviewActivity.class, intent)
            .setup().get();
        View guide = page.findViewById(R.id.wallpaper_guide);
        ViewCompat.dispatchApplyWindowInsets(guide, new WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 126)).build());
        assertEquals(126, guide.getPaddingBottom());
    }
}
