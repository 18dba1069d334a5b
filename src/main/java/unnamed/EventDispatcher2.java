/*
 * Each public post method wraps its arguments, with this dispatcher, in a runnable and queues it
 * on the handler; the package-private notify methods hand the same kinds of values straight to the
 * listener. With no handler every post is a no-op, so callers can report decoder, video and audio
 * events whether or not anyone listens. The constructor ties the two nullable fields together: a
 * listener requires a handler, and a missing listener drops the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public final class EventDispatcher2 {
    @Nullable
    private final Handler handler;
    @Nullable
    private final DecoderEventListener listener;

    public EventDispatcher2(@Nullable Handler handler, @Nullable DecoderEventListener listener) {
        // handler.getClass() only serves to throw NullPointerException when a listener comes
        // without a handler; with no listener the handler is discarded, so a non-null handler
        // always means a non-null listener.
        if (listener != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * The timestamp is read here on the posting thread, so it marks when the event was reported
     * rather than when the handler later runs the task.
     */
    public final void postRenderedFirstFrame(Object obj) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new RenderedFrameRunnable(this, obj, SystemClock.elapsedRealtime()));
        }
    }

    public final void postDecoderReleased(String str) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new ReleasedRunnable(this, str));
        }
    }

    public final void postAudioDecoderDisabled(AudioAttributes2 audioAttributes2) {
        // update() runs on the calling thread before queueing, and runs even when no handler is
        // set, so the object is updated whether or not the event is delivered.
        audioAttributes2.update();
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DisableRunnable(this, audioAttributes2));
        }
    }

    public final void postDecoderError(Exception exc) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new ErrorRunnable(this, exc));
        }
    }

    public final void postAudioSinkError(com.google.android.gms.internal.ads.o70 o70Var) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SinkErrorRunnable(this, o70Var));
        }
    }

    /**
     * Dereferences listener without a check; like the other notify methods it relies on the
     * constructor rule above and throws NullPointerException if reached on a dispatcher built with
     * neither handler nor listener.
     */
    final void notifyAudioDisabled(AudioAttributes2 audioAttributes2) {
        String str = ArrayUtil2.emptyString;
        this.listener.onAudioDisabled(audioAttributes2);
    }

    final void notifyDecoderInitialized(String str, long j, long j2) {
        String str2 = ArrayUtil2.emptyString;
        this.listener.onDecoderInitialized(str, j, j2);
    }

    final void notifyVideoInputFormatChanged(Format2 format2, CacheKey cacheKey) {
        String str = ArrayUtil2.emptyString;
        this.listener.onVideoInputFormatChanged(format2, cacheKey);
    }

    final void notifyDroppedFrames(int i, long j) {
        String str = ArrayUtil2.emptyString;
        this.listener.onDroppedFrames(i, j);
    }

    /**
     * The listener takes the long before the int, the reverse of this method's parameters;
     * postVideoFrameProcessingOffset already uses the long-first order.
     */
    final void notifyVideoFrameProcessingOffset(int i, long j) {
        String str = ArrayUtil2.emptyString;
        this.listener.onVideoFrameProcessingOffset(j, i);
    }

    final void notifyAudioInputFormatChanged(PlaybackParameters playbackParameters) {
        String str = ArrayUtil2.emptyString;
        this.listener.onAudioInputFormatChanged(playbackParameters);
    }

    /**
     * Also reordered on the way through: the listener receives the object first and the time
     * second.
     */
    final void notifyRenderedFirstFrame(long j, Object obj) {
        String str = ArrayUtil2.emptyString;
        this.listener.onRenderedFirstFrame(obj, j);
    }

    final void notifyDecoderReleased(String str) {
        String str2 = ArrayUtil2.emptyString;
        this.listener.onDecoderReleased(str);
    }

    final void notifyAudioDecoderDisabled(AudioAttributes2 audioAttributes2) {
        // update() is called here as well, just before the listener sees the object.
        audioAttributes2.update();
        String str = ArrayUtil2.emptyString;
        this.listener.onAudioDecoderDisabled(audioAttributes2);
    }

    final void notifyDecoderError(Exception exc) {
        String str = ArrayUtil2.emptyString;
        this.listener.onDecoderError(exc);
    }

    final void notifyAudioSinkError(com.google.android.gms.internal.ads.o70 o70Var) {
        String str = ArrayUtil2.emptyString;
        this.listener.onAudioSinkError(o70Var);
    }

    public final void postAudioDisabled(AudioAttributes2 audioAttributes2) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new InstrumentedRunnable(this, audioAttributes2));
        }
    }

    public final void postDecoderInitialized(String str, long j, long j2) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DeferredCall(this, str, j, j2));
        }
    }

    /**
     * cacheKey may be null and is queued as it is.
     */
    public final void postVideoInputFormatChanged(Format2 format2, @Nullable CacheKey cacheKey) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new PostedTaskRunnable(this, format2, cacheKey));
        }
    }

    public final void postDroppedFrames(int i, long j) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DelayedTask(this, i, j));
        }
    }

    public final void postVideoFrameProcessingOffset(long j, int i) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new UnderrunRunnable(this, j, i));
        }
    }

    public final void postAudioInputFormatChanged(PlaybackParameters playbackParameters) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DelegatingRunnable7(this, playbackParameters));
        }
    }
}
