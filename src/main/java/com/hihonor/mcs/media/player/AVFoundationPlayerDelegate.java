/*
 * Adapts an AVFoundationPlayer to the PlayerControl interface by forwarding each call to the
 * wrapped player held in avPlayer. When that player is null, most methods log an error under the
 * "HnAVPlayer" tag and return a fixed fallback value instead of throwing. A few methods
 * (renderNextFrame, setDataSourceStreamAndHeaders, setMaskEffect, setRenderMode, setViewPosition)
 * skip quietly without logging. Events travel the other way: setListener stores the caller's
 * PlayerEventListener and installs an inner PlayerEventForwarder on the player, which logs and
 * translates each player callback into a listener call. release clears both fields, so any call
 * made after it falls back, and any event arriving after it is dropped with a warning.
 */
package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

import java.util.List;
import java.util.Map;

import unnamed.AdCallbackDispatcher;
import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;

/**
 * Holds two pieces of mutable state, the wrapped player and the caller's event listener. No method
 * synchronizes access to them, so nothing here orders a release on one thread against calls or
 * callbacks on another.
 */
public class AVFoundationPlayerDelegate implements PlayerControl
{
  /**
   * Package-private rather than private. It is null when the constructor was given null and after
   * release(), and every PlayerControl method tests it before use.
   */
  AVFoundationPlayer avPlayer;
  /**
   * Assigned only by setListener, and only while avPlayer is non-null. release() clears it.
   * PlayerEventForwarder reads it at each callback, not when the forwarder is created, so a later
   * setListener redirects events from the next callback onward.
   */
  private PlayerEventListener listener;

  @Override
  public void setDataSource(String url)
  {
    // The null guard shared by nearly every method: log the method name and return before touching
    // the player. For void methods the call is simply dropped, so a setDataSource after release()
    // leaves nothing prepared and reports no error to the caller.
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSource path mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSource(url);
  }

  @Override
  public void setDataSource(int fd, Long offset)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSource fd mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSource(fd, offset);
  }

  @Override
  public void setDataSource(Uri uri, Context context)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSource uri mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSource(uri, context);
  }

  @Override
  public void setDataSourceDynamicPhoto(Context context, Uri uri, Long offset, Long onTimeStamp)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSourceDynamicPhoto uri mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSourceDynamicPhoto(context, uri, offset, onTimeStamp);
  }

  @Override
  public void setDataSourceDynamicPhoto(int fd, Long offset, Long onTimeStamp, String mimeType)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSourceDynamicPhoto fd mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSourceDynamicPhoto(fd, offset, onTimeStamp, mimeType);
  }

  /**
   * The player is stored without a null check. A delegate built with null behaves like a released
   * one: every call falls back.
   */
  public AVFoundationPlayerDelegate(AVFoundationPlayer player)
  {
    this.avPlayer = player;
  }

  @Override
  public void addExternalSource(String url)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "addExternalSource mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.addExternalSource(url);
  }

  @Override
  public void clearAndroidSurface(Surface surface)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "clearAndroidSurface mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.clearAndroidSurface(surface);
  }

  @Override
  public void clearExternalSource()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "clearExternalSource mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.clearExternalSource();
  }

  @Override
  public int disableAudio(boolean disable)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "disableAudio mAVFoundationPlayer is null");
      // The fallback here is 0, while disableVideoScheduler and most other int-returning setters
      // use -1. A caller that needs to detect a missing player should check for each method's own
      // fallback.
      return 0;
    }
    return this.avPlayer.disableAudio(disable);
  }

  @Override
  public int disableVideo(boolean disable)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "disableVideo mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.disableVideo(disable);
  }

  @Override
  public int disableVideoScheduler(boolean disable)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "disableVideoScheduler mAVFoundationPlayer is null");
      // -1 is the fallback for this and the other int methods that report a result code, such as
      // pauseDownload, startDownload and initAudioEnhanceAlgo.
      return -1;
    }
    return this.avPlayer.disableVideoScheduler(disable);
  }

  @Override
  public void enableFrameMode(boolean frameRate)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "enableFrameMode mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.enableFrameMode(frameRate);
  }

  @Override
  public void enableReversePlay(boolean enable)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "enableReversePlay mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.enableReversePlay(enable);
  }

  @Override
  public String getAudioMime(int mimeType)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getAudioMime mAVFoundationPlayer is null");
      // Returns an empty string rather than null, so callers can call string methods on the result
      // without a null check. getLanguage and getVideoMime follow the same rule.
      return "";
    }
    return this.avPlayer.getAudioMime(mimeType);
  }

  @Override
  public int getAudioSessionId()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getAudioSessionId mAVFoundationPlayer is null");
      // -1 rather than 0 marks "no session/index/id" for getAudioSessionId, getAudioTrackIndex and
      // getPlayerId. The count getters below return 0 instead.
      return -1;
    }
    return this.avPlayer.getAudioSessionId();
  }

  @Override
  public int getAudioTrackCount()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getAudioTrackCount mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getAudioTrackCount();
  }

  @Override
  public int getAudioTrackIndex()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getAudioTrackIndex mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.getAudioTrackIndex();
  }

  @Override
  @Nullable
  public Bitmap getCurrentPicture()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getCurrentPicture mAVFoundationPlayer is null");
      // This is the only getter whose fallback is null, matching its @Nullable annotation. Callers
      // must handle a null bitmap both when no player exists and whenever the wrapped player
      // itself returns null.
      return null;
    }
    return this.avPlayer.getCurrentPicture();
  }

  @Override
  public long getCurrentPosition()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getCurrentPosition mAVFoundationPlayer is null");
      // Position and duration both fall back to 0L. A player that is missing therefore looks like
      // an empty clip at its start.
      return 0L;
    }
    return this.avPlayer.getCurrentPosition();
  }

  @Override
  public float getDownloadProgress()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getDownloadProgress mAVFoundationPlayer is null");
      // Progress falls back to -1.0F, so a missing player can be told apart from a download at
      // 0.0F.
      return -1.0F;
    }
    return this.avPlayer.getDownloadProgress();
  }

  @Override
  public long getDuration()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getDuration mAVFoundationPlayer is null");
      return 0L;
    }
    return this.avPlayer.getDuration();
  }

  @Override
  public int getFrameRate()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getFrameRate mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getFrameRate();
  }

  @Override
  public String getLanguage(int index)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getLanguage mAVFoundationPlayer is null");
      return "";
    }
    return this.avPlayer.getLanguage(index);
  }

  @Override
  public float getPlaybackSpeed()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getPlaybackSpeed mAVFoundationPlayer is null");
      // The speed falls back to 0.0F, not the normal-speed value, so code that divides by this
      // result would divide by zero when no player exists.
      return 0.0F;
    }
    return this.avPlayer.getPlaybackSpeed();
  }

  @Override
  public int getPlayerId()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getPlayerId mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.getPlayerId();
  }

  @Override
  public float getRotation()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getRotation mAVFoundationPlayer is null");
      return 0.0F;
    }
    return this.avPlayer.getRotation();
  }

  @Override
  public int getSelectTrack(int trackIndex)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getSelectTrack mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getSelectTrack(trackIndex);
  }

  @Override
  public int getSelectTrackType(int trackIndex)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getSelectTrackType mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.getSelectTrackType(trackIndex);
  }

  @Override
  public int getState()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getState mAVFoundationPlayer is null");
      // A missing player reports state 0. The forwarder passes state codes 2 through 9 on to the
      // listener, so 0 does not collide with any forwarded state code.
      return 0;
    }
    return this.avPlayer.getState();
  }

  @Override
  public int getThumbnailCount()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getThumbnailCount mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getThumbnailCount();
  }

  @Override
  public int getTrackCount()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getTrackCount mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getTrackCount();
  }

  @Override
  public int getTrackId(int trackIndex)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getTrackId mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getTrackId(trackIndex);
  }

  @Override
  public int getVideoHeight()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getVideoHeight mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getVideoHeight();
  }

  @Override
  public String getVideoMime(int mimeType)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getVideoMime mAVFoundationPlayer is null");
      return "";
    }
    return this.avPlayer.getVideoMime(mimeType);
  }

  @Override
  public int getVideoWidth()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getVideoWidth mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getVideoWidth();
  }

  @Override
  public float getVolume()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getVolume mAVFoundationPlayer is null");
      return 0.0F;
    }
    return this.avPlayer.getVolume();
  }

  @Override
  public boolean hasFeature(int featureId)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "hasFeature mAVFoundationPlayer is null");
      return false;
    }
    // Feature queries answer false when no player exists, as do isBuffering, isLooping, isPlaying
    // and the other boolean getters.
    return this.avPlayer.hasFeature(featureId);
  }

  @Override
  public int initAudioEnhanceAlgo(Map<String, String> features)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "initAudioEnhanceAlgo mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.initAudioEnhanceAlgo(features);
  }

  @Override
  public int initAudioEnhanceProcessor(int mode, Map<String, String> feature)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "initAudioEnhanceProcessor mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.initAudioEnhanceProcessor(mode, feature);
  }

  @Override
  public boolean isBuffering()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "isBuffering mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.isBuffering();
  }

  @Override
  public boolean isCurrentMediaItemLive()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "isCurrentMediaItemLive mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.isCurrentMediaItemLive();
  }

  @Override
  public boolean isHdrVideo()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "isHdrVideo mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.isHdrVideo();
  }

  @Override
  public boolean isLooping()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "isLooping mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.isLooping();
  }

  @Override
  public boolean isPlaying()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "isPlaying mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.isPlaying();
  }

  @Override
  public void pause()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "pause mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.pause();
  }

  @Override
  public int pauseDownload()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "pauseDownload mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.pauseDownload();
  }

  @Override
  public void prepare()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "prepare mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.prepare();
  }

  @Override
  public void release()
  {
    // The listener is cleared before the player is released. Any callback the player fires while
    // it shuts down then finds a null listener, so the forwarder only logs a warning and does not
    // call into the owner.
    this.listener = null;
    if (this.avPlayer != null)
    {
      this.avPlayer.release();
      // Clearing the reference makes release() repeatable: a second call only clears the listener
      // again, and every other method then takes its null fallback.
      this.avPlayer = null;
    }
  }
  /**
   * Unlike release(), this keeps both avPlayer and listener. Later calls are still forwarded to
   * the player, and events it fires during or after the asynchronous release still reach the
   * listener.
   */
  @Override
  public void releaseAsync()
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "releaseAsync mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.releaseAsync();
  }
  @Override
  public int releaseAudioEnhanceAlgo()
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "releaseAudioEnhanceAlgo mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.releaseAudioEnhanceAlgo();
  }
  @Override
  public int releaseAudioEnhanceProcessor()
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "releaseAudioEnhanceProcessor mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.releaseAudioEnhanceProcessor();
  }
  @Override
  public void releaseCodec()
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "releaseCodec mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.releaseCodec();
  }
  @Override
  public long renderNextFrame()
  {
    // Unlike its neighbours, this has no log line on a null player; it returns -1L directly.
    if (this.avPlayer != null) {
      return avPlayer.renderNextFrame();
    }
    return -1L;
  }

  @Override
  public void seekTo(long position, int mode)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "seekTo mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.seekTo(position, mode);
  }
  /**
   * All twelve arguments are passed through unchanged and in the same order. Any check on their
   * ranges or units is left to AVFoundationPlayer.
   */
  @Override
  public void seekWithTransition(long msec, int type, int transitionType, long widthRatio, float heightRatio, float curve, int params, long fv, float ev, float angle, long durationMs, int fixCodec)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "seekWithTransition mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.seekWithTransition(msec, type, transitionType, widthRatio, heightRatio, curve, params, fv, ev, angle, durationMs, fixCodec);
  }
  @Override
  public int selectTrack(int trackId)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "selectTrack mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.selectTrack(trackId);
  }
  @Override
  public void setAndroidSurface(Surface surface)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setAndroidSurface mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setAndroidSurface(surface);
  }
  @Override
  public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setAndroidSurfaceViewWithRet mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setAndroidSurfaceViewWithRet(surfaceView);
  }
  @Override
  public int setAndroidSurfaceWithRet(Surface surface)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setAndroidSurfaceWithRet mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setAndroidSurfaceWithRet(surface);
  }
  @Override
  public void setDataSourceStream(String url, String type, float position)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSourceStream mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSourceStream(url, type, position);
  }
  @Override
  public void setDataSourceStreamAndHeaders(String url, String type, float position, Map<String, String> headers)
  {
    // This is the only data-source setter that returns without logging when the player is null, so
    // a dropped stream-with-headers request leaves no trace in the log.
    if (avPlayer == null) {
      return;
    }
    this.avPlayer.setDataSourceStreamAndHeaders(url, type, position, headers);
  }
  @Override
  public void setDecodeMode(int decodeMode)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDecodeMode mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDecodeMode(decodeMode);
  }
  @Override
  public void setDumpFd(int mode, int type, String fd)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDumpFd mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDumpFd(mode, type, fd);
  }

  @Override
  public boolean setEndTimestamp(long time)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setEndTimestamp mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.setEndTimestamp(time);
  }
  @Override
  public void setFrameRenderMode(int renderMode)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setFrameRenderMode mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setFrameRenderMode(renderMode);
  }

  /**
   * When no player exists, the listener is not stored at all. A listener set before the player
   * exists is therefore lost; it will not receive events from a player that could only be supplied
   * through the constructor.
   */
  @Override
  public void setListener(PlayerControl.PlayerEventListener eventListener)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setListener mAVFoundationPlayer is null");
      return;
    }
    // Passing null here is allowed: the field becomes null and a forwarder is still installed, so
    // events are then only logged with a warning.
    this.listener = eventListener;
    // A fresh forwarder is created on each call. It holds no copy of the listener and reads the
    // outer field on every event, so which forwarder instance is installed does not matter.
    AVFoundationPlayerDelegate.PlayerEventForwarder forwarder = new PlayerEventForwarder();
    this.avPlayer.setListener(forwarder);
  }

  @Override
  public void setLooping(boolean looping)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setLooping mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setLooping(looping);
  }
  @Override
  public void setMaskEffect(Map<String, Object> params)
  {
    // Skips quietly, without any log, when the player is null.
    if (avPlayer != null) {
      avPlayer.setMaskEffect(params);
    }
  }
  @Override
  public int setMiddleLayerBitmap(Bitmap bmp, int resources, int x, int y, int width, int height)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setMiddleLayerBitmap mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setMiddleLayerBitmap(bmp, resources, x, y, width, height);
  }
  @Override
  public int setMultiSurface(List<Surface> surfaces, Surface refSurface)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setMultiSurface mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setMultiSurface(surfaces, refSurface);
  }
  @Override
  public void setOnThumbnailListener(AVFoundationPlayer.OnRetrieverThumbnailListener listener)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setOnThumbnailListener mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setOnThumbnailListener(listener);
  }
  @Override
  public int setPlayDirection(boolean forward)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setPlayDirection mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.setPlayDirection(forward);
  }
  @Override
  public void setPlaybackSpeed(float speed)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setPlaybackSpeed mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setPlaybackSpeed(speed);
  }

  @Override
  public void setPreCacheCapacity(float size)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setPreCacheCapacity mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setPreCacheCapacity(size);
  }
  @Override
  public int setRenderMode(int key)
  {
    // On a null player this returns -1 without logging, the same value as the logging int setters.
    if (avPlayer != null) {
      return this.avPlayer.setRenderMode(key);
    }
    return -1;
  }
  @Override
  public void setTemplateSourceFromJson(String params, boolean needNotify)
  {
    // The debug line comes before the null check, so the needNotify flag is logged even when the
    // call is then dropped.
    Log.d("HnAVPlayer", "setTemplateSourceFromJson: isUpdate: " + needNotify);
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setTemplateSourceFromJson mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setTemplateSourceFromJson(params, needNotify);
  }

  @Override
  public void setThumbnailParameter(int dst, int width, int height, int soft)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setThumbnailParameter mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setThumbnailParameter(dst, width, height, soft);
  }
  @Override
  public boolean setTimeRange(long startTime, long endTime)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setTimeRange mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.setTimeRange(startTime, endTime);
  }

  @Override
  public void setViewPosition(float x, float y, int mode, long durationMs, float[] matrix, long timestamp)
  {
    // Like setMaskEffect, this drops the call without logging when no player exists. The matrix
    // array is passed to the player without a copy.
    if (avPlayer != null) {
      avPlayer.setViewPosition(x, y, mode, durationMs, matrix, timestamp);
    }
  }

  @Override
  public void setVolume(float volume)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setVolume mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setVolume(volume);
  }

  @Override
  public void start()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "start mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.start();
  }

  @Override
  public int startDownload(float indexPercentage)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "startDownload mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.startDownload(indexPercentage);
  }

  @Override
  public void startRetrieve(int timeMs, int caption, int fontScale)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "startRetrieve mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.startRetrieve(timeMs, caption, fontScale);
  }

  @Override
  public void stop()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "stop mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.stop();
  }

  @Override
  public void stopRetrieve()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "stopRetrieve mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.stopRetrieve();
  }

  /**
   * A non-static inner class, so each instance is bound to the delegate that created it. Every
   * callback first checks the outer listener and logs "mPlayerListener is null" when it is absent;
   * that includes every event after release().
   */
  final class PlayerEventForwarder
    implements AVFoundationPlayer.AVFoundationPlayerListener
  {
    PlayerEventForwarder()
    {
    }

    public void onError(int code, String extra)
    {
      // Each error is logged at info level before the listener check. It appears in the log even
      // when no listener will receive it.
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("onError: code: ").append(code).append(" extra: ").append(extra);
      Log.i("HnAVPlayer", logMessage.toString());
      // Errors are forwarded unchanged: the same code and extra string the player reported.
      if (AVFoundationPlayerDelegate.this.listener != null) {
        AVFoundationPlayerDelegate.this.listener.onError(code, extra);
      }
      else Log.w("HnAVPlayer", "mPlayerListener is null");
    }

    public void onEvent(int code, int arg1, int arg2, Object payload)
    {
      // Every event is logged first with code, arg1 and arg2, before the null-listener check.
      CommonHelper.logBuilderInt(CompositeCallbacks.buildMixedString("onEvent: code", code, " arg1: ", arg1, " arg2: "), "HnAVPlayer", arg2);
      if (AVFoundationPlayerDelegate.this.listener != null) {
        // Codes from 2 through 9 inclusive are passed straight on as the new playback state. For
        // example, an event with code 5 calls onPlaybackStateChanged(5), while code 1 fails the
        // test and only reaches the final logging branch. arg1, arg2 and payload are not passed
        // for state events.
        if ((code > 1) && (code <= 9)) {
          AVFoundationPlayerDelegate.this.listener.onPlaybackStateChanged(code);
        } else if (code == 10) {
          // Code 10 is only logged a second time with a size label. The listener is not called
          // here; size changes reach it through onVideoSizeChanged below.
          CommonHelper.logBuilderInt(CompositeCallbacks.buildMixedString("onEvent AV_STATE_SET_VIDEO_SIZE: code", code, " arg1: ", arg1, " arg2: "), "HnAVPlayer", arg2);
        } else if (code == 20099) {
          // For code 20099, payload must be non-null because toString() is called on it
          // directly. Its string form is what the listener receives as timed text.
          String text = payload.toString();
          // The payload string is the only part of event 20099 forwarded. arg1 and arg2 are logged
          // above and then dropped.
          AVFoundationPlayerDelegate.this.listener.onTimedText(text);
        } else {
          // Every other code falls through to here, for example 0, 1, 11 or any negative code.
          // These are logged through AdCallbackDispatcher and never reach the listener.
          AdCallbackDispatcher.logInfo(code, "onEvent:", "HnAVPlayer");
        }
      }
      else Log.w("HnAVPlayer", "mPlayerListener is null");
    }

    public void onInfo(int code, String extra)
    {
      StringBuilder logMessage = new StringBuilder();
      // Built the same way as the onError message, and logged at the same info level before the
      // listener is checked.
      logMessage.append("onInfo: code: ").append(code).append(" extra: ").append(extra);
      Log.i("HnAVPlayer", logMessage.toString());
      if (AVFoundationPlayerDelegate.this.listener != null)
      {
        // Info codes are forwarded unchanged. Unlike onEvent, no code is filtered or translated.
        AVFoundationPlayerDelegate.this.listener.onInfo(code, extra);
      }
      else{
        Log.w("HnAVPlayer", "mPlayerListener is null");
      }
    }

    public void onVideoSizeChanged(int width, int height)
    {
      // No log line is written when the listener exists. Size changes are forwarded silently, so
      // the log records only dropped ones.
      if (AVFoundationPlayerDelegate.this.listener != null)
      {
        AVFoundationPlayerDelegate.this.listener.onVideoSizeChanged(width, height);
        return;
      }
      Log.w("HnAVPlayer", "mPlayerListener is null");
    }

    /**
     * Follows the same pattern as onVideoSizeChanged. The volume value is forwarded as received,
     * with no range check or rounding.
     */
    public void onVolumeChanged(float volume)
    {
      if (AVFoundationPlayerDelegate.this.listener != null)
      {
        AVFoundationPlayerDelegate.this.listener.onVolumeChanged(volume);
        return;
      }
      Log.w("HnAVPlayer", "mPlayerListener is null");
    }
  }
}
