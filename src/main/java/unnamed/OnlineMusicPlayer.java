/*
 * Parses its XML element into a list of tracks, builds a playlist from one group and drives a
 * single MediaPlayer through it. Three flags steer playback: playing is the wish to play, prepared
 * is set once prepareAsync completes, and pausedByScene blocks starting while the scene is paused.
 * The prepared listener, resume and onResume each start the player only when these flags agree.
 * play always releases the previous player first, and releasePlayer reports each release to the
 * engine's listener.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The OnlineMusic element: the scene's background music. Its Music children (id, group, src: a
 * file of the theme or an http(s) address) form groups; setConfigAndPlay plays a group, in turn and
 * looping, playWithDefault the group of the element's "default" attribute (or the first). A click in
 * its area (x, y, w, h) pauses or resumes it; the triggers play, pause, resume and stop drive it too.
 * It pauses with the scene, and the engine's onlineMusicStateListener hears each track played and
 * the player's release.
 */
public class OnlineMusicPlayer implements LifecycleListener, TriggerListener, LifecycleCallbacks {
    public static final String TAG = "OnlineMusic";

    /**
     * One Music child; children with an empty src are dropped while parsing.
     */
    private static final class Music {
        String id;
        String group;
        String src;
    }

    private final EngineUtil engine;
    private final ArrayList<Music> musics = new ArrayList<>();
    /**
     * Tracks of the current group in document order; playIndex points into this list.
     */
    private final ArrayList<Music> playlist = new ArrayList<>();
    private String name;
    private String defaultGroup;
    private float left;
    private float top;
    private float width;
    private float height;
    private boolean disable;
    private MediaPlayer player;
    private int playIndex;
    private String playingId;
    /**
     * Set just after prepareAsync, before preparation finishes, and cleared by pause and
     * releasePlayer.
     */
    private boolean playing;
    private boolean prepared;
    private boolean pausedByScene;

    public OnlineMusicPlayer(EngineUtil engine) {
        this.engine = engine;
    }

    /**
     * Reads the element's attributes, then collects Music tags at any depth until the end tag
     * named by tag, returning true there. Reaching the end of the document, or an exception such
     * as a bad number, returns false.
     */
    public boolean parseElement(XmlPullParser parser, String tag) {
        try {
            name = parser.getAttributeValue(null, "name");
            defaultGroup = parser.getAttributeValue(null, "default");
            left = scaled(parser.getAttributeValue(null, "x"));
            top = scaled(parser.getAttributeValue(null, "y"));
            width = scaled(parser.getAttributeValue(null, "w"));
            height = scaled(parser.getAttributeValue(null, "h"));
            for (int ev = parser.next(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && "Music".equalsIgnoreCase(parser.getName())) {
                    Music music = new Music();
                    music.id = parser.getAttributeValue(null, "id");
                    music.group = parser.getAttributeValue(null, "group");
                    music.src = parser.getAttributeValue(null, "src");
                    if (!TextUtils.isEmpty(music.src)) {
                        musics.add(music);
                    }
                } else if (ev == XmlPullParser.END_TAG && tag.equalsIgnoreCase(parser.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            MiscHelper.logError(e, new StringBuilder("parseElement error: "), AbstractLogger.getInstance(), TAG);
        }
        return false;
    }

    private float scaled(String value) {
        // Scales a coordinate by the engine scale, e.g. "100" at scale 1.5 gives 150; a missing
        // value gives 0.
        return TextUtils.isEmpty(value) ? 0.0F : Float.parseFloat(value) * engine.scale;
    }

    /** Follows the scene's pause, resume and destroy. */
    public void init() {
        engine.addStateChangeListener(this);
    }

    /**
     * groupId must be non-null; if no track matches, the playlist stays empty, a warning is logged
     * and nothing new starts.
     */
    public void setConfigAndPlay(String groupId) {
        playlist.clear();
        for (Music music : musics) {
            if (groupId.equals(music.group)) {
                playlist.add(music);
            }
        }
        if (playlist.isEmpty()) {
            AbstractLogger.getInstance().w(TAG, "no music in group " + groupId);
            return;
        }
        playIndex = 0;
        play();
    }

    public void playWithDefault() {
        if (!TextUtils.isEmpty(defaultGroup)) {
            setConfigAndPlay(defaultGroup);
        } else if (!musics.isEmpty()) {
            // A first track with no group is looked up under "", which matches no track that lacks
            // a group, so the playlist stays empty and that track is then played alone.
            setConfigAndPlay(musics.get(0).group != null ? musics.get(0).group : "");
            if (playlist.isEmpty()) {
                playlist.add(musics.get(0));
                playIndex = 0;
                play();
            }
        }
    }

    private void play() {
        releasePlayer();
        Music music = playlist.get(playIndex);
        try {
            playingId = music.id;
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            String src = music.src;
            player.setDataSource(src.startsWith("http://") || src.startsWith("https://")
                    ? src : SourcePathUtil.checkFullResPath(engine, src));
            // A lone track loops; with several tracks, the completion listener advances instead.
            player.setLooping(playlist.size() == 1);
            prepared = false;
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (playing && !pausedByScene) {
                    // Starts only if playback is still wanted and the scene is not paused when
                    // preparation ends.
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (playlist.size() > 1) {
                    // Wraps round: with three tracks, index 2 goes back to 0.
                    playIndex = (playIndex + 1) % playlist.size();
                    play();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                AbstractLogger.getInstance().w(TAG, "play error " + what + "/" + extra + ": " + music.src);
                releasePlayer();
                // Returning true marks the error as handled, so the player does not go on to call
                // the completion listener.
                return true;
            });
            player.prepareAsync();
            playing = true;
            if (engine.onlineMusicStateListener != null) {
                engine.onlineMusicStateListener.onMusicPlay(music.id);
            }
        } catch (Exception e) {
            MiscHelper.logError(e, new StringBuilder("play error: "), AbstractLogger.getInstance(), TAG);
            // This also clears playing, so a failed track leaves playback stopped.
            releasePlayer();
        }
    }

    private void pause() {
        // isPlaying is only asked once prepared; playing is cleared in every case so that a
        // pending preparation won't start.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        playing = false;
    }

    private void resume() {
        if (player != null) {
            playing = true;
            if (prepared && !pausedByScene) {
                player.start();
            }
        } else {
            // With no player, as after a stop or an error, resuming starts the default group from
            // its first track.
            playWithDefault();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            if (engine.onlineMusicStateListener != null) {
                // Reports the id of the last track played, and only when a player existed.
                engine.onlineMusicStateListener.onMusicDestroy(playingId);
            }
        }
        playing = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onAnimationTrigge(String state) {
        if (PlaybackTimer.ACTION_PLAY.equals(state)) {
            playWithDefault();
        } else if (PlaybackTimer.ACTION_PAUSE.equals(state)) {
            pause();
        } else if (PlaybackTimer.ACTION_RESUME.equals(state)) {
            resume();
        } else if (PlaybackTimer.ACTION_STOP.equals(state)) {
            releasePlayer();
        }
    }

    @Override
    public void onClickableTrigge(String state) {
        // Values other than "true" and "false" leave the clickable state as it is.
        if ("true".equals(state)) {
            disable = false;
        } else if ("false".equals(state)) {
            disable = true;
        }
    }

    @Override
    public void onVisibilityTrigge(String state) {
    }

    @Override
    public boolean isDisable() {
        return disable;
    }

    @Override
    public boolean isTouched(float x, float y) {
        // Half-open box: with x 10 and w 20, 10 hits and 30 misses; a zero width or height never
        // hits.
        return width > 0 && height > 0 && x >= left && y >= top && x < left + width && y < top + height;
    }

    @Override
    public void onClick() {
        if (playing) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y) {
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void onResume() {
        if (pausedByScene) {
            pausedByScene = false;
            // Restarts only what the scene paused; a player paused by the user has playing false
            // and stays paused.
            if (player != null && prepared && playing) {
                player.start();
            }
        }
    }

    @Override
    public void onPause() {
        // playing is left set so onResume can restart; this flag also keeps a preparation that
        // ends meanwhile from starting.
        pausedByScene = true;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }
}
