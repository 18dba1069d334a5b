package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

import java.util.List;
import java.util.Map;

/**
 * MCS Player interface, support player control related API
 */
public interface PlayerControl {
    /**
     * These callbacks carry raw int codes and strings. The interface itself defines no meaning for
     * type, state or data values, and no thread on which the callbacks run.
     */
    interface PlayerEventListener {

        /**
         * On normal call player info back
         *
         * @param type type
         * @param data data
         */
        void onInfo(int type, String data);

        /**
         * On abnormal call player info back
         *
         * @param type type
         * @param data data
         */
        void onError(int type, String data);

        /**
         * playback state changed
         *
         * @param state state
         */
        void onPlaybackStateChanged(int state);

        /**
         * On video size changed
         *
         * @param width  width
         * @param height height
         */
        void onVideoSizeChanged(int width, int height);

        /**
         * On volume changed
         *
         * @param volume volume
         */
        void onVolumeChanged(float volume);

        /**
         * On Timed Text
         *
         * @param text text
         */
        void onTimedText(String text);
    }

    /**
     * Return player ID
     *
     * @return player unique ID
     */
    int getPlayerId();

    /**
     * set Listener
     *
     * @param listener listener
     */
    void setListener(PlayerEventListener listener);

    /**
     * Check whether the function is currently supported
     *
     * @param featureId feature id
     * @return true or false
     */
    boolean hasFeature(int featureId);

    /**
     * Resource cleaning
     */
    void release();

    /**
     * Resource cleaning, asynchronously.
     */
    void releaseAsync();

    /**
     * Release the codec.
     */
    void releaseCodec();

    /**
     * Check playback is buffering or not.
     *
     * @return true or false
     */
    boolean isBuffering();

    /**
     * Obtain the current playback progress.
     *
     * @return the value of current position
     */
    long getCurrentPosition();

    /**
     * Get total player time.
     *
     * @return the value of media total time
     */
    long getDuration();

    /**
     * Seek to the given position.
     *
     * @param position target position
     * @param mode     seek mode
     */
    void seekTo(long position, int mode);

    /**
     * Set play direction.
     *
     * @param forward play direction
     * @return result code
     */
    int setPlayDirection(boolean forward);

    /**
     * Set the data source of a dynamic photo.
     *
     * @param fd          file fd.
     * @param offset      file seek offset.
     * @param onTimeStamp timestamp.
     * @param mimeType    mime type.
     */
    void setDataSourceDynamicPhoto(int fd, Long offset, Long onTimeStamp, String mimeType);

    /**
     * setDataSourceDynamicPhotoFromUri.
     *
     * @param context   context.
     * @param uri       uri path.
     * @param offset    file seek offset.
     * @param onTimeStamp timestamp.
     */
    void setDataSourceDynamicPhoto(Context context, Uri uri, Long offset, Long onTimeStamp);

    /**
     * set End Time stamp
     *
     * @param time end stamp
     * @return end timestamp
     */
    boolean setEndTimestamp(long time);

    /**
     * set Time Range
     *
     * @param startTime start time
     * @param endTime   end time
     * @return true or false
     */
    boolean setTimeRange(long startTime, long endTime);

    // config
    /**
     * Configure the playback volume.
     *
     * @param volume volume
     */
    void setVolume(float volume);

    /**
     * Obtain the playback volume.
     * <p>
     * Volume
     *
     * @return the value of volume.
     */
    float getVolume();

    /**
     * set Playback Speed
     *
     * @param speed speed
     */
    void setPlaybackSpeed(float speed);

    /**
     * get Playback Speed
     *
     * @return the value of playback speed
     */
    float getPlaybackSpeed();

    /**
     * set Looping play
     *
     * @param looping looping
     */
    void setLooping(boolean looping);

    /**
     * Query the mode for playing a loop.
     *
     * @return whether to loop the list playback is enabled.
     */
    boolean isLooping();

    /**
     * set Audio Enable
     *
     * @param disable target key command
     * @return the value of audio enable
     */
    int disableAudio(boolean disable);

    /**
     * set Video Enable
     *
     * @param disable target key command
     * @return the value of video enable
     */
    int disableVideo(boolean disable);

    /**
     * Whether video scheduler enable.
     *
     * @param disable true means disable; false means enable
     * @return result code
     */
    int disableVideoScheduler(boolean disable);

    /**
     * add External Source
     *
     * @param url url
     */
    void addExternalSource(String url);

    /**
     * clear External Source
     */
    void clearExternalSource();

    /**
     * Select track.
     *
     * @param trackId track id
     * @return return select result, -1 is fail
     */
    int selectTrack(int trackId);

    /**
     * set reverse play.
     *
     * @param enable reverse play
     */
    void enableReversePlay(boolean enable);

    /**
     * Set pre cache capacity.
     *
     * @param size      The size of the pre cache
     */
    void setPreCacheCapacity(float size);

    /**
     * Gets the state of the video playback, which is returned as PlayerState.
     *
     * @return the playSession state.
     */
    int getState();

    /**
     * Whether it is currently playing.
     *
     * @return true/false, indicates whether it is currently playing.
     */
    boolean isPlaying();

    /**
     * Obtaining the Video Width
     *
     * @return the video width.
     */
    int getVideoWidth();

    /**
     * Obtains the video height.
     *
     * @return the video height.
     */
    int getVideoHeight();

    /**
     * Obtain the video rotation angle.
     *
     * @return the video autorotate.
     */
    float getRotation();

    /**
     * is hdr video
     *
     * @return if support hdr video .
     */
    boolean isHdrVideo();

    /**
     * get Frame Rate
     *
     * @return the value of expected frame rate.
     */
    int getFrameRate();

    /**
     * set Render Mode
     *
     * @param key render mode
     * @return result code
     */
    int setRenderMode(int key);

    /**
     * get audio session id
     *
     * @return audio session id
     */
    int getAudioSessionId();

    // dump

    /**
     * set dump fd
     *
     * @param mode dump mode
     * @param type audio or video
     * @param fd   dump file fd
     */
    void setDumpFd(int mode, int type, String fd);

    /**
     * Stops playback.
     */
    void stop();

    /**
     * Play content.
     */
    void start();

    /**
     * Pause playback.
     */
    void pause();

    /**
     * Get audio mime type
     *
     * @param mimeType mime type
     * @return audio mime
     */
    String getAudioMime(int mimeType);

    /**
     * Get video mime type
     *
     * @param mimeType mime type
     * @return video mime
     */
    String getVideoMime(int mimeType);

    /**
     * Get language
     *
     * @param index language index
     * @return language
     */
    String getLanguage(int index);

    /**
     * Obtains the step (frame-level) function.
     *
     * @param frameRate frame rate
     */
    void enableFrameMode(boolean frameRate);

    // Display

    /**
     * Set remote media projection player display properties
     *
     * @param obj  android surface
     */
    void setAndroidSurface(Surface obj);

    /**
     * Set remote media projection player display properties with ret
     *
     * @param obj  android surface
     * @return surface view id
     */
    int setAndroidSurfaceWithRet(Surface obj);

    /**
     * Set remote media projection player display properties with ret
     *
     * @param surfaceView  android surfaceView
     * @return surface view id
     */
    int setAndroidSurfaceViewWithRet(SurfaceView surfaceView);

    /**
     * Set remote media projection player display properties with ret
     *
     * @param surfaces the android surface array
     * @param refSurface the ref android surface
     * @return surface view id
     */
    int setMultiSurface(List<Surface> surfaces, Surface refSurface);

    /**
     * Clear surface of remote media projection player
     *
     * @param obj surface
     */
    void clearAndroidSurface(Surface obj);

    /**
     * Render the next frame.
     *
     * @return ns
     */
    long renderNextFrame();

    /**
     * Prepares the player for playback, asynchronously. After setting the datasource and the display
     * then preparing the player should be called when the AVMediaSession state is in IDLE* and before
     * start() call.
     */
    void prepare();

    /**
     * Initialize audio enhancement algorithm
     *
     * @param features algo features
     * @return error code
     */
    int initAudioEnhanceAlgo(Map<String, String> features);

    /**
     * Release audio enhancement algorithm
     *
     * @return error code
     */
    int releaseAudioEnhanceAlgo();

    /**
     * Initialize audio enhancement processing algorithm
     *
     * @param mode    algo name
     * @param feature algo features
     * @return error code
     */
    int initAudioEnhanceProcessor(int mode, Map<String, String> feature);

    /**
     * Release the audio enhancement processing algorithm
     *
     * @return error code
     */
    int releaseAudioEnhanceProcessor();

    /**
     * Set the data source.
     *
     * @param url media url.
     */
    void setDataSource(String url);

    /**
     * Set the data source.
     *
     * @param fd     file fd
     * @param offset file offset
     */
    void setDataSource(int fd, Long offset);

    /**
     * Set the data source.
     *
     * @param uri     uri
     * @param context context
     */
    void setDataSource(Uri uri,Context context);

    /**
     * Set the data source.
     *
     * @param url  media url.
     * @param type rm or endo stream type.
     * @param position start play pos
     */
    void setDataSourceStream(String url, String type, float position);

    /**
     * Set the data source.
     *
     * @param url  media url.
     * @param type rm or endo stream type.
     * @param position start play pos
     * @param headers http header
     */
    void setDataSourceStreamAndHeaders(String url, String type, float position, Map<String, String> headers);

    // Partial Download

    /**
     * Start downloading the media file.
     *
     * @param indexPercentage downloading point, 0-1.
     * @return the value of start download
     */
    int startDownload(float indexPercentage);

    /**
     * Start Get Buffering Percentage.
     *
     * @return the value of download progress
     */
    float getDownloadProgress();

    /**
     * Pause Download.
     *
     * @return the value of pause download
     */
    int pauseDownload();

    /**
     * Obtain total number of channels
     *
     * @return total number of channels
     */
    int getTrackCount();

    /**
     * Obtain total number of audio channels
     *
     * @return total number of audio channels
     */
    int getAudioTrackCount();

    /**
     * Obtain Current AudioTrack Index
     *
     * @return Current AudioTrack Index
     */
    int getAudioTrackIndex();

    /**
     * Obtain the message ID of a channel.
     *
     * @param trackIndex the Index of a channel. The value ranges from 0 to n-1.
     * @return the message ID of a channel.
     */
    int getTrackId(int trackIndex);

    /**
     * Obtain the stream selection information of a channel.
     *
     * @param trackIndex the Index of a channel. The value ranges from 0 to n-1.
     * @return stream selection information
     */
    int getSelectTrack(int trackIndex);

    /**
     * Obtain the stream type of a channel.
     *
     * @param trackIndex the Index of a channel. The value ranges from 0 to n-1.
     * @return {@link AVTrackInfo#AV_TRACK_TYPE_VIDEO} or {@link AVTrackInfo#AV_TRACK_TYPE_AUDIO}
     *         or {@link AVTrackInfo#AV_TRACK_TYPE_SUBTITLE} or {@link AVTrackInfo#AV_TRACK_TYPE_DATA}
     *         or {@link AVTrackInfo#AV_TRACK_TYPE_ATTACHMENT}
     */
    int getSelectTrackType(int trackIndex);

    /**
     * Whether the current video stream is real-time.
     *
     * @return whether the current video stream is real-time.
     */
    boolean isCurrentMediaItemLive();

    /**
     * Sets Decode Mode Enable
     *
     * @param decodeMode target decode mode
     */
    void setDecodeMode(int decodeMode);

    /**
     * Set frame render mode
     *
     * @param renderMode frame render params
     */
    void setFrameRenderMode(int renderMode);

    /**
     * Obtains the video thumbnail.
     *
     * @param timeMs timestamp of thumbnail.
     * @param caption add caption to thumbnail.
     * @param fontScale font Scale of obtain thumbnail.
     */
    void startRetrieve(int timeMs, int caption, int fontScale);

    /**
     * Stop retrieve video thumbnail.
     */
    void stopRetrieve();

    /**
     * Set listener to retrieve video thumbnail.
     *
     * @param listener OnRetrieverThumbnail listener
     */
    void setOnThumbnailListener(AVFoundationPlayer.OnRetrieverThumbnailListener listener);

    /**
     * set retrieve video thumbnail parameters.
     *
     * @param dst dst thumbnail
     * @param width min value for default 1
     * @param height min value for default 1
     * @param soft if use c2 soft decode or not
     */
    void setThumbnailParameter(int dst, int width, int height, int soft);

    /**
     * Get video thumbnail count.
     *
     * @return video thumbnail count
     */
    int getThumbnailCount();

    /**
     * Get current playing thumbnail
     *
     * @return current playing thumbnail
     */
    Bitmap getCurrentPicture();

    /**
     * Set data source template.
     *
     * @param params template data
     * @param needNotify if need response of template application status.
     */
    void setTemplateSourceFromJson(String params, boolean needNotify);

    /**
     * set surface buffer.
     *
     * @param bmp bitmap.
     * @param resources Resource placement id.
     * @param x offset with bmp.
     * @param y offset with bmp.
     * @param width bmp width.
     * @param height bmp height.
     * @return result code
     */
    int setMiddleLayerBitmap(Bitmap bmp, int resources, int x, int y, int width, int height);

    /**
     * Seek with a transition effect.
     */
    void seekWithTransition(long msec, int type, int transitionType, long widthRatio,
     float heightRatio, float curve, int params, long fv, float ev, float angle, long durationMs, int fixCodec);

    /**
     * Set view position.
     *
     * @param x x position.
     * @param y y position.
     * @param mode transform mode.
     * @param durationMs duration.
     * @param matrix matrix.
     * @param timestamp timestamp.
     */
    void setViewPosition(float x, float y, int mode, long durationMs, float[] matrix, long timestamp);

    /**
     * Set mask effect.
     *
     * @param params mask effect parameters.
     */
    void setMaskEffect(Map<String, Object> params);
}
