/*
 * One-count latch released either by accept, which stores the error before counting down, or by
 * run, which leaves error null.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class ThrowableLatch extends CountDownLatch implements Consumer3<Throwable>, ThrowingRunnable {
   public Throwable error;

   @Override
   public final void accept(Throwable error) {
      this.error = error;
      this.countDown();
   }

   public ThrowableLatch() {
      super(1);
   }

   @Override
   public final void run() {
      this.countDown();
   }
}
