/*
 * Implements both latch interfaces around a public one-count latch that a single countDown
 * releases.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public class CountDownLatchHolder implements LatchListener, LatchCallback {
    public final CountDownLatch latch = new CountDownLatch(1);
}
