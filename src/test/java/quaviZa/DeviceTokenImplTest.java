/*
 * Checks that readToken never pairs a token from one refresh with the sign key of another. A
 * second thread keeps writing matching pairs t<i> and k<i> into tokenCache under provider.lock,
 * while the main thread reads for two seconds.
 */
package quaviZa;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTokenImplTest {

    @Test
    public void readTokenReturnsTokenAndSignKeyOfOneRefresh() throws Exception {
        DeviceTokenImpl provider = new DeviceTokenImpl();
        provider.tokenCache.put("token", "t0");
        provider.tokenCache.put("sign_key", "k0");
        AtomicBoolean done = new AtomicBoolean();
        // Writes under the lock as refreshToken does: the token first, then its sign key.
        Thread refresher = new Thread(() -> {
            // i numbers the refreshes, and both values of a pair carry the same number.
            for (int i = 1; !done.get(); i++) {
                synchronized (provider.lock) {
                    provider.tokenCache.put("token", "t" + i);
                    provider.tokenCache.put("sign_key", "k" + i);
                }
            }
        });
        refresher.start();
        try {
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                Map<String, String> token = provider.readToken();
                // Dropping the first character turns t5 and k5 into the same "5"; a mismatch means
                // the pair came from two refreshes.
                assertEquals(token.get("token").substring(1), token.get("sign_key").substring(1));
            }
        } finally {
            // Stops and joins the writer even when an assertion fails, so the thread does not
            // outlive the test.
            done.set(true);
            refresher.join();
        }
    }
}
