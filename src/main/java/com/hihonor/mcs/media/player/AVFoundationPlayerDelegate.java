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
 * Wraps an AVFoundationPlayer behind PlayerControl. Every call checks avPlayer for null first, so
 * after release(), or when built with a null player, calls do nothing. They return a fixed
 * fallback value and, for most methods, log an error under the "HnAVPlayer" tag.
 */
public class AVFoundationPlayerDelegate implements PlayerControl
{
  /**
   * Only release() sets this to null, and nothing sets it again, so a released delegate cannot be
   * reused. A new delegate is needed.
   */
  AVFoundationPlayer avPlayer;
  /**
   * Read by PlayerEventForwarder when each event arrives, not when the forwarder is created. A
   * listener set later, or cleared by release(), affects all events delivered after that point.
   */
  private PlayerEventListener listener;

  @Override
  public void setDataSource(String paramString)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSource path mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSource(paramString);
  }

  @Override
  public void setDataSource(int paramInt, Long paramLong)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSource fd mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSource(paramInt, paramLong);
  }

  @Override
  public void setDataSource(Uri paramUri, Context paramContext)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSource uri mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSource(paramUri, paramContext);
  }

  @Override
  public void setDataSourceDynamicPhoto(Context paramContext, Uri paramUri, Long paramLong1, Long paramLong2)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSourceDynamicPhoto uri mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSourceDynamicPhoto(paramContext, paramUri, paramLong1, paramLong2);
  }

  @Override
  public void setDataSourceDynamicPhoto(int paramInt, Long paramLong1, Long paramLong2, String paramString)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSourceDynamicPhoto fd mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSourceDynamicPhoto(paramInt, paramLong1, paramLong2, paramString);
  }

  /**
   * A null player is accepted here. Every later call then takes its null branch instead of
   * throwing.
   */
  public AVFoundationPlayerDelegate(AVFoundationPlayer paramAVFoundationPlayer)
  {
    this.avPlayer = paramAVFoundationPlayer;
  }

  @Override
  public void addExternalSource(String paramString)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "addExternalSource mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.addExternalSource(paramString);
  }

  @Override
  public void clearAndroidSurface(Surface paramSurface)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "clearAndroidSurface mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.clearAndroidSurface(paramSurface);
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

  /**
   * The fallback 0 matches a result the player itself might return. Callers cannot tell a missing
   * player from a real 0 by the value alone.
   */
  @Override
  public int disableAudio(boolean paramBoolean)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "disableAudio mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.disableAudio(paramBoolean);
  }

  @Override
  public int disableVideo(boolean paramBoolean)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "disableVideo mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.disableVideo(paramBoolean);
  }

  /**
   * This method falls back to -1, while disableAudio and disableVideo fall back to 0.
   */
  @Override
  public int disableVideoScheduler(boolean paramBoolean)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "disableVideoScheduler mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.disableVideoScheduler(paramBoolean);
  }

  @Override
  public void enableFrameMode(boolean paramBoolean)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "enableFrameMode mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.enableFrameMode(paramBoolean);
  }

  @Override
  public void enableReversePlay(boolean paramBoolean)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "enableReversePlay mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.enableReversePlay(paramBoolean);
  }

  @Override
  public String getAudioMime(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getAudioMime mAVFoundationPlayer is null");
      // The empty string is the fallback when there is no player, not a MIME type reported by the
      // player.
      return "";
    }
    return this.avPlayer.getAudioMime(paramInt);
  }

  @Override
  public int getAudioSessionId()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getAudioSessionId mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.getAudioSessionId();
  }

  /**
   * A count of 0 is returned when there is no player, so callers see an empty track list.
   */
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
      // Null only when there is no player here. Whether the player itself can return null is up to
      // the player.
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
      // Position and duration both fall back to 0 when there is no player.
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
      // The -1.0 fallback lies outside any progress fraction or percentage, so it marks a missing
      // player.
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
  public String getLanguage(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getLanguage mAVFoundationPlayer is null");
      return "";
    }
    return this.avPlayer.getLanguage(paramInt);
  }

  @Override
  public float getPlaybackSpeed()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getPlaybackSpeed mAVFoundationPlayer is null");
      // A speed of 0.0 is the fallback, not a paused state reported by the player.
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
  public int getSelectTrack(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getSelectTrack mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getSelectTrack(paramInt);
  }

  @Override
  public int getSelectTrackType(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getSelectTrackType mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.getSelectTrackType(paramInt);
  }

  @Override
  public int getState()
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getState mAVFoundationPlayer is null");
      // State 0 is the fallback. It is outside the 2 to 9 range that onEvent forwards as state
      // changes.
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
  public int getTrackId(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getTrackId mAVFoundationPlayer is null");
      return 0;
    }
    return this.avPlayer.getTrackId(paramInt);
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
  public String getVideoMime(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "getVideoMime mAVFoundationPlayer is null");
      return "";
    }
    return this.avPlayer.getVideoMime(paramInt);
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
  public boolean hasFeature(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "hasFeature mAVFoundationPlayer is null");
      // Every boolean query returns false when there is no player, which a caller cannot tell
      // apart from a real false.
      return false;
    }
    return this.avPlayer.hasFeature(paramInt);
  }

  @Override
  public int initAudioEnhanceAlgo(Map<String, String> paramMap)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "initAudioEnhanceAlgo mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.initAudioEnhanceAlgo(paramMap);
  }

  @Override
  public int initAudioEnhanceProcessor(int paramInt, Map<String, String> paramMap)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "initAudioEnhanceProcessor mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.initAudioEnhanceProcessor(paramInt, paramMap);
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
    // The listener is cleared before the player is released. Events the player delivers during or
    // after release() reach the forwarder, find no listener and are only logged as warnings.
    this.listener = null;
    if (this.avPlayer != null)
    {
      this.avPlayer.release();
      // Nulling the field makes a second release() a no-op and routes every later call through the
      // null guards.
      this.avPlayer = null;
    }
  }
  @Override
  public void releaseAsync()
  {
    // Unlike release(), this leaves both avPlayer and listener in place. Calls made afterwards
    // still reach the player, and its events still reach the listener.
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
    // No log on the null path. The caller sees only the -1 return.
    if (this.avPlayer != null) {
      return avPlayer.renderNextFrame();
    }
    return -1L;
  }

  @Override
  public void seekTo(long paramLong, int paramInt)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "seekTo mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.seekTo(paramLong, paramInt);
  }
  @Override
  public void seekWithTransition(long paramLong1, int paramInt1, int paramInt2, long paramLong2, float paramFloat1, float paramFloat2, int paramInt3, long paramLong3, float paramFloat3, float paramFloat4, long paramLong4, int paramInt4)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "seekWithTransition mAVFoundationPlayer is null");
      return;
    }
    // All twelve arguments are passed through unchanged and in the same order. Reordering the
    // parameters here must match the player's signature exactly.
    this.avPlayer.seekWithTransition(paramLong1, paramInt1, paramInt2, paramLong2, paramFloat1, paramFloat2, paramInt3, paramLong3, paramFloat3, paramFloat4, paramLong4, paramInt4);
  }
  @Override
  public int selectTrack(int paramInt)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "selectTrack mAVFoundationPlayer is null");
      // The fallback 0 differs from the -1 used by most other int-returning methods here.
      return 0;
    }
    return this.avPlayer.selectTrack(paramInt);
  }
  @Override
  public void setAndroidSurface(Surface paramSurface)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setAndroidSurface mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setAndroidSurface(paramSurface);
  }
  @Override
  public int setAndroidSurfaceViewWithRet(SurfaceView paramSurfaceView)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setAndroidSurfaceViewWithRet mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setAndroidSurfaceViewWithRet(paramSurfaceView);
  }
  @Override
  public int setAndroidSurfaceWithRet(Surface paramSurface)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setAndroidSurfaceWithRet mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setAndroidSurfaceWithRet(paramSurface);
  }
  @Override
  public void setDataSourceStream(String paramString1, String paramString2, float paramFloat)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDataSourceStream mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDataSourceStream(paramString1, paramString2, paramFloat);
  }
  @Override
  public void setDataSourceStreamAndHeaders(String paramString1, String paramString2, float paramFloat, Map<String, String> paramMap)
  {
    // This guard returns without logging, unlike most methods here. A missing player is silent for
    // this call.
    if (avPlayer == null) {
      return;
    }
    this.avPlayer.setDataSourceStreamAndHeaders(paramString1, paramString2, paramFloat, paramMap);
  }
  @Override
  public void setDecodeMode(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDecodeMode mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDecodeMode(paramInt);
  }
  @Override
  public void setDumpFd(int paramInt1, int paramInt2, String paramString)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setDumpFd mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setDumpFd(paramInt1, paramInt2, paramString);
  }

  @Override
  public boolean setEndTimestamp(long paramLong)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setEndTimestamp mAVFoundationPlayer is null");
      // False here means either no player or a refusal by the player.
      return false;
    }
    return this.avPlayer.setEndTimestamp(paramLong);
  }
  @Override
  public void setFrameRenderMode(int paramInt)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setFrameRenderMode mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setFrameRenderMode(paramInt);
  }

  @Override
  public void setListener(PlayerControl.PlayerEventListener paramPlayerEventListener)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setListener mAVFoundationPlayer is null");
      return;
    }
    // The listener is stored only when a player exists. With no player the argument is dropped,
    // and any earlier listener stays in place.
    this.listener = paramPlayerEventListener;
    // A new forwarder is registered on every call. The forwarder holds no listener of its own and
    // always reads the delegate's current field, so passing null here silences delivery but keeps
    // events logged.
    AVFoundationPlayerDelegate.PlayerEventForwarder localPlayerEventForwarder = new PlayerEventForwarder();
    this.avPlayer.setListener(localPlayerEventForwarder);
  }

  @Override
  public void setLooping(boolean paramBoolean)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setLooping mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setLooping(paramBoolean);
  }
  @Override
  public void setMaskEffect(Map<String, Object> paramMap)
  {
    // Silently ignored when there is no player. No log and no return value to check.
    if (avPlayer != null) {
      avPlayer.setMaskEffect(paramMap);
    }
  }
  @Override
  public int setMiddleLayerBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setMiddleLayerBitmap mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setMiddleLayerBitmap(paramBitmap, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }
  @Override
  public int setMultiSurface(List<Surface> paramList, Surface paramSurface)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setMultiSurface mAVFoundationPlayer is null");
      return -1;
    }
    return this.avPlayer.setMultiSurface(paramList, paramSurface);
  }
  @Override
  public void setOnThumbnailListener(AVFoundationPlayer.OnRetrieverThumbnailListener paramOnRetrieverThumbnailListener)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setOnThumbnailListener mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setOnThumbnailListener(paramOnRetrieverThumbnailListener);
  }
  @Override
  public int setPlayDirection(boolean paramBoolean)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setPlayDirection mAVFoundationPlayer is null");
      // The fallback 0 differs from the -1 used for the surface setters.
      return 0;
    }
    return this.avPlayer.setPlayDirection(paramBoolean);
  }
  @Override
  public void setPlaybackSpeed(float paramFloat)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setPlaybackSpeed mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setPlaybackSpeed(paramFloat);
  }

  @Override
  public void setPreCacheCapacity(float paramFloat)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setPreCacheCapacity mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setPreCacheCapacity(paramFloat);
  }
  @Override
  public int setRenderMode(int paramInt)
  {
    // Returns -1 without logging when there is no player.
    if (avPlayer != null) {
      return this.avPlayer.setRenderMode(paramInt);
    }
    return -1;
  }
  @Override
  public void setTemplateSourceFromJson(String paramString, boolean paramBoolean)
  {
    // This debug line is written before the null check, so it appears even when the call is then
    // dropped.
    Log.d("HnAVPlayer", "setTemplateSourceFromJson: isUpdate: " + paramBoolean);
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setTemplateSourceFromJson mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setTemplateSourceFromJson(paramString, paramBoolean);
  }

  @Override
  public void setThumbnailParameter(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setThumbnailParameter mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setThumbnailParameter(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  @Override
  public boolean setTimeRange(long paramLong1, long paramLong2)
  {
    if (avPlayer == null)
    {
      Log.e("HnAVPlayer", "setTimeRange mAVFoundationPlayer is null");
      return false;
    }
    return this.avPlayer.setTimeRange(paramLong1, paramLong2);
  }

  @Override
  public void setViewPosition(float paramFloat1, float paramFloat2, int paramInt, long paramLong1, float[] paramArrayOfFloat, long paramLong2)
  {
    // Silently ignored when there is no player.
    if (avPlayer != null) {
      avPlayer.setViewPosition(paramFloat1, paramFloat2, paramInt, paramLong1, paramArrayOfFloat, paramLong2);
    }
  }

  @Override
  public void setVolume(float paramFloat)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "setVolume mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.setVolume(paramFloat);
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
  public int startDownload(float paramFloat)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "startDownload mAVFoundationPlayer is null");
      return -1;
    }
    // -1 on a missing player, matching pauseDownload.
    return this.avPlayer.startDownload(paramFloat);
  }

  @Override
  public void startRetrieve(int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.avPlayer == null)
    {
      Log.e("HnAVPlayer", "startRetrieve mAVFoundationPlayer is null");
      return;
    }
    this.avPlayer.startRetrieve(paramInt1, paramInt2, paramInt3);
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
   * Inner (non-static) class, so it keeps the delegate alive for as long as the player holds it.
   * Each callback logs a warning and returns when no listener is set.
   */
  final class PlayerEventForwarder
    implements AVFoundationPlayer.AVFoundationPlayerListener
  {
    PlayerEventForwarder()
    {
    }

    /**
     * Errors are logged at info level with their code and extra text, whether or not a listener is
     * set.
     */
    public void onError(int paramInt, String paramString)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("onError: code: ").append(paramInt).append(" extra: ").append(paramString);
      Log.i("HnAVPlayer", localStringBuilder.toString());
      if (AVFoundationPlayerDelegate.this.listener != null) {
        AVFoundationPlayerDelegate.this.listener.onError(paramInt, paramString);
      }
      else Log.w("HnAVPlayer", "mPlayerListener is null");
    }

    public void onEvent(int paramInt1, int paramInt2, int paramInt3, Object paramObject)
    {
      // The event is logged before the listener check, so it appears in the log even when nothing
      // is listening.
      CommonHelper.logBuilderInt(CompositeCallbacks.buildMixedString("onEvent: code", paramInt1, " arg1: ", paramInt2, " arg2: "), "HnAVPlayer", paramInt3);
      if (AVFoundationPlayerDelegate.this.listener != null) {
        // Codes 2 through 9 inclusive are forwarded as playback state changes. Codes 0 and 1 fall
        // through to the generic logging branch below.
        if ((paramInt1 > 1) && (paramInt1 <= 9)) {
          AVFoundationPlayerDelegate.this.listener.onPlaybackStateChanged(paramInt1);
        } else if (paramInt1 == 10) {
          // Code 10 is only logged, never forwarded. Video size reaches the listener through
          // onVideoSizeChanged instead.
          CommonHelper.logBuilderInt(CompositeCallbacks.buildMixedString("onEvent AV_STATE_SET_VIDEO_SIZE: code", paramInt1, " arg1: ", paramInt2, " arg2: "), "HnAVPlayer", paramInt3);
        } else if (paramInt1 == 20099) {
          // For code 20099, paramObject must be non-null because toString() is called on it
          // directly. Its string form is what the listener receives as timed text.
          String text = paramObject.toString();
          AVFoundationPlayerDelegate.this.listener.onTimedText(text);
        } else {
          // Any other code is only logged and is not passed to the listener.
          AdCallbackDispatcher.logInfo(paramInt1, "onEvent:", "HnAVPlayer");
        }
      }
      else Log.w("HnAVPlayer", "mPlayerListener is null");
    }

    /**
     * Same shape as onError: log first, then forward only if a listener is present.
     */
    public void onInfo(int paramInt, String paramString)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("onInfo: code: ").append(paramInt).append(" extra: ").append(paramString);
      Log.i("HnAVPlayer", localStringBuilder.toString());
      if (AVFoundationPlayerDelegate.this.listener != null)
      {
        AVFoundationPlayerDelegate.this.listener.onInfo(paramInt, paramString);
      }
      else{
        Log.w("HnAVPlayer", "mPlayerListener is null");
      }
    }

    /**
     * Width and height are forwarded unchanged and are not logged on the success path.
     */
    public void onVideoSizeChanged(int paramInt1, int paramInt2)
    {
      if (AVFoundationPlayerDelegate.this.listener != null)
      {
        AVFoundationPlayerDelegate.this.listener.onVideoSizeChanged(paramInt1, paramInt2);
        return;
      }
      Log.w("HnAVPlayer", "mPlayerListener is null");
    }

    public void onVolumeChanged(float paramFloat)
    {
      if (AVFoundationPlayerDelegate.this.listener != null)
      {
        AVFoundationPlayerDelegate.this.listener.onVolumeChanged(paramFloat);
        return;
      }
      Log.w("HnAVPlayer", "mPlayerListener is null");
    }
  }
}
