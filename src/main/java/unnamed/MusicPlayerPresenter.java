/*
 * Connects a media controller to a registered view. User commands such as play, pause, next and
 * prev reach the controller as action strings. The controller's callbacks for cover, data, state
 * and progress are forwarded to the view. The controller exists only after setContext is given a
 * non-null app context, so commands before that are dropped, as are view updates while no view is
 * registered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class MusicPlayerPresenter implements MusicPlayer, MediaManager.MusicListener {
    private MediaManager musicController;
    private Context hostContext;
    private Context appContext;
    private MediaInterface musicView;

    public MusicPlayerPresenter() {
        musicController = null;
    }

    /**
     * The listener is set before initMediaController, so a callback the controller makes while
     * initializing can already reach this presenter.
     */
    private void init() {
        // With a null app context no controller is built, and any earlier controller stays in
        // place.
        if (this.appContext == null) {
            return;
        }
        musicController = new MediaManager(this.appContext, this.hostContext);
        musicController.setMusicListener(this);
        musicController.initMediaController();
    }

    @Override
    public void nextMusic() {
        if (this.musicController != null) {
            this.musicController.musicAction("next");
        }
    }

    @Override
    public void onCoverChange(Bitmap bitmap) {
        if (this.musicView != null) {
            this.musicView.setMediaCover(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        // The reference is kept after destroy, so later commands still go to this same controller.
        if (this.musicController != null) {
            this.musicController.destroy();
        }
    }

    @Override
    public void onMusicDataChange(String musicData) {
        if (this.musicView != null) {
            this.musicView.setMusicData(musicData);
        }
    }

    @Override
    public void onMusicStateChange(String musicState) {
        if (this.musicView != null) {
            this.musicView.setMusicState(musicState);
        }
    }

    @Override
    public void onPause() {
        if (this.musicController != null) {
            this.musicController.pause();
        }
    }

    @Override
    public void onProgress(int width, long currentPosition, long duration) {
        if (this.musicView != null) {
            this.musicView.setMediaProgress(width, currentPosition, duration);
        }
    }

    @Override
    public void onResume() {
        if (this.musicController != null) {
            this.musicController.resume();
        }
    }

    @Override
    public void pause() {
        if (this.musicController != null) {
            this.musicController.musicAction("pause");
        }
    }

    @Override
    public void play() {
        if (this.musicController != null) {
            this.musicController.musicAction("play");
        }
    }

    @Override
    public void prevMusic() {
        if (this.musicController != null) {
            this.musicController.musicAction("prev");
        }
    }

    @Override
    public void registerIMusic(MediaInterface musicView) {
        this.musicView = musicView;
    }

    @Override
    public void setContext(Context appContext, Context hostContext) {
        this.appContext = appContext;
        this.hostContext = hostContext;
        init();
    }

    @Override
    public void setProgressMsg() {
        if (this.musicController != null) {
            this.musicController.initMediaProgressHandler();
        }
    }

    @Override
    public void unregisterIMusic(MediaInterface musicView) {
        // Only the view that is still registered is cleared, so a newer view stays.
        if (this.musicView == musicView) {
            this.musicView = null;
        }
    }
}
