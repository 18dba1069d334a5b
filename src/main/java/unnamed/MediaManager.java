/*
 * Tracks the active system media session and forwards its track info, playback state and progress
 * to one MusicListener. initMediaController reflectively fetches the active sessions for the
 * current user and adopts the first one. It registers a shared callback, so later metadata and
 * state changes flow through handleMusicData and handleMusicState. A separate loop on a background
 * HandlerThread, driven by ProgressHandler through message 0, reports progress about once per
 * second. initMediaProgressHandler starts that loop, pause and resume stop and restart it, and
 * destroy tears it down. musicAction sends transport commands to the session.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class MediaManager {
    /**
     * MEDIA_INTERVAL equals the 1000 ms delay ProgressHandler waits between ticks, and
     * MEDIA_PROGRESS_MSG equals the message code 0 that is sent and removed.
     */
    public static final int MEDIA_INTERVAL = 1000;
    public static final int MEDIA_PROGRESS_MSG = 0;
    public static final String TAG = "MediaManager";
    private Context context;
    /**
     * Package-private so ProgressHandler can read it on its own thread. It is replaced only by
     * initMediaController, and only when the first active session's token differs.
     */
    MediaController mediaController;
    private Context secondaryContext;
    /**
     * Created lazily by initMediaProgressHandler and cleared by destroy. While progressHandler is
     * null, ticks are not rescheduled and resume does nothing.
     */
    private HandlerThread handlerThread;
    Handler progressHandler;

    MusicListener musicListener;
    /**
     * Created once and reused for every controller, so unregisterCallback removes the same
     * instance that was registered.
     */
    private MediaController.Callback sessionCallback;



    public MediaManager(Context context, Context secondaryContext) {
        this.context = context;
        this.secondaryContext = secondaryContext;
    }

    /**
     * Null metadata is ignored. The display icon is preferred over album art, and onCoverChange
     * fires only when one of them exists. Text keys are added only when non-empty, but duration is
     * always added, as 0 when absent. For example, a title-only track yields
     * {"title":"X","duration":0}. Any failure while building the JSON is logged and swallowed.
     */
    private void handleMusicData(MediaMetadata metadata) {
        AbstractLogger.getInstance().d(TAG, "----------metadate = " + metadata);
        if (metadata != null) {
            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            String albumArtist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
            String album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);

            Bitmap cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
            if (cover == null) {
                cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            }
            AbstractLogger.getInstance().d(TAG, "----media cover--- = " + cover);
            if (cover != null && null != musicListener) {
                musicListener.onCoverChange(cover);
            }

            try {
                JSONObject musicJsonObject = new JSONObject();
                if (!TextUtils.isEmpty(title)) {
                    musicJsonObject.put("title", title);
                }
                if (!TextUtils.isEmpty(artist)) {
                    musicJsonObject.put("artistName", artist);
                }
                if (!TextUtils.isEmpty(albumArtist)) {
                    musicJsonObject.put("albumArtistName", albumArtist);
                }
                if (!TextUtils.isEmpty(album)) {
                    musicJsonObject.put("albumName", album);
                }
                musicJsonObject.put("duration", duration);
                AbstractLogger.getInstance().d(TAG, "----handleMusicData--- = " +musicJsonObject.toString());
                if (null != musicListener && !TextUtils.isEmpty(musicJsonObject.toString())) {
                    musicListener.onMusicDataChange(musicJsonObject.toString());
                }
            } catch (Throwable e) {
                AbstractLogger logger = AbstractLogger.getInstance();
                logger.e(TAG, "handleMusicData error: " + e.getMessage());
            }
        }
    }

    private void handleMusicState(PlaybackState state) {
        AbstractLogger.getInstance().d(TAG, "----------state = " + state);
        if (null != state) {
            // PlaybackState codes above 3 (playing), such as buffering 6 or error 7, are dropped.
            // The listener therefore only sees none 0, stopped 1, paused 2 and playing 3.
            if (state.getState() > 3) {
                AbstractLogger.getInstance().d(TAG, "---------->3 不处理本次回调");
                return;
            }
            try {
                JSONObject mediaStateJsonObject = new JSONObject();
                // Position is the last value the session reported, not extrapolated. For example,
                // {"state":3,"position":45000}.
                mediaStateJsonObject.put("state", state.getState());
                mediaStateJsonObject.put("position", state.getPosition());
                String mediaStateJsonString = mediaStateJsonObject.toString();
                if (null != musicListener && !TextUtils.isEmpty(mediaStateJsonString)) {
                    musicListener.onMusicStateChange(mediaStateJsonString);
                }
            } catch (Throwable e) {
                AbstractLogger logger = AbstractLogger.getInstance();
                logger.e(TAG, "handleMusicState error: " + e.getMessage());
            }
        }
    }

    /**
     * The same handlers serve the initial push in initMediaController and every later change the
     * session reports.
     */
    private void registerSessionCallbacks(MediaController controller) {
        if (this.sessionCallback == null) {
            this.sessionCallback = new MediaController.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadata metadata) {
                    MediaManager.this.handleMusicData(metadata);
                }

                @Override
                public void onPlaybackStateChanged(PlaybackState state) {
                    MediaManager.this.handleMusicState(state);
                }
            };

        }
        // The callback is removed from the previous controller when initMediaController switches sessions.
        controller.registerCallback(this.sessionCallback);
    }

    /**
     * After destroy, resume does nothing until initMediaProgressHandler builds a new thread and
     * handler. The controller, its callback and the listener are left in place.
     */
    public void destroy() {
        AbstractLogger.getInstance().i(TAG, "destroy ------");

        if (this.progressHandler != null) {
            this.progressHandler.removeMessages(0);
            this.progressHandler = null;
        }

        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }

    }

    /**
     * Any failure along the reflective path, such as a missing class or method, is caught and
     * logged, and the current controller stays as it was.
     */
    public void initMediaController() {
        try {
            Class userHandleClass = Class.forName("com.hihonor.android.os.UserHandleEx");
            Method myUserIdMethod = userHandleClass.getDeclaredMethod("myUserId", null);
            myUserIdMethod.setAccessible(true);
            Object userIdResult = myUserIdMethod.invoke(userHandleClass, null);
            int userId;
            // A null result from the user-id lookup falls back to user 0.
            if (userIdResult != null) {
                userId = (Integer) userIdResult;
            } else {
                userId = 0;
            }

            AbstractLogger.getInstance().d(TAG, "--------------reflect userId = " + userId);
            // Arguments for MediaSessionManagerEx.getActiveSessionsForUser(manager, null, userId)
            Object[] args = new Object[3];
            args[0] = (MediaSessionManager)this.context.getSystemService("media_session");
            args[1] = null;
            Class sessionManagerExClass = Class.forName("com.hihonor.android.media.session.MediaSessionManagerEx");
            Method getActiveSessionsMethod = sessionManagerExClass.getDeclaredMethod("getActiveSessionsForUser",
                    MediaSessionManager.class, ComponentName.class, int.class);
            getActiveSessionsMethod.setAccessible(true);
            args[2] = userId;
            List activeSessionsList = (List) getActiveSessionsMethod.invoke(sessionManagerExClass, args);
            if (activeSessionsList != null) {
                AbstractLogger.getInstance().d(TAG, "get mediaController list size = " + activeSessionsList.size());
                // Only the first session in the list is used. An empty list leaves the current
                // controller untouched.
                if (activeSessionsList.size() > 0) {
                    MediaController mediaController = (MediaController)activeSessionsList.get(0);
                    MediaSession.Token oldSessionToken = this.mediaController != null ? this.mediaController.getSessionToken() : null;
                    MediaSession.Token newSessionToken = mediaController.getSessionToken();
                    AbstractLogger.getInstance().d(TAG, "initMediaController oldSessionToken: " + oldSessionToken + ", newSessionToken: " + newSessionToken);
                    // Tokens are compared with equals, so only a different session triggers
                    // re-registration and a full data push.
                    if (!Objects.equals(oldSessionToken, newSessionToken)) {
                        if (this.mediaController != null && this.sessionCallback != null) {
                            this.mediaController.unregisterCallback(this.sessionCallback);
                        }
                        this.mediaController = mediaController;
                        AbstractLogger.getInstance().i(TAG, "initMediaController mMediaController: " + this.mediaController);
                        if (null != this.mediaController) {
                            this.registerSessionCallbacks(this.mediaController);
                            // Pushes the new session's current metadata and state at once, so the
                            // listener does not wait for the next change event.
                            this.handleMusicData(this.mediaController.getMetadata());
                            this.handleMusicState(this.mediaController.getPlaybackState());
                            AbstractLogger.getInstance().i(TAG, "initMediaController get mediaController pck = " + this.mediaController.getPackageName());
                        }
                    }
                }
            } else {
                AbstractLogger.getInstance().i(TAG, "initMediaController get mediaController list is null");
            }
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            logger.e(TAG, "--------------reflect error = " + e.getMessage());
        }
    }

    /**
     * Reuses an existing thread and handler, then posts message 0 immediately. The first tick runs
     * without delay, and each tick schedules the next one.
     */
    public void initMediaProgressHandler() {
        try {
            if (this.handlerThread == null) {
                this.handlerThread = new HandlerThread("hn_media_progress");
                this.handlerThread.start();
            }

            if (this.progressHandler == null) {
                this.progressHandler = new ProgressHandler(this, this.handlerThread.getLooper());
            }

            this.progressHandler.sendEmptyMessage(0);
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            logger.e(TAG, "initMediaProgressHandler error: " + e.getMessage());
        }

    }

    /**
     * An empty action is only logged. Otherwise the session is refreshed first, so the command
     * reaches the current first active session. The values "prev", "play", "pause" and "next" map
     * to transport controls, and any other string does nothing.
     */
    public void musicAction(String action) {
        if (TextUtils.isEmpty(action)) {
            AbstractLogger.getInstance().d(TAG, "------------ action = " + action);
        } else {
            this.initMediaController();
            AbstractLogger.getInstance().d(TAG, "--------mMediaController = " + this.mediaController + ", action = " + action);
            // No session could be found, so there is nothing to send the command to.
            if (this.mediaController == null) {
                return;
            }

            try {
                if ("prev".equals(action)) {
                    this.mediaController.getTransportControls().skipToPrevious();
                } else if ("play".equals(action)) {
                    this.mediaController.getTransportControls().play();
                } else if ("pause".equals(action)) {
                    this.mediaController.getTransportControls().pause();
                } else if ("next".equals(action)) {
                    this.mediaController.getTransportControls().skipToNext();
                }
            } catch (Throwable e) {
                AbstractLogger logger = AbstractLogger.getInstance();
                logger.e(TAG, "musicAction error: " + e.getMessage());
            }

        }
    }

    /**
     * Removing the pending message 0 ends the tick chain. resume posts a new one immediately.
     */
    public void pause() {
        if (this.progressHandler != null) {
            this.progressHandler.removeMessages(0);
        }

    }

    public void resume() {
        if (this.progressHandler != null) {
            this.progressHandler.sendEmptyMessage(0);
        }

    }

    public void setMusicListener(MusicListener listener) {
        this.musicListener = listener;
    }

    /**
     * onMusicDataChange and onMusicStateChange receive JSON strings. onProgress receives a percent
     * plus duration and position in milliseconds. onProgress is called from the progress thread.
     */
    public interface MusicListener {
        void onCoverChange(Bitmap cover);
        void onMusicDataChange(String data);
        void onMusicStateChange(String state);
        void onProgress(int progress, long duration, long position);
    }
}
