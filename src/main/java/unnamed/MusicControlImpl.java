/*
 * Passes now-playing updates (cover, playing state, singer, title) to the engine's music control
 * element. Each update runs as a main-thread action through the shared post helper and is dropped
 * if no music control is set when that action runs.
 */
package unnamed;

import android.os.Looper;

import com.quadetia.engine.EngineUtil;

/**
 * The engine's NowPlayingView (EngineUtil.getMusicInterface): the platform's now-playing track
 * handed to the scene's MusicControl element on the main thread.
 */
public class MusicControlImpl implements NowPlayingView {
    private final EngineUtil engine;

    public MusicControlImpl(EngineUtil engine) {
        this.engine = engine;
    }

    private void post(Runnable action) {
        // Runs inline when already on the main thread. It also runs inline when the engine has no
        // main handler, so in that case the update runs on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper() || engine.mainHandler == null) {
            action.run();
        } else {
            engine.mainHandler.post(action);
        }
    }

    @Override
    public void setCover(RecyclableBitmap bitmap) {
        post(() -> {
            // The music control is read when the action runs, not when it is posted, so a control
            // set or cleared in between decides the outcome.
            if (engine.musicControl != null) {
                engine.musicControl.onSetCover(bitmap);
            }
        });
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        post(() -> {
            if (engine.musicControl != null) {
                engine.musicControl.onSetIsPlaying(isPlaying);
            }
        });
    }

    @Override
    public void setSinger(String singer) {
        post(() -> {
            if (engine.musicControl != null) {
                engine.musicControl.onSetSinger(singer);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        post(() -> {
            if (engine.musicControl != null) {
                engine.musicControl.onSetTitle(title);
            }
        });
    }
}
