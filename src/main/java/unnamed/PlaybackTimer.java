/*
 * Runs a looping playback clock on the main-thread Handler. start reports time zero and, when the
 * engine is resumed, posts tickRunnable after delayTime(); the runnable marks the timer playing
 * and stamps the cycle start. The owner must call timeRun repeatedly, and it passes elapsed
 * milliseconds to the subclass through onCurTime. save records when the clock stopped, and restore
 * later shifts the cycle start by that gap, so paused time is not counted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

public abstract class PlaybackTimer {
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_RESUME = "resume";
    public static final String ACTION_STOP = "stop";
    /**
     * Uptime in milliseconds when the current cycle began; elapsed time is measured from here.
     */
    private long lastTickTime;
    private boolean playing;
    /**
     * Set by save and used up once by restore, together with savedTime.
     */
    private boolean hasSavedTime = false;
    private long savedTime = 0;
    private boolean paused = true;
    private int repeatCount = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override // java.lang.Runnable
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Stops a late-running post from restarting a cycle that resume has already started.
            if (!PlaybackTimer.this.playing) {
                PlaybackTimer.this.playing = true;
                PlaybackTimer.this.paused = false;
                PlaybackTimer playbackTimer = PlaybackTimer.this;
                playbackTimer.lastTickTime = SystemClock.uptimeMillis();
                playbackTimer.onCurTime(0L);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    public abstract long delayTime();

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public abstract long maxTime();

    public abstract void onCurTime(long curTime);

    public abstract boolean parseElement(XmlPullParser xmlPullParser);

    public void pause() {
        if (this.paused) {
            return;
        }
        if (this.playing) {
            this.paused = true;
        }
        this.playing = false;
        // Records the pause moment so restore can leave it out of elapsed time.
        save();
    }

    public abstract int repeatTime();

    public void restore() {
        if (this.hasSavedTime) {
            this.hasSavedTime = false;
            // Example: start 1000, saved at 1500, restored at 4500 gives a start of 4000, so
            // elapsed stays 500.
            this.lastTickTime += SystemClock.uptimeMillis() - this.savedTime;
        }
    }

    public void resume() {
        if (this.playing) {
            return;
        }
        this.playing = true;
        if (this.paused) {
            this.paused = false;
            restore();
        }
    }

    public void save() {
        this.savedTime = SystemClock.uptimeMillis();
        this.hasSavedTime = true;
        this.playing = false;
        this.paused = true;
    }

    public void start(EngineUtil engineUtil) {
        if (this.playing) {
            return;
        }
        onCurTime(0L);
        if (engineUtil.resumed) {
            // Removing before posting leaves only one pending tick after repeated starts.
            this.handler.removeCallbacks(this.tickRunnable);
            this.handler.postDelayed(this.tickRunnable, delayTime());
        }
    }

    public void stop() {
        // When not playing, only a pending start tick is cancelled; there is no onCurTime call and
        // no counter reset.
        if (!this.playing) {
            this.handler.removeCallbacks(this.tickRunnable);
            return;
        }
        if (this.playing) {
            this.playing = false;
            this.paused = true;
            this.repeatCount = 0;
            onCurTime(0L);
        }
        this.handler.removeCallbacks(this.tickRunnable);
    }

    public void timeRun(boolean repeatLimited, int repeatTimes) {
        if (!this.playing) {
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        long lastTick = this.lastTickTime;
        long elapsedTime = uptimeMillis - lastTick;
        // A negative elapsed value also ends the cycle. Example: maxTime 2000 and elapsed 2100
        // resets the start and reports 0; with a limit of 3, the third finished cycle calls stop.
        if (elapsedTime >= maxTime() || elapsedTime < 0) {
            // Counts a finished cycle only when repeating is limited
            if (repeatLimited && repeatTimes == ++this.repeatCount) {
                stop();
            }
            // Runs after stop as well, but stop cleared playing, so later timeRun calls return
            // early.
            this.lastTickTime = SystemClock.uptimeMillis();
            elapsedTime = 0;
        }
        onCurTime(elapsedTime);
    }
}
