/*
 * Checks that a listener registered for a URL from inside another listener's failure callback is
 * still notified. The first download of a URL nobody answers fails, and its onFailure asks for the
 * same URL and path again. The test passes once either callback of the second listener runs.
 */
package com.wx.desktop.core.download;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallHttpDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCallMadeWhileListenersAreNotifiedIsNotifiedToo() throws Exception {
        // Loopback port 1 has nothing listening, so the download is expected to fail and take the
        // onFailure path.
        String url = "http://127.0.0.1:1/gameini.json";
        String path = new File(folder.getRoot(), "gameini.json").getPath();
        // Either callback of the second listener counts down, so the test needs the retry to be
        // notified, not to succeed.
        CountDownLatch retried = new CountDownLatch(1);
        SmallHttpDownloader.DownloadListener second = new SmallHttpDownloader.DownloadListener() {
            @Override public void onSuccess() { retried.countDown(); }
            @Override public void onFailure(String errorMsg) { retried.countDown(); }
        };

        // The first caller asks again for the same URL when its download fails.
        SmallHttpDownloader.INSTANCE.downloadFile(url, path, new SmallHttpDownloader.DownloadListener() {
            @Override public void onSuccess() { }
            @Override public void onFailure(String errorMsg) {
                // This re-entrant call for the same URL and path happens while the first call's
                // listeners are still being notified.
                SmallHttpDownloader.INSTANCE.downloadFile(url, path, second);
            }
        });

        // False after ten seconds means the second listener was never called.
        assertTrue(retried.await(10, TimeUnit.SECONDS));
    }
}
