/*
 * Starts a local JDK HttpServer that answers every path with 404 and an HTML body, loads that
 * address into an ImageView, then checks that nothing exists at the cache path CacheKeyHelper
 * gives for the URL.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An image address the server does not have leaves no cache file behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoader2Test {
    @Test
    public void notFoundAnswerIsNotSavedAsTheCachedImage() throws Exception {
        // Port 0 takes any free port, read back later through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>not found</html>".getBytes(StandardCharsets.UTF_8);
            // The body is not empty, so it is the 404 status alone that has to keep the loader
            // from writing a file.
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
            // loadInto runs the load on this thread.
            ImageLoader2.loadInto(ImageLoader2.getInstance(context), new ImageView(context), url);
            assertFalse(new File(CacheKeyHelper.getCacheFilePath(context, url)).exists());
        } finally {
            // Stopping in finally with no delay frees the port even when the assertion fails.
            server.stop(0);
        }
    }
}
