package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.hihonor.android.thememanager.ringtone.SystemManagerFragment;

/**
 * Callback class for audio player error events.
 * Handles audio loading and playback errors.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * The handler kind as created (1: SystemManagerFragment, the only creator). target and argument
     * must have the matching types.
     */
    public final int kind;
    public final Object target;
    public final Comparable argument;
    
    /**
     * Constructor for error callback listener.
     * @param target The target object (fragment, etc.)
     * @param argument Error-related argument (Uri, etc.)
     * @param type The type of error handler
     */
    public MediaErrorListener(Object target, Comparable argument, int type) {
        kind = type;
        this.target = target;
        this.argument = argument;
    }
    
    /**
     * Called when an audio playback error occurs.
     * @param player The MediaPlayer instance
     * @param what Error type identifier
     * @param extra Additional error information
     * @return true if error was handled, false otherwise
     */
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // A target or argument of the wrong type for kind throws ClassCastException. The result
        // goes back to MediaPlayer; returning false makes it call its completion listener.
        // Kind 1 (SystemManagerFragment) is the only one created: DetailFullScreenPageAdapter,
        // which kind 0 served, handles its player errors in its own listener.
        return SystemManagerFragment.onMediaPlayerError(
            (SystemManagerFragment) target,
            (Uri) argument,
            player,
            what,
            extra
        );
    }
}
