package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.hihonor.android.thememanager.aimagic.utils.GalleryPickerManager;
import com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService;
import com.hihonor.mcs.media.player.AVPlayer;

/**
 * Shared callback object that forwards each listener call to a static handler taking the target;
 * kind selects the handler where one interface is used from several places. The interfaces that
 * nothing of the tree constructs it for stand in CallbackDispatcherOtherCases.
 */
public final class CallbackDispatcher implements AVPlayer.PlaybackStateListener, ActivityResultCallback {
    /**
     * Only hnadsa, onActivityResult, onApplyWindowInsets and onLoadMoreRequested read kind. Every
     * other method ignores it and always casts target to one fixed type.
     */
    public final int kind;
    /**
     * Each method casts target to the type its handler expects. A dispatcher built with a target
     * of another type throws ClassCastException on the first such call.
     */
    public final Object target;

    /**
     * Arguments come target first, then kind, the reverse of the field order.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        AiSlideshowWallpaperService.onPlayerStateChanged((AiSlideshowWallpaperService) this.target, state);
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kinds 3 and 6 stand in CallbackDispatcherOtherCases; every other kind is the image picker's.
        GalleryPickerManager.handlePickerResult((GalleryPickerManager) this.target, (ActivityResult) result);
    }
}
