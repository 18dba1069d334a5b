package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The scene engine's animation clock: while the engine shows, every timer of the scene (variable
 * animations, the time task) advances once a frame, at the engine's frame interval. Stopping pauses
 * the timers where they are; starting again resumes them.
 */
public class AnimationManager {
    private final EngineUtil engine;

    private final List<PlaybackTimer> animations = new ArrayList<>();

    private final Set<PlaybackTimer> started = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            for (PlaybackTimer animation : new ArrayList<>(animations)) {
                int repeat = animation.repeatTime();
                animation.timeRun(repeat > 0, repeat);
            }
            handler.postDelayed(this, Math.max(1L, engine.frameInterval));
        }
    };

    public AnimationManager(EngineUtil engine) {
        this.engine = engine;
    }

    /** A timer added while the engine runs starts at once. */
    public void addAnimation(PlaybackTimer animation) {
        if (animation == null || animations.contains(animation)) {
            return;
        }
        animations.add(animation);
        if (running) {
            startOne(animation);
        }
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (PlaybackTimer animation : new ArrayList<>(animations)) {
            startOne(animation);
        }
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
        for (PlaybackTimer animation : new ArrayList<>(animations)) {
            animation.pause();
        }
    }

    /** The scene is parsed anew: its timers go. */
    public void reset() {
        stop();
        for (PlaybackTimer animation : animations) {
            animation.stop();
        }
        animations.clear();
        started.clear();
    }

    private void startOne(PlaybackTimer animation) {
        if (started.add(animation)) {
            animation.start(engine);
        } else {
            animation.resume();
        }
    }
}
