/*
 * Packages a bitmap with the consumer that should receive it as a Runnable, so the hand-off can be
 * posted to a thread or executor. Each run passes the stored bitmap to the consumer between the
 * NBS instrumentation pre and post hooks.
 */
package unnamed;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class BitmapDispatchTask implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final BitmapConsumer bitmapConsumer;
    private final Bitmap bitmap;

    BitmapDispatchTask(BitmapConsumer bitmapConsumer, Bitmap bitmap) {
        this.bitmapConsumer = bitmapConsumer;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        bitmapConsumer.accept(bitmap);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
