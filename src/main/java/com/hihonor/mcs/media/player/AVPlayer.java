/*
 * Wraps a media player created by PlayerFactory behind one stable facade, so callers get fixed
 * return codes instead of failures when the underlying player or one of its features is absent.
 * The constructor builds the delegate and registers the inner PlayerEventForwarder with it. Each
 * instance method that delegates first checks the delegate for null, and feature-dependent calls
 * also pass an ApiVersionCheck gate or a capability constant read from AVFoundationPlayer by
 * reflection. The forwarder records decoder and SDR+ state from info events and then re-posts
 * every callback to the main-thread handler. The playing and screenOnWhilePlaying flags together
 * drive keep-screen-on on the stored SurfaceHolder. release tears all of this down, after which
 * calls return their fallback values.
 */
package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;
import com.hihonor.mcs.media.common.AVTrackInfo;

import java.io.File;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdCallbackDispatcher;
import unnamed.CacheRequest;
import unnamed.CompositeCallbacks;
import unnamed.LogHelper;
import unnamed.MiscHelper;
import unnamed.PlayerFactory;

public class AVPlayer {
    /**
     * playback state idle
     */
    public static final int STATE_IDLE = 1;

    /**
     * playback state preparing
     */
    public static final int STATE_PREPARING = 2;

    /**
     * playback state prepared
     */
    public static final int STATE_PREPARED = 3;

    /**
     * playback state started
     */
    public static final int STATE_STARTED = 4;

    /**
     * playback state paused
     */
    public static final int STATE_PAUSED = 5;

    /**
     * playback state stopped
     */
    public static final int STATE_STOPPED = 6;

    /**
     * playback state completed
     */
    public static final int STATE_COMPLETED = 7;

    /**
     * playback state seek completed
     */
    public static final int STATE_SEEK_COMPLETED = 8;

    /**
     * playback seek render completed
     */
    public static final int STATE_SEEK_RENDER_COMPLETED = 9;

    /**
     * cubic bezier motion type
     */
    public static final int MOTION_TYPE_CUBIC_BEZIER = 1;

    /**
     * render mode normal
     */
    public static final int RENDER_MODE_NORMAL = 0;

    /**
     * render mode with alpha
     */
    public static final int RENDER_MODE_WITH_ALPHA = 1;

    /**
     * render mode with alpha without json
     */
    public static final int RENDER_MODE_WITH_ALPHA_NO_JSON = 2;

    /**
     * render mode with alpha first play all
     */
    public static final int RENDER_MODE_WITH_ALPHA_FIRST_PLAY_ALL = 3;

    /**
     * render mode no blend premultiplied alpha
     */
    public static final int RENDER_MODE_NO_BLEND_PREMULTIPLIED_ALPHA = 4;

    /**
     * render mode no buffer
     */
    public static final int RENDER_MODE_NO_BUFFER = 5;

    /**
     * render mode with alpha blend
     */
    public static final int RENDER_MODE_WITH_ALPHA_BLEND = 6;

    /**
     * render mode multilayer and multi view
     */
    public static final int RENDER_MODE_MULTILAYER_MULTI_VIEW = 7;

    /**
     * render mode multilayer and single view
     */
    public static final int RENDER_MODE_MULTILAYER_SINGLE_VIEW = 8;

    /**
     * network stream is supported by using curl
     */
    public static final int NETWORK_STREAM_USE_CURL = 2;
    /**
     * set successfully
     */
    public static final int SET_SUCCESSFULLY = 0;
    /**
     * render timed out
     */
    public static final int RENDER_TIME_OUT = -3;
    /**
     * final frame rendered
     */
    public static final int FINAL_FRAME_RENDERED = -2;
    /**
     * player is null
     */
    public static final int PLAYER_IS_NULL = -1;
    /**
     * 该API暂不支持错误码
     */
    public static final int ERRORCODE_UNSUPPORTED = -1000;
    /**
     * version is not supported
     * 不支持该Api版本
     */
    public static final int API_VERSION_UNSUPPORTED = -4;
    /**
     * version is supported
     * 支持该Api版本
     */
    public static final int API_VERSION_SUPPORTED = 1;
    /**
     * feature type frame play
     */
    public static final int FEATURE_TYPE_FRAMEPLAY = 1;
    /**
     * 关闭HDR显示模式
     */
    public static final int HDR_MODE_CLOSED = 0;
    /**
     * SDR+ 状态未定义
     */
    public static final int VIDEO_SDR_PLUS_UNDEFINED = 0;
    /**
     * SDR+ 已启用
     */
    public static final int VIDEO_SDR_PLUS_TRUE = 1;
    /**
     * SDR+ 未启用
     */
    public static final int VIDEO_SDR_PLUS_FALSE = 2;
    /**
     * 开启HDR显示模式
     */
    public static final int HDR_MODE_OPENED = 1;
    /**
     * video decoder undefined
     */
    public static final int VIDEO_DECODER_UNDEFINED = 0;
    /**
     * video decoder hardware
     */
    public static final int VIDEO_DECODER_HARDWARE = 1;
    /**
     * video decoder software
     */
    public static final int VIDEO_DECODER_SOFTWARE = 2;
    /**
     * decode by hardware
     */
    public static final int DECODE_BY_HARDWARE = 0;
    /**
     * decode by software
     */
    public static final int DECODE_BY_SOFTWARE = 1;
    /**
     * decoder chosen automatically
     */
    public static final int DECODE_BY_AUTO = 2;
    /**
     * seek previous sync
     */
    public static final int SEEK_PREVIOUS_SYNC = 0;
    /**
     * seek next sync
     */
    public static final int SEEK_NEXT_SYNC = 1;
    /**
     * seek closest sync
     */
    public static final int SEEK_CLOSEST_SYNC = 2;
    /**
     * seek closest frame with accurate
     */
    public static final int SEEK_CLOSEST = 3;
    /**
     * seek for frame play
     */
    public static final int SEEK_FRAME_PLAY = 4;
    /**
     * video will be cropped if it's aspect mismatches aspect of display window
     */
    public static final int SCALE_MODE_CROPPING = 0;
    /**
     * filling display window, video's aspect will be changed if it mismatches
     * window's aspect
     */
    public static final int SCALE_MODE_FILLING = 1;
    /**
     * thumbnail retrieving in expand mode
     */
    public static final int RETRIEVER_MODE_EXPAND = 0;
    /**
     * thumbnail retrieving in collapse mode
     */
    public static final int RETRIEVER_MODE_COLLAPSE = 1;

    /**
     * for alpha transition effect
     */
    public static final int TRANSITION_EFFECT_ALPHA = 0;
    /**
     * multi-buffer mode
     */
    public static final int MULTI_BUFFER_MODE = 0;
    /**
     * single-buffer mode
     */
    public static final int SINGLE_BUFFER_MODE = 1;
    /**
     * frame by frame rendering
     */
    public static final int FRAME_BY_FRAME_RENDERING = 0;
    /**
     * Cached value of AVFoundationPlayer's frame play capability constant, shared by every
     * instance. -1 means it has not been read yet, and a failed read leaves -1 in place, so the
     * reflection is tried again on the next call.
     */
    private static int framePlayCapability = -1;
    /**
     * Cached special effects capability, using the same -1 sentinel and retry behaviour as
     * framePlayCapability. Only setTimeRange consults it.
     */
    private static int specialEffectsCapability = -1;
    /**
     * Starts as the simple class name, and the constructor appends the player id, giving a tag
     * such as "AVPlayer(12345)" so that log lines from several instances can be told apart.
     */
    private String tag = AVPlayer.class.getSimpleName();
    /**
     * Package-private delegate that every playback call goes through. It is null when the factory
     * failed or after release/releaseAsync, and that null is what each instance method tests
     * before delegating.
     */
    PlayerControl player;
    /**
     * Needed by setAndroidSurfaceWithRet for its package version lookup. release clears it, so
     * that method returns -1 afterwards even if a player were present.
     */
    private Context context = null;
    /**
     * Set by start and cleared by pause, stop and release. It is only meaningful in combination
     * with screenOnWhilePlaying inside updateSurfaceScreenOn.
     */
    private boolean playing = false;
    /**
     * Caller's keep-screen-on preference. It has no visible effect until updateSurfaceScreenOn
     * runs with a non-null surfaceHolder.
     */
    private boolean screenOnWhilePlaying = false;
    /**
     * The single forwarder registered with the delegate in the constructor. The delegate reports
     * every playback event through it.
     */
    private PlayerEventForwarder playerListener = null;
    /**
     * Listener fields like this one are read by the forwarder only when a posted task runs on the
     * main thread. Replacing or nulling a listener therefore also affects events that are already
     * queued but not yet delivered.
     */
    private ErrorListener errorListener = null;
    private InfoListener infoListener = null;
    private PlaybackStateListener playbackStateListener = null;
    private VolumeListener volumeListener = null;
    private VideoSizeListener videoSizeListener = null;
    private TimedTextListener timedTextListener = null;
    /**
     * Remembered by setAndroidSurfaceWithRet, including a null holder. It is the only object whose
     * keep-screen-on flag this class changes.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread the
     * delegate reports from. release nulls it after discarding queued tasks.
     */
    private Handler mainHandler;
    /**
     * Written by the forwarder when info code 4 arrives, and read unchanged by
     * getVideoDecoderType.
     */
    private int videoDecoderType = VIDEO_DECODER_UNDEFINED;
    /**
     * Written by the forwarder when info code 5 arrives, and read unchanged by checkVideoSdrPlus.
     */
    private int videoSdrPlusState = VIDEO_SDR_PLUS_UNDEFINED;

    /**
     * 构造
     *
     * @param context 通常为应用的上下文
     */
    public AVPlayer(Context context) {
        // The forwarder is created before the player so that setListener receives a non-null
        // listener.
        Log.i(tag, "AVPlayer()");

        this.context = context;
        // 创建播放器对象
        playerListener = new PlayerEventForwarder();
        // The factory may return null. The instance is still usable in that case, but every call
        // then takes its no-player branch and returns its fallback value.
        player = PlayerFactory.createPlayer(context);
        if (player != null) {
            Log.i(tag, "createPlayer success");
            player.setListener(playerListener);
        } else {
            Log.e(tag, "createPlayer error");
        }
        // The handler is created after the listener is attached, and every forwarder method posts
        // to it.
        mainHandler = new Handler(Looper.getMainLooper());
        // The tag is finalised last because getPlayerId needs the player field already assigned.
        // When the player is null, the hash code is used instead.
        tag = tag + "(" + getPlayerId() + ")";
    }

    /**
     * 查询是否支持网络流
     *
     * @param context 通常为应用的上下文
     * @return <p>int 返回值
     *         ret = -1, invalid parameter or capability not found, 无效参数或能力不存在
     *         ret = 2, support network stream by using curl,  支持网络流(使用curl)
     *         otherwise the network capability version of the foundation player
     */
    public static int GetNetworkStreamAvailability(Context context) {
        // A null context returns -1 before any reflection happens.
        if (context == null) {
            return -1;
        }
        try {
            // Reads the private static constant reflectively. Any exception, including a missing
            // field or a value that is not an Integer, is caught and yields -1.
            Field networkCapabilityField =
                    AVFoundationPlayer.class.getDeclaredField(
                            "NETWORK_CAPABILITY_VERSION");
            networkCapabilityField.setAccessible(true);
            int networkCapabilityVersion = (int) networkCapabilityField.get(null);
            int curHwVersionCode = PlayerFactory.getPackageVersionCode(context,
                    "com.hihonor.mcs.media.avfoundation");
            // A reported version of 1 is upgraded to NETWORK_STREAM_USE_CURL (2) only when the
            // foundation package's installed version code reaches the fixed threshold. For
            // example, version 1 with a lower code returns 1, and any version other than 1 is
            // returned as read.
            if (networkCapabilityVersion == 1 &&
                    curHwVersionCode >= 1000000115) {
                Log.i("AVPlayer", "networkCapabilityVersion is 2");
                return NETWORK_STREAM_USE_CURL;
            }
            Log.i("AVPlayer", "networkCapabilityVersion is " +
                    networkCapabilityVersion);
            return networkCapabilityVersion;

        } catch (Exception e) {
            Log.e("AVPlayer", "NETWORK_CAPABILITY_VERSION not exist");
            return -1;
        }
    }

    /**
     * Gets the number of thumbnails for video with certain duration
     *
     * @param context  通常为应用的上下文
     * @param duration the duration of video
     * @return count >= 0 if operation succeeded, < 0 otherwise
     *         -1 不支持缩略图 或者入参异常
     *         0..n 获取的缩略图个数
     */
    public static int getDefaultThumbnailCount(Context context, long duration) {
        // The capability is checked before the context, and both failures return -1. A capability
        // of 0 counts as unsupported, just like a failed read.
        if (getFramePlayAvailability() <= 0) {
            Log.e("AVPlayer", "getDefaultThumbnailCount: no frame play " +
                    "capability");
            return -1;
        }
        if (context == null) {
            Log.e("AVPlayer", "getDefaultThumbnailCount " +
                    "invalid parameter");
            return -1;
        }
        // The count depends only on duration. The context is validated here but not passed on.
        return AVFoundationPlayer.getDefaultThumbnailCount(duration);
    }

    private static int getFramePlayAvailability() {
        // Returns the cached value once a read has succeeded.
        if (framePlayCapability != -1) {
            return framePlayCapability;
        }
        try {
            // A failed lookup returns -1 without caching, so each later call repeats the
            // reflection until it succeeds.
            Field field =
                    AVFoundationPlayer.class.getDeclaredField(
                            "FRAMEPLAY_CAPABILITY_VERSION");
            field.setAccessible(true);
            int version = (int) field.get(null);
            Log.i("AVPlayer",
                    "FRAMEPLAY_CAPABILITY_VERSION is " + version);
            // Caches whatever value was read, including 0, so a device without the capability is
            // asked only once.
            framePlayCapability = version;
            return version;
        } catch (Exception e) {
            Log.e("AVPlayer", "FRAMEPLAY_CAPABILITY_VERSION not exist");
            return -1;
        }
    }

    // Falls back to the instance hash when the foundation player offers no id.
    private int getPlayerId() {
        try {
            // Probes for a method declared directly on AVFoundationPlayer. If the probe throws, or
            // the player is null, the instance hash code stands in as the id.
            AVFoundationPlayer.class.getDeclaredMethod("getPlayerId");
            if (player == null) {
                return hashCode();
            }
            return player.getPlayerId();
        } catch (NoSuchMethodException e) {
            return hashCode();
        }
    }

    private static int getSpecialEffectsPlayAvailability() {
        // Same caching and retry rule as getFramePlayAvailability.
        if (specialEffectsCapability != -1) {
            return specialEffectsCapability;
        }
        try {
            Field field =
                    AVFoundationPlayer.class.getDeclaredField(
                            "SPECIAL_EFFECTS_PLAY_VERSION");
            field.setAccessible(true);
            int version = (int) field.get(null);
            Log.i("AVPlayer",
                    "SPECIAL_EFFECTS_PLAY_VERSION is " + version);
            specialEffectsCapability = version;
            return version;
        } catch (Exception e) {
            Log.e("AVPlayer", "SPECIAL_EFFECTS_PLAY_VERSION not exist");
            return -1;
        }
    }

    /**
     * 检查是否存在网络缓存
     *
     * @param url 通常为网络流地址路径
     * @param airClientId 客户端标识
     * @return boolean 检测状态
     *         true 找到有效的网络缓存
     *         false 没有找到有效的网络缓存
     */
    public static boolean hasNetworkCache(String url, String airClientId) {
        // Delegates with no argument checks, so null handling is left entirely to
        // AVFoundationPlayer.
        return AVFoundationPlayer.hasNetworkCache(url, airClientId);
    }

    /**
     * Reports true only when the reflected field exists and holds a Boolean true. A missing field,
     * an inaccessible field or a non-Boolean value all give false.
     */
    public static boolean isSupportDynamicPhotoSetUri() {
        try {
            Field field = AVFoundationPlayer.class.getDeclaredField(
                    "DYNAMIC_PHOTO_SET_URI_SUPPORTED");
            field.setAccessible(true);
            Object resource = field.get(null);
            if (resource instanceof Boolean) {
                return (boolean) resource;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("AVPlayer", "not support dynamic photo set uri");
        }
        return false;
    }

    /**
     * 初始化文件缓存.
     * <p>
     * 为底层设置磁盘缓存目录，后续磁盘缓存会暂存在该目录下。
     *
     * @param dir 设置应用可读写的目录
     * @param cacheSize 分配给本地文件缓存的空间大小。单位byte。
     * @return boolean 调用结果
     *         true 缓存被有效创建
     *         false 不支持或创建缓存失败
     */
    @ApiVersionCheck.ApiVersion("2.1.2")
    public static boolean initFileCache(@NonNull String dir, long cacheSize) {
        // The version gate runs before the argument check, so an unsupported version returns false
        // even for a valid dir.
        if (!ApiVersionCheck.checkApiSupport("2.1.2")) {
            Log.i("AVPlayer", "initFileCache: unsupported");
            return false;
        }
        // Checked at runtime even though the parameter is annotated @NonNull, because that
        // annotation does not stop null being passed.
        if (dir == null || dir.isEmpty()) {
            Log.e("AVPlayer", "initFileCache: dir is null or empty");
            return false;
        }
        return AVFoundationPlayer.initFileCache(dir, cacheSize);
    }

    /**
     * 检查当前设备是否支持特性能力
     *
     * @param featureType 输入预期查询的特性类型
     * @return int 方法执行结果
     *         code = 1, 支持该特性
     *         code = -4, 不支持该特性或未找到该方法
     */
    @ApiVersionCheck.ApiVersion(value = "1.0.1",
            description = "新增静态能力查询接口")
    public static int isSupportFeature(@FeatureType int featureType) {
        // Gated with checkApiVersion rather than the checkApiSupport used by most methods here.
        if (!ApiVersionCheck.checkApiVersion("1.0.1")) {
            Log.i("AVPlayer", "static feature query is not supported by current " +
                    "version");
            return API_VERSION_UNSUPPORTED;
        }
        try {
            // Confirms by reflection that a public static isSupportFeature(int) exists before the
            // direct call below. Without this check, an older foundation class would fail at call
            // time with NoSuchMethodError instead of returning -4.
            Method method = AVFoundationPlayer.class.getMethod("isSupportFeature", int.class);
            if (!Modifier.isStatic(method.getModifiers())) {
                Log.e("AVPlayer", "find method failed, method not static");
                return API_VERSION_UNSUPPORTED;
            }
        } catch (NoSuchMethodException e) {
            Log.e("AVPlayer", "find method failed");
            return API_VERSION_UNSUPPORTED;
        }
        // Converts the boolean into API_VERSION_SUPPORTED (1) or API_VERSION_UNSUPPORTED (-4), so
        // "not supported" and "cannot ask" share the same code.
        if (AVFoundationPlayer.isSupportFeature(featureType)) {
            return API_VERSION_SUPPORTED;
        } else {
            return API_VERSION_UNSUPPORTED;
        }
    }

    /**
     * 检查当前设备是否支持渲染完成，返回true，表示支持
     *
     * @param context 输入发起检测上下文
     * @return boolean 检测状态
     *         true 支持渲染完成回调
     *         false 不支持渲染完成回调
     */
    public static boolean isSupportRenderSeekComplete(Context context) {
        // A null context returns false before any reflection, although the context is not
        // otherwise used.
        if (context == null) {
            Log.e("AVPlayer", "isSupportRenderSeekComplete is context");
            return false;
        }
        try {
            Field networkCapabilityField =
                AVFoundationPlayer.class.getDeclaredField("SUPPORT_RENDER_SEEK_COMPLETE");
            networkCapabilityField.setAccessible(true);
            // The unboxing cast requires the reflected field to hold a Boolean.
            boolean isSupport = (boolean) networkCapabilityField.get(null);
            Log.i("AVPlayer", "isSupportRenderSeekComplete is " + isSupport);
            return isSupport;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("AVPlayer", "SUPPORT_RENDER_SEEK_COMPLETE not exist");
            return false;
        }
    }

    /**
     * 屏蔽json中"path"和"uri"的值，用于日志输出
     */
    private String jsonStrConverterMasking(String jsonStr) {
        // An empty or null input returns "" and logs an error. Because setTemplateSource and
        // updateTemplateSource call this before their own empty check, an empty input logs twice.
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(tag, "setTemplateSource failed, jsonStr is empty.");
            return "";
        }
        // Keeps the key and the quotes and replaces only the value. For example,
        // {"path":"/a/b.mp4","w":1} becomes {"path":"***","w":1}. The lazy group stops at the
        // first closing quote, and the pattern matches only the compact form with no space around
        // the colon.
        return jsonStr.replaceAll("(\"(path|uri)\":\")(.*?)(\")", "$1***$4");
    }

    /**
     * Used by setDataSource to decide whether a plain file path can be used. It accepts only a
     * path that exists and is readable at the time of the call.
     */
    private boolean isPathValid(String path) {
        if (path == null || path.isEmpty()) {
            Log.i(tag, "setDataSource path is empty");
            return false;
        } else {
            File file = new File(path);
            return file.exists() && file.canRead();
        }
    }

    /**
     * 添加外部资源
     *
     * @param path 外部资源的地址
     */
    public void addExternalSource(String path) {
        Log.i(tag, "addExternalSource");
        // Delegates the path unchecked. Validation is left to the delegate.
        if (player == null) {
            Log.e(tag, "addExternalSource: no mPlayer");
            return;
        }
        player.addExternalSource(path);
    }

    /**
     * 获取视频SDR+状态
     *
     * @return int SDR+状态
     *         0 未定义
     *         1 SDR+已启用
     *         2 SDR+未启用
     */
    public int checkVideoSdrPlus() {
        // Remains VIDEO_SDR_PLUS_UNDEFINED (0) until the delegate reports info code 5 with "true"
        // or "false".
        return videoSdrPlusState;
    }

    /**
     * 清除渲染的Surface
     *
     * @param surface 要清除的surface
     */
    public void clearAndroidSurface(Surface surface) {
        Log.i(tag, "clearAndroidSurface");
        if (player == null) {
            Log.e(tag, "clearAndroidSurface: no mPlayer");
            return;
        }
        // The surface is passed on even if it is null.
        player.clearAndroidSurface(surface);
    }

    /**
     * 清除外部资源
     */
    public void clearExternalSource() {
        Log.i(tag, "clearExternalSource");
        if (player == null) {
            Log.e(tag, "clearExternalSource: no mPlayer");
            return;
        }
        player.clearExternalSource();
    }

    /**
     * 禁用音频
     *
     * @param disable 是否禁用音频
     * @return int 执行结果
     *     -1000 不支持
     *     -1 无播放器
     */
    @ApiVersionCheck.ApiVersion("2.0.1")
    public int disableAudio(boolean disable) {
        Log.i(tag, "disableAudio");
        // The version gate runs before the player check, so an unsupported version returns -1000
        // even when there is no player.
        if (!ApiVersionCheck.checkApiSupport("2.0.1")) {
            Log.i(tag, "disableAudio: unsupported");
            return ERRORCODE_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "disableAudio: no mPlayer");
            return -1;
        }
        return player.disableAudio(disable);
    }

    /**
     * 禁用视频
     *
     * @param disable 是否禁用视频
     * @return int 执行结果
     *     -1 无播放器
     */
    public int disableVideo(boolean disable) {
        Log.i(tag, "disableVideo");
        // Has no version gate, so only -1 (no player) or the delegate's own result can be
        // returned.
        if (player == null) {
            Log.e(tag, "disableVideo: no mPlayer");
            return -1;
        }
        return player.disableVideo(disable);
    }

    /**
     * 禁用视频调度
     *
     * @param disable 是否禁用视频调度
     * @return int 执行结果
     *     -1000 不支持
     *     -1 无播放器
     */
    @ApiVersionCheck.ApiVersion("2.0.10")
    public int disableVideoScheduler(boolean disable) {
        Log.i(tag, "disableVideoScheduler");
        // Same order of checks as disableAudio: -1000 for an unsupported version, then -1 for no
        // player.
        if (!ApiVersionCheck.checkApiSupport("2.0.10")) {
            Log.i(tag, "disableVideoScheduler: unsupported");
            return ERRORCODE_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "disableVideoScheduler: player is null");
            return -1;
        }
        return player.disableVideoScheduler(disable);
    }

    /**
     * 设置播放器帧播放模式
     *
     * @param enable 是否使能帧渲染模式
     */
    public void enableFrameMode(boolean enable) {
        // Without frame play capability the call returns silently before logging or delegating.
        // Callers get no result code, so they should check hasFeature or getThumbnailCount first.
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "enableFrameMode: no frame play capability");
            return;
        }
        LogHelper.q("enableFrameMode: ", tag, enable);
        if (player == null) {
            Log.e(tag, "enableFrameMode: no mPlayer");
            return;
        }
        player.enableFrameMode(enable);
    }

    /**
     * 使能倒放
     *
     * @param enable 是否使能倒放
     */
    @ApiVersionCheck.ApiVersion("2.0.5")
    public void enableReversePlay(boolean enable) {
        // Returns silently on an unsupported version, with nothing to tell the caller that reverse
        // play was not enabled.
        if (!ApiVersionCheck.checkApiSupport("2.0.5")) {
            Log.i(tag, "enableReversePlay: unsupported");
            return;
        }
        LogHelper.q("enableReversePlay: ", tag, enable);
        if (player == null) {
            Log.e(tag, "enableReversePlay: no mPlayer");
            return;
        }
        player.enableReversePlay(enable);
    }

    /**
     * 方法获取音频轨道的音频MIME
     *
     * @param trackId 要查询的轨道Id
     * @return String 音频MIME
     */
    public String getAudioMime(int trackId) {
        Log.i(tag, "getAudioMime");
        // Returns "" rather than null when there is no player, so getTrackInfo can build entries
        // without null checks.
        if (player == null) {
            Log.e(tag, "getAudioMime: no mPlayer");
            return "";
        }
        return player.getAudioMime(trackId);
    }

    /**
     * 方法获取音频的session id
     *
     * @return int session id
     */
    public int getAudioSessionId() {
        Log.i(tag, "getAudioSessionId");
        // -1 means no player. Any other value comes straight from the delegate.
        if (player == null) {
            Log.e(tag, "getAudioSessionId: no mPlayer");
            return -1;
        }
        return player.getAudioSessionId();
    }

    /**
     * 方法获取音频轨道的数量
     *
     * @return int 音频轨道数量
     */
    public int getAudioTrackCount() {
        Log.i(tag, "getAudioTrackCount");
        // Returns 0 with no player, which is the same as a media item that has no audio tracks.
        if (player == null) {
            Log.e(tag, "getAudioTrackCount: no mPlayer");
            return 0;
        }
        return player.getAudioTrackCount();
    }

    /**
     * 方法获取当前选中的音频轨道index
     *
     * @return int index
     */
    @ApiVersionCheck.ApiVersion("2.0.6")
    public int getAudioTrackIndex() {
        Log.i(tag, "getAudioTrackIndex");
        // Unsupported version gives -1000 and no player gives -1, so the two failures can be told
        // apart.
        if (!ApiVersionCheck.checkApiSupport("2.0.6")) {
            Log.i(tag, "getAudioTrackIndex: unsupported");
            return ERRORCODE_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "getAudioTrackIndex: no mPlayer");
            return -1;
        }
        return player.getAudioTrackIndex();
    }

    /**
     * @return Bitmap 当前帧图像
     */
    public Bitmap getCurrentPicture() {
        Log.i(tag, "getCurrentPicture");
        // Returns null with no player. Callers must null-check the Bitmap.
        if (player == null) {
            Log.e(tag, "getCurrentPicture: no mPlayer");
            return null;
        }
        return player.getCurrentPicture();
    }

    /**
     * get position
     *
     * @return long time position
     */
    public long getCurrentPosition() {
        // This getter alone has no entry log line and returns 0 when there is no player.
        if (player == null) {
            Log.e(tag, "getCurrentPosition: no mPlayer");
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * 下载进度
     *
     * @return float 当前流下载的进度, 无播放器时为-1.0F
     */
    public float getDownloadProgress() {
        Log.i(tag, "getDownloadProgress");
        // -1.0f without a player is outside the range of any real progress value, so it marks the
        // failure.
        if (player == null) {
            Log.e(tag, "getDownloadProgress: no mPlayer");
            return -1.0f;
        }
        return player.getDownloadProgress();
    }

    /**
     * get duration
     *
     * @return long time duration
     */
    public long getDuration() {
        Log.i(tag, "getDuration");
        // Returns 0 with no player, which callers cannot tell apart from zero-length media.
        if (player == null) {
            Log.e(tag, "getDuration: no mPlayer");
            return 0;
        }
        return player.getDuration();
    }

    /**
     * get frame rate
     *
     * @return int frame rate
     */
    public int getFrameRate() {
        Log.i(tag, "getFrameRate");
        if (player == null) {
            Log.e(tag, "getFrameRate: no mPlayer");
            return 0;
        }
        return player.getFrameRate();
    }

    /**
     * get the language of specified track
     *
     * @param trackIndex track index
     * @return String track language
     */
    public String getLanguage(int trackIndex) {
        Log.i(tag, CompositeCallbacks.formatIntSuffix(trackIndex,
                "getLanguage trackId: "));
        // An empty string means no player. What the delegate returns for an out-of-range index is
        // up to the delegate.
        if (player == null) {
            Log.e(tag, "getLanguage: no mPlayer");
            return "";
        }
        return player.getLanguage(trackIndex);
    }

    /**
     * get play back speed
     *
     * @return float playback speed
     */
    public float getPlaybackSpeed() {
        Log.i(tag, "getPlaybackSpeed");
        // Returns 0 rather than a normal speed when there is no player.
        if (player == null) {
            Log.e(tag, "getPlaybackSpeed: no mPlayer");
            return 0;
        }
        return player.getPlaybackSpeed();
    }

    /**
     * 获取视频旋转角度
     *
     * @return float 旋转角度
     */
    public float getRotation() {
        Log.i(tag, "getRotation");
        if (player == null) {
            Log.e(tag, "getRotation: no mPlayer");
            return 0;
        }
        return player.getRotation();
    }

    /**
     * 获取指定类型下选中的轨道
     *
     * @param trackType 轨道类型
     * @return int 选中的轨道
     */
    public int getSelectTrack(int trackType) {
        Log.i(tag, "getSelectTrack");
        // Fallback 0 when there is no player.
        if (player == null) {
            Log.e(tag, "getSelectTrack: no mPlayer");
            return 0;
        }
        return player.getSelectTrack(trackType);
    }

    /**
     * 方法获取轨道类型
     *
     * @param trackIndex 要查询的轨道索引
     * @return int 轨道类型
     *     0 视频轨道
     *     1 音频轨道
     */
    public int getSelectTrackType(int trackIndex) {
        Log.i(tag, "getSelectTrackType");
        // Fallback 0 when there is no player, which is the video track type according to the
        // documented codes. getTrackInfo relies on this method, but it only calls it when
        // getTrackCount is positive.
        if (player == null) {
            Log.e(tag, "getSelectTrackType: no mPlayer");
            return 0;
        }
        return player.getSelectTrackType(trackIndex);
    }

    /**
     * get player state
     *
     * @return 播放器当前状态, 无播放器时为STATE_IDLE
     */
    public int getState() {
        Log.i(tag, "getState");
        // Returns STATE_IDLE with no player, so a released instance looks idle.
        if (player == null) {
            Log.e(tag, "getState: no mPlayer");
            return STATE_IDLE;
        }
        return player.getState();
    }

    /**
     * 缩略图的个数
     *
     * @return thumbnail count
     */
    public int getThumbnailCount() {
        // Returns 0 for both missing capability and no player, unlike the static
        // getDefaultThumbnailCount, which returns -1 for failures.
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "getThumbnailCount: no frame play capability");
            return 0;
        }
        if (player == null) {
            Log.e(tag, "getThumbnailCount: no mPlayer");
            return 0;
        }
        return player.getThumbnailCount();
    }

    /**
     * 方法获取当前媒体轨道个数
     *
     * @return int 媒体轨道个数
     */
    public int getTrackCount() {
        Log.i(tag, "getTrackCount");
        if (player == null) {
            Log.e(tag, "getTrackCount: no mPlayer");
            return 0;
        }
        return player.getTrackCount();
    }

    /**
     * 方法通过轨道索引获取轨道ID
     *
     * @param trackIndex 轨道索引
     * @return int 轨道ID
     */
    public int getTrackId(int trackIndex) {
        Log.i(tag, "getTrackId");
        // Fallback 0 when there is no player.
        if (player == null) {
            Log.e(tag, "getTrackId: no mPlayer");
            return 0;
        }
        return player.getTrackId(trackIndex);
    }

    /**
     * get track information
     *
     * @return AVTrackInfo[] 轨道信息数组
     */
    public AVTrackInfo[] getTrackInfo() throws IllegalStateException {
        // Builds one AVTrackInfo per track index through the public getters, so with no player
        // getTrackCount is 0 and an empty array comes back.
        Log.i(tag, "getTrackInfo");
        List<AVTrackInfo> avTrackInfoList = new ArrayList<>();
        // The loop bound calls getTrackCount on every iteration, so each pass makes a fresh
        // delegate call.
        for (int i = 0; i < getTrackCount(); i++) {
            String language = "";
            int trackStyle = getSelectTrackType(i);
            String mime = "";
            // Type 0 takes the video MIME and type 1 the audio MIME, passing the loop index as the
            // track id. Any other type keeps an empty MIME but still gets an entry with its
            // language.
            if (trackStyle == 0) {
                mime = getVideoMime(i);
            } else if (trackStyle == 1) {
                mime = getAudioMime(i);
            }
            language = getLanguage(i);
            avTrackInfoList.add(new AVTrackInfo(i, trackStyle, mime, language));
        }
        return avTrackInfoList.toArray(new AVTrackInfo[0]);
    }

    /**
     * get pkg version
     *
     * @return int 当前API包的版本号
     */
    public int getVersion() {
        Log.i(tag, "getVersion");
        // A fixed 1, independent of the delegate and of the installed foundation package.
        return 1;
    }

    /**
     * video decoder type
     *
     * @return int 视频解码器类型
     *     0 未定义
     *     1 硬解
     *     2 软件解码
     */
    public int getVideoDecoderType() {
        // Remains VIDEO_DECODER_UNDEFINED (0) until info code 4 arrives with "hardware" or
        // "software".
        return videoDecoderType;
    }

    /**
     * 视频高度
     *
     * @return int 获取视频高度
     */
    public int getVideoHeight() {
        Log.i(tag, "getVideoHeight");
        if (player == null) {
            Log.e(tag, "getVideoHeight: no mPlayer");
            return 0;
        }
        return player.getVideoHeight();
    }

    /**
     * 方法获取视频轨道的视频MIME
     *
     * @param trackId 要查询的轨道Id
     * @return String 视频MIME
     */
    public String getVideoMime(int trackId) {
        Log.i(tag, "getVideoMime");
        if (player == null) {
            Log.e(tag, "getVideoMime: no mPlayer");
            return "";
        }
        return player.getVideoMime(trackId);
    }

    /**
     * 视频宽度
     *
     * @return int 获取视频宽度
     */
    public int getVideoWidth() {
        Log.i(tag, "getVideoWidth");
        if (player == null) {
            Log.e(tag, "getVideoWidth: no mPlayer");
            return 0;
        }
        return player.getVideoWidth();
    }

    /**
     * get volume
     *
     * @return float volume
     */
    public float getVolume() {
        Log.i(tag, "getVolume");
        if (player == null) {
            Log.e(tag, "getVolume: no mPlayer");
            return 0;
        }
        return player.getVolume();
    }

    /**
     * 查询当前播放器是否支持特性
     *
     * @param featureType 要查询的特性类型
     * @return boolean 是否支持
     */
    public boolean hasFeature(@FeatureType int featureType) {
        // Gated on frame play capability, not on the static isSupportFeature query, so the two can
        // disagree for the same feature type.
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "hasFeature: no frame play capability");
            return false;
        }
        AdCallbackDispatcher.logInfo(featureType, "feature type: ", tag);
        if (player == null) {
            Log.e(tag, "hasFeature: no mPlayer");
            return false;
        }
        return player.hasFeature(featureType);
    }

    /**
     * 初始化音频增强算法
     *
     * @param audioAlgParamMap 音频算法参数
     * @return int 执行结果
     *         -1 无播放器
     *         -4 不支持
     */
    @ApiVersionCheck.ApiVersion("2.0.15")
    public int initAudioEnhanceAlgo(Map<String, String> audioAlgParamMap) {
        Log.i(tag, "initAudioEnhanceAlgo");
        // Unsupported versions return API_VERSION_UNSUPPORTED (-4) here, whereas disableAudio and
        // similar methods return ERRORCODE_UNSUPPORTED (-1000). Callers must check the codes per
        // method.
        if (!ApiVersionCheck.checkApiSupport("2.0.15")) {
            Log.i(tag, "initAudioEnhanceAlgo: unsupported");
            return API_VERSION_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "initAudioEnhanceAlgo: no mPlayer");
            return -1;
        }
        return player.initAudioEnhanceAlgo(audioAlgParamMap);
    }

    /**
     * 初始化音频增强处理器
     *
     * @param enhanceChannelCount 增强通道数量
     * @param audioAlgParamMap 音频算法参数
     * @return int 执行结果
     *         -1 无播放器
     *         -4 不支持
     */
    @ApiVersionCheck.ApiVersion("2.0.15")
    public int initAudioEnhanceProcessor(int enhanceChannelCount,
            Map<String, String> audioAlgParamMap) {
        Log.i(tag, CompositeCallbacks.formatIntSuffix(enhanceChannelCount,
                "initAudioEnhanceProcessor, enhanceChannelCount="));
        // Same -4 and -1 codes as initAudioEnhanceAlgo, and the channel count is logged before any
        // check.
        if (!ApiVersionCheck.checkApiSupport("2.0.15")) {
            Log.i(tag, "initAudioEnhanceProcessor: unsupported");
            return API_VERSION_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "initAudioEnhanceProcessor: no mPlayer");
            return -1;
        }
        return player.initAudioEnhanceProcessor(enhanceChannelCount,
                audioAlgParamMap);
    }

    /**
     * 查询播放器是否处于缓冲状态
     *
     * @return boolean 是否处于缓冲状态, 不支持查询时为false
     */
    public boolean isBuffering() {
        // The player check comes first. The capability field must then read exactly 1; any other
        // value, a missing field or an access failure all give false.
        if (player == null) {
            Log.e(tag, "isBuffering: no mPlayer");
            return false;
        }
        try {
            Field bufferingCapabilityField = AVFoundationPlayer.class
                    .getDeclaredField("NETWORK_BUFFERING_CAPABILITY_VERSION");
            bufferingCapabilityField.setAccessible(true);
            int bufferingCapabilityVersion =
                    (int) bufferingCapabilityField.get(null);
            if (bufferingCapabilityVersion == 1) {
                return player.isBuffering();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
        return false;
    }

    /**
     * 检查当前媒体是否为直播
     *
     * @return boolean true 表示直播
     */
    @ApiVersionCheck.ApiVersion("2.0.3")
    public boolean isCurrentMediaItemLive() {
        Log.i(tag, "isCurrentMediaItemLive");
        // An unsupported version reports false, exactly like a media item that is not live.
        if (!ApiVersionCheck.checkApiSupport("2.0.3")) {
            Log.i(tag, "isCurrentMediaItemLive: unsupported");
            return false;
        }
        if (player == null) {
            Log.e(tag, "isCurrentMediaItemLive: no mPlayer");
            return false;
        }
        return player.isCurrentMediaItemLive();
    }

    /**
     * 检查是否为HDR视频
     *
     * @return boolean true 为HDR视频
     */
    public boolean isHdrVideo() {
        Log.i(tag, "disableVideo");
        // Returns false with no player, the same as non-HDR media.
        if (player == null) {
            Log.e(tag, "disableVideo: no mPlayer");
            return false;
        }
        return player.isHdrVideo();
    }

    /**
     * is looping
     *
     * @return boolean true for looping, false for non-looping
     */
    public boolean isLooping() {
        Log.i(tag, "isLooping");
        if (player == null) {
            Log.e(tag, "isLooping: no mPlayer");
            return false;
        }
        return player.isLooping();
    }

    /**
     * is playing
     *
     * @return boolean true if playing
     */
    public boolean isPlaying() {
        Log.i(tag, "isPlaying");
        if (player == null) {
            Log.e(tag, "isPlaying: no mPlayer");
            return false;
        }
        return player.isPlaying();
    }

    /**
     * pause
     */
    public void pause() {
        Log.i(tag, "pause");
        if (player == null) {
            Log.e(tag, "pause: no mPlayer");
            return;
        }
        // The delegate is paused before the flag changes, so keep-screen-on is dropped only after
        // the pause call has returned.
        player.pause();
        playing = false;
        updateSurfaceScreenOn();
    }

    /**
     * 暂停下载
     *
     * @return int 执行结果, -1 无播放器
     */
    public int pauseDownload() {
        Log.i(tag, "pauseDownload");
        if (player == null) {
            Log.e(tag, "pauseDownload: no mPlayer");
            return -1;
        }
        return player.pauseDownload();
    }

    /**
     * prepare for playback
     */
    public void prepare() {
        Log.i(tag, "prepare");
        // Returns silently without a player, and the delegate's progress is reported later through
        // onPlaybackStateChanged.
        if (player == null) {
            Log.e(tag, "prepare: no mPlayer");
            return;
        }
        player.prepare();
    }

    /**
     * release underline player
     */
    public void release() {
        Log.i(tag, "release");
        // The flag is cleared and keep-screen-on is updated while surfaceHolder is still set. If
        // surfaceHolder were nulled first, the holder would keep the screen on.
        playing = false;
        updateSurfaceScreenOn();
        // Nulling the player after releasing it makes a second release, and any later call, take
        // the no-player branches instead of touching a released delegate.
        if (player != null) {
            player.release();
            player = null;
        }

        context = null;

        if (mainHandler != null) {
            // Remove all queued callbacks intended for the main thread.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        // Listeners and the holder are dropped last, so this instance no longer holds references
        // to caller objects.
        surfaceHolder = null;
        playerListener = null;
        errorListener = null;
        infoListener = null;
        playbackStateListener = null;
        volumeListener = null;
        videoSizeListener = null;
        timedTextListener = null;
    }

    /**
     * 异步释放播放器，不支持时同步释放
     */
    public void releaseAsync() {
        Log.i(tag, "releaseAsync");
        try {
            Field releaseAsyncCapabilityField =
                    AVFoundationPlayer.class.getDeclaredField(
                            "RELEASE_ASYNC_CAPABILITY_VERSION");
            releaseAsyncCapabilityField.setAccessible(true);
            int releaseAsyncCapabilityVersion =
                    (int) releaseAsyncCapabilityField.get(null);
            // The async path runs only when the capability field reads exactly 1. Besides the
            // delegate it clears only the playing flag and the player, leaving context, handler
            // and listeners as they were.
            if (releaseAsyncCapabilityVersion == 1) {
                playing = false;
                updateSurfaceScreenOn();
                if (player != null) {
                    player.releaseAsync();
                    player = null;
                }
                return;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(tag, "releaseAsync method not exist");
        }
        // Reached for a missing field, an access failure or any capability value other than 1, and
        // then performs the full synchronous release.
        release();
    }

    /**
     * 释放音频增强算法
     *
     * @return int 执行结果
     *     -1 无播放器
     *     -4 不支持
     */
    @ApiVersionCheck.ApiVersion("2.0.15")
    public int releaseAudioEnhanceAlgo() {
        Log.i(tag, "releaseAudioEnhanceAlgo");
        // -4 for an unsupported version and -1 for no player, matching the other audio enhance
        // methods.
        if (!ApiVersionCheck.checkApiSupport("2.0.15")) {
            Log.i(tag, "releaseAudioEnhanceAlgo: unsupported");
            return API_VERSION_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "releaseAudioEnhanceAlgo: no mPlayer");
            return -1;
        }
        return player.releaseAudioEnhanceAlgo();
    }

    /**
     * 释放音频增强处理器
     *
     * @return int 执行结果
     *         -1 无播放器
     *         -4 不支持
     */
    @ApiVersionCheck.ApiVersion("2.0.15")
    public int releaseAudioEnhanceProcessor() {
        Log.i(tag, "releaseAudioEnhanceProcessor");
        if (!ApiVersionCheck.checkApiSupport("2.0.15")) {
            Log.i(tag, "releaseAudioEnhanceProcessor: unsupported");
            return API_VERSION_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "releaseAudioEnhanceProcessor: no mPlayer");
            return -1;
        }
        return player.releaseAudioEnhanceProcessor();
    }

    /**
     * 主动释放编解码器
     */
    @ApiVersionCheck.ApiVersion("2.0.2")
    public void releaseCodec() {
        Log.i(tag, "releaseCodec");
        // Both failure cases return silently, so callers cannot tell whether the codec was
        // released.
        if (!ApiVersionCheck.checkApiSupport("2.0.2")) {
            Log.i(tag, "releaseCodec: unsupported");
            return;
        }
        if (player == null) {
            Log.e(tag, "releaseCodec: no mPlayer");
            return;
        }
        player.releaseCodec();
    }

    /**
     * 渲染下一帧
     *
     * @return <br>
     *         long 渲染结果<br>
     *         -1 无播放器<br>
     *         -4 不支持当前功能<br>
     */
    @ApiVersionCheck.ApiVersion(value = "1.0.1",
            description = "新增渲染下一帧接口")
    public long renderNextFrame() {
        // The player check comes before the version gate, the reverse of the checkApiSupport
        // methods, so a missing player yields -1 even on an unsupported version.
        if (player == null) {
            Log.e(tag, "render next frame failed, player is null.");
            return PLAYER_IS_NULL;
        }
        if (!ApiVersionCheck.checkApiVersion("1.0.1")) {
            Log.i(tag, "unsupported");
            return API_VERSION_UNSUPPORTED;
        }
        return player.renderNextFrame();
    }

    /**
     * seek, 位置限制在int范围内
     *
     * @param positionMs 偏移的时间
     * @param mode seek mode
     */
    public void seekTo(long positionMs, @SeekMode int mode) {
        // The requested position is logged before clamping, so the log can show a value larger
        // than the one actually sent.
        Log.i(tag, "seekTo: positionMs: " + positionMs +
                " seekMode: " + mode);
        if (player == null) {
            Log.e(tag, "seekTo: no mPlayer");
            return;
        } else if (positionMs > Integer.MAX_VALUE) {
            Log.w(tag,
                    "seekTo offset " + positionMs
                            + " is too large, cap to " + Integer.MAX_VALUE);
            positionMs = Integer.MAX_VALUE;
        } else if (positionMs < Integer.MIN_VALUE) {
            Log.w(tag,
                    "seekTo offset " + positionMs + " is too small, cap to " + Integer.MIN_VALUE);
            positionMs = Integer.MIN_VALUE;
        }
        player.seekTo(positionMs, mode);
    }

    /**
     * 带转场效果的seek
     *
     * @param positionMs 偏移的时间
     * @param mode seek mode
     * @param outMotionType 移出运动类型
     * @param outDurationMs 移出时长
     * @param outX 移出x位置
     * @param outY 移出y位置
     * @param inMotionType 移入运动类型
     * @param inDurationMs 移入时长
     * @param inX 移入x位置
     * @param inY 移入y位置
     * @param timeOffsetMs 时间偏移
     * @param transitionEffectType 转场效果类型
     */
    @ApiVersionCheck.ApiVersion("2.0.13")
    public void seekWithTransition(long positionMs, @SeekMode int mode, int outMotionType,
            long outDurationMs, float outX, float outY, int inMotionType, long inDurationMs,
            float inX, float inY, long timeOffsetMs, int transitionEffectType) {
        // The version and player checks run before logging, so rejected calls leave only the short
        // log line.
        if (!ApiVersionCheck.checkApiSupport("2.0.13")) {
            Log.i(tag, "seekWithTransition: unsupported");
            return;
        }
        if (player == null) {
            Log.e(tag, "seekWithTransition: no mPlayer");
            return;
        }
        Log.i(tag, "seekWithTransition: positionMs: " + positionMs +
                " seekMode: " + mode +
                " outMotionType: " + outMotionType +
                " outDurationMs: " + outDurationMs +
                " outX: " + outX +
                " outY: " + outY +
                " inMotionType: " + inMotionType +
                " inDurationMs: " + inDurationMs +
                " inX: " + inX +
                " inY: " + inY +
                " timeOffsetMs: " + timeOffsetMs +
                " effectType: " + transitionEffectType);
        // Same int-range clamp as seekTo, applied after the original value has been logged.
        if (positionMs > Integer.MAX_VALUE) {
            Log.w(tag, "seekWithTransition offset " + positionMs
                    + " is too large, cap to " + Integer.MAX_VALUE);
            positionMs = Integer.MAX_VALUE;
        } else if (positionMs < Integer.MIN_VALUE) {
            Log.w(tag, "seekWithTransition offset " + positionMs
                    + " is too small, cap to " + Integer.MIN_VALUE);
            positionMs = Integer.MIN_VALUE;
        }
        player.seekWithTransition(positionMs, mode, outMotionType, outDurationMs,
                outX, outY, inMotionType, inDurationMs, inX, inY, timeOffsetMs, transitionEffectType);
    }

    /**
     * 选择track
     *
     * @param trackId track index
     * @return int 执行结果, 无播放器时为0
     */
    public int selectTrack(int trackId) {
        Log.i(tag, "selectTrack");
        // Returns 0 with no player, which could equal a delegate result.
        if (player == null) {
            Log.e(tag, "selectTrack: no mPlayer");
            return 0;
        }
        return player.selectTrack(trackId);
    }

    /**
     * 设置渲染的Surface
     *
     * @param holder holder of surface view
     */
    public void setAndroidSurface(SurfaceHolder holder) {
        // The result code is only logged. Use setAndroidSurfaceWithRet when the caller needs it.
        int ret = setAndroidSurfaceWithRet(holder);
        String surfaceFormat = CompositeCallbacks.formatIntSuffix(ret,
                "setAndroidSurface ret is ");
        Log.d(tag, surfaceFormat);
    }

    /**
     * 直接设置渲染的Surface
     *
     * @param surface surface
     */
    public void setAndroidSurfaceDirect(Surface surface) {
        Log.i(tag, "setAndroidSurfaceDirect");
        if (player == null) {
            Log.e(tag, "setAndroidSurfaceDirect: no mPlayer");
            return;
        }
        // A null surface is rejected here, unlike setAndroidSurfaceWithRet, which passes null
        // through.
        if (surface == null) {
            Log.e(tag, "setAndroidSurfaceDirect: no surface");
            return;
        }
        player.setAndroidSurface(surface);
        // Does not replace surfaceHolder, so keep-screen-on still applies to whichever holder was
        // set earlier, if any.
        updateSurfaceScreenOn();
    }

    /**
     * 设置渲染的SurfaceView - 返回值方式
     *
     * @param surfaceView surface view
     * @return int 执行结果, -1 无播放器或surfaceView为空
     */
    public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView) {
        Log.i(tag, "setAndroidSurfaceViewWithRet");
        if (player == null) {
            // The first failure branch logs the setAndroidSurfaceDirect name. Both failures return
            // -1 to the caller.
            Log.e(tag, "setAndroidSurfaceDirect: no mPlayer");
            return -1;
        }
        if (surfaceView == null) {
            Log.e(tag, "setAndroidSurfaceViewWithRet: no surfaceView");
            return -1;
        }
        return player.setAndroidSurfaceViewWithRet(surfaceView);
    }

    /**
     * 设置渲染的surface - 返回值方式
     *
     * @param holder surface holder
     * @return int 执行结果, -1 无播放器或上下文
     */
    public int setAndroidSurfaceWithRet(SurfaceHolder holder) {
        Log.i(tag, "setAndroidSurfaceWithRet");
        // A released instance has a null context, so this returns -1 after release even before the
        // player check could matter.
        if (player == null || context == null) {
            Log.e(tag, "setAndroidSurfaceWithRet: no mPlayer");
            return -1;
        }
        // The holder is stored before the version branch and even when it is null, which makes it
        // the new keep-screen-on target. The stored holder does not take effect until the next
        // start, pause or stop, because this method does not call updateSurfaceScreenOn.
        this.surfaceHolder = holder;
        Surface surface = null;
        if (holder != null) {
            surface = holder.getSurface();
        }

        // Below the fixed version code threshold, only the older setter without a result is
        // available, so success (0) is reported unconditionally.
        if (PlayerFactory.getPackageVersionCode(context,
                "com.hihonor.mcs.media.avfoundation") < 900100019) {
            player.setAndroidSurface(surface);
            return 0;
        } else {
            return player.setAndroidSurfaceWithRet(surface);
        }
    }

    /**
     * Sets the data source.
     *
     * @param request 数据源描述
     * @param context 如果需要传入uri，需要使用，通常为应用的上下文
     */
    public void setDataSource(CacheRequest request, Context context) {
        // Branches are tried in order: network URL with cache path, then dynamic photo, then file
        // descriptor, then readable path, then URI. For example, a request with a valid fd and a
        // readable path takes the fd branch. The request must be non-null.
        Log.i(tag, "setDataSource");
        if (player == null) {
            Log.e(tag, "setDataSource: no mPlayer");
            return;
        }
        // Both URL and cache path must be non-empty. Headers are passed only when the map is
        // non-empty, and getHeaders must return non-null here.
        if (!TextUtils.isEmpty(request.getUrl()) && !TextUtils.isEmpty(request.getCachePath())) {
            if (!request.getHeaders().isEmpty()) {
                player.setDataSourceStreamAndHeaders(request.getUrl(), request.getCachePath(),
                    request.getPreCacheSize(), request.getHeaders());
            } else {
                player.setDataSourceStream(request.getUrl(), request.getCachePath(),
                    request.getPreCacheSize());
            }
        } else if (request.getOffset() != null && request.getOffset() != 0L
                && request.getLength() != null && request.getLength() != 0L
                && (request.getUri() != null || !TextUtils.isEmpty(request.getPath()))) {
            if (request.getUri() != null) {
                player.setDataSourceDynamicPhoto(context, request.getUri(),
                        request.getOffset(), request.getLength());
            } else {
                player.setDataSourceDynamicPhoto(request.getFd(), request.getOffset(),
                        request.getLength(), request.getPath());
            }
        } else if (request.getFd() != -1) {
            player.setDataSource(request.getFd(), request.getOffset());
        } else if (isPathValid(request.getPath())) {
            player.setDataSource(request.getPath());
        } else if (request.getUri() != null && context != null) {
            player.setDataSource(request.getUri(), context);
        } else {
            Log.e(tag, "setDataSource: invalid source!");
        }
    }

    /**
     * 设置解码器类型
     *
     * @param decodeType 解码类型
     */
    public void setDecodeMode(@DecodeMode int decodeType) {
        Log.i(tag, CompositeCallbacks.formatIntSuffix(decodeType,
                "setDecodeMode: "));
        if (player == null) {
            Log.e(tag, "setDecodeMode: no mPlayer");
            return;
        }
        // The mode value is not range-checked here.
        player.setDecodeMode(decodeType);
    }

    /**
     * 设置dump接口
     *
     * @param cmdId 命令ID
     * @param fd 用户可写的FD
     * @param cmd dump参数
     */
    public void setDumpFd(int cmdId, ParcelFileDescriptor fd, String cmd) {
        // Three silent exits: no capability, no player, and a null fd (which is not even logged).
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "setDumpFd: no frame play capability");
            return;
        }
        if (player == null) {
            Log.e(tag, "setDumpFd: no mPlayer");
            return;
        }
        if (fd == null) {
            return;
        }
        // A null cmd is replaced with "" so the delegate always receives a non-null string.
        String finalCmd = cmd;
        if (cmd == null) {
            finalCmd = "";
        }
        // Only the raw int descriptor crosses over. The ParcelFileDescriptor object itself stays
        // with the caller.
        player.setDumpFd(cmdId, fd.getFd(), finalCmd);
    }

    /**
     * 设置播放结束时间戳
     *
     * @param milliSeconds 结束时间戳
     * @return boolean 设置结果
     *         true 设置成功
     *         false 设置失败
     */
    public boolean setEndTimestamp(long milliSeconds) {
        Log.i(tag, "setEndTimestamp: " + milliSeconds);
        if (player == null) {
            Log.e(tag, "setEndTimestamp: no mPlayer");
            return false;
        }
        // Scans the declared methods by name only, so any overload named setEndTimestamp counts as
        // support.
        Method[] methods = AVFoundationPlayer.class.getDeclaredMethods();
        for (Method m : methods) {
            if ("setEndTimestamp".equals(m.getName())) {
                return player.setEndTimestamp(milliSeconds);
            }
        }
        Log.e(tag, "setEndTimestamp() not exist");
        return false;
    }

    /**
     * 设置帧渲染模式
     *
     * @param mode 帧渲染模式
     */
    public void setFrameRenderMode(@FrameRenderMode int mode) {
        // A missing capability is logged, but a missing player returns without a log line.
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "setFrameRenderMode: no frame play capability");
            return;
        }
        if (player == null) {
            return;
        }
        player.setFrameRenderMode(mode);
    }

    /**
     * 设置各图层的使能状态, 当前不支持
     *
     * @param enableStatusList 图层的使能状态
     * @param isUpdate 是否更新
     * @return 始终返回-4
     */
    public int setLayerEnable(List<Boolean> enableStatusList, boolean isUpdate) {
        // Ignores both arguments and always returns API_VERSION_UNSUPPORTED (-4).
        return API_VERSION_UNSUPPORTED;
    }

    /**
     * The screen stays on only while both flags are true. For example, with screenOnWhilePlaying
     * true, pause turns it off and start turns it back on. Without a holder the call does nothing.
     */
    private void updateSurfaceScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && playing);
        }
    }

    /**
     * 设置循环播放
     *
     * @param looping 是否循环播放，true 进行循环播放
     */
    public void setLooping(boolean looping) {
        // No return value, so a missing player is reported only in the log.
        Log.i(tag, MiscHelper.appendBoolean("setLooping: ", looping));
        if (player == null) {
            Log.e(tag, "setLooping: no mPlayer");
            return;
        }
        player.setLooping(looping);
    }

    /**
     * 方法设置蒙层效果
     *
     * @param params 蒙层效果参数
     */
    @ApiVersionCheck.ApiVersion("2.0.14")
    public void setMaskEffect(Map<String, Object> params) {
        // Silent on an unsupported version and logged on no player. The params map is passed
        // through unchecked.
        if (!ApiVersionCheck.checkApiSupport("2.0.14")) {
            Log.i(tag, "setMaskEffect: unsupported");
            return;
        }
        if (player == null) {
            Log.e(tag, "setMaskEffect: no mPlayer");
            return;
        }
        Log.i(tag, "setMaskEffect");
        player.setMaskEffect(params);
    }

    /**
     * 设置中间图层的图片
     *
     * @param surfaceBuffer 图片
     * @param bufferWidth 宽度
     * @param bufferHeight 高度
     * @param pictureFormat 图片格式
     * @param pictureBytes 图片字节数
     * @param usage 内存用途
     * @return int 状态值
     *     -1 无播放器
     *     -4 不支持
     */
    @ApiVersionCheck.ApiVersion("2.0.12")
    public int setMiddleLayerBitmap(Bitmap surfaceBuffer, int bufferWidth,
                                    int bufferHeight, int pictureFormat, int pictureBytes,
                                    int usage) {
        // -4 for an unsupported version, -1 for no player. The bitmap and its sizes are passed
        // through without validation.
        if (!ApiVersionCheck.checkApiSupport("2.0.12")) {
            Log.i(tag, "setMiddleLayerBitmap: unsupported");
            return API_VERSION_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "setMiddleLayerBitmap: no mPlayer");
            return -1;
        }
        return player.setMiddleLayerBitmap(surfaceBuffer, bufferWidth, bufferHeight,
                pictureFormat, pictureBytes, usage);

    }

    /**
     * 方法下发多个surface
     *
     * @param surfaces surface列表
     * @param extraSurface 额外的surface
     * @return int 执行结果
     *     -1 参数为空或无播放器
     *     -4 不支持
     */
    @ApiVersionCheck.ApiVersion("2.0.11")
    public int setMultiSurface(List<Surface> surfaces, @Nullable Surface extraSurface) {
        // Argument and player checks run before the version gate, so an empty list yields -1 even
        // on an unsupported version.
        if (surfaces == null || surfaces.isEmpty() || player == null) {
            return -1;
        }
        if (!ApiVersionCheck.checkApiSupport("2.0.11")) {
            return -4;
        }
        return player.setMultiSurface(surfaces, extraSurface);
    }

    /**
     * 设置一个错误监听
     *
     * @param listener 监听器
     */
    public void setOnErrorListener(ErrorListener listener) {
        // The listener takes effect for error tasks that have not yet run on the main thread, and
        // passing null turns delivery off.
        Log.i(tag, "setErrorListener");
        errorListener = listener;
    }

    /**
     * 设置信息监听器
     *
     * @param listener listener data
     */
    public void setOnInfoListener(InfoListener listener) {
        // Same delivery rule as the error listener. Info codes 4 and 5 still update the decoder
        // and SDR+ fields when no listener is set.
        Log.i(tag, "setInfoListener");
        infoListener = listener;
    }

    /**
     * 设置一个PlaybackState监听器
     *
     * @param listener listener data
     */
    public void setOnPlaybackStateChangedListener(PlaybackStateListener listener) {
        // Read by the forwarder at delivery time on the main thread.
        Log.i(tag, "setOnPlaybackStateChangedListener: ");
        playbackStateListener = listener;
    }

    /**
     * 设置缩略图监听器
     *
     * @param listener 缩略图获取监听器
     */
    public void setOnThumbnailListener(ThumbnailListener listener) {
        // Unlike the other listeners, this one is handed straight to the delegate, and the adapter
        // calls it on the delegate's own thread without going through the main handler.
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "setOnThumbnailListener: no frame play capability");
            return;
        }
        // The adapter is built before the player check, so with no player it is discarded and no
        // registration happens.
        ThumbnailListenerAdapter thumbnailListenerAdapter =
                new ThumbnailListenerAdapter(listener);
        if (player == null) {
            Log.e(tag, "setOnThumbnailListener: no mPlayer");
            return;
        }

        player.setOnThumbnailListener(thumbnailListenerAdapter);
    }

    /**
     * 设置实时字幕监听器
     *
     * @param listener listener data
     */
    public void setOnTimedTextListener(TimedTextListener listener) {
        Log.i(tag, "setOnTimedTextListener: ");
        // The forwarder always calls this listener with null for its AVPlayer argument.
        this.timedTextListener = listener;
    }

    /**
     * 设置视频高宽监听器
     *
     * @param listener listener data
     */
    public void setOnVideoSizeChanged(VideoSizeListener listener) {
        Log.i(tag, "setOnVideoSizeChanged: ");
        // Delivered on the main thread with the values the delegate reported.
        videoSizeListener = listener;
    }

    /**
     * 设置音量监听器
     *
     * @param listener listener data
     */
    public void setOnVolumeChangedListener(VolumeListener listener) {
        Log.i(tag, "setPreparedListener");
        // Stored only. Volume events reach it through the forwarder's main-thread post.
        volumeListener = listener;
    }

    /**
     * 设置播放方向
     *
     * @param forward 播放方向
     * @return int 执行结果
     *     -1000 不支持
     *     -1 无播放器
     */
    @ApiVersionCheck.ApiVersion("2.0.0")
    public int setPlayDirection(boolean forward) {
        Log.i(tag, "setPlayDirection");
        // Same -1000 and -1 convention as disableAudio.
        if (!ApiVersionCheck.checkApiSupport("2.0.0")) {
            Log.i(tag, "setPlayDirection: unsupported");
            return ERRORCODE_UNSUPPORTED;
        }
        if (player == null) {
            Log.e(tag, "setPlayDirection: no mPlayer");
            return -1;
        }
        return player.setPlayDirection(forward);
    }

    /**
     * 设置播放速度
     *
     * @param speed playback speed
     */
    public void setPlaybackSpeed(float speed) {
        Log.i(tag, "setPlaybackSpeed: " + speed);
        if (player == null) {
            Log.e(tag, "setPlaybackSpeed: no mPlayer");
            return;
        }
        // The speed is passed through without a range check.
        player.setPlaybackSpeed(speed);
    }

    /**
     * 设置预缓存容量
     *
     * @param inRangeMB 预缓存容量
     */
    public void setPreCacheCapacity(float inRangeMB) {
        Log.i(tag, "setPreCacheCapacity");
        if (player == null) {
            Log.e(tag, "setPreCacheCapacity: no mPlayer");
            return;
        }
        // The value is passed through unchecked, with no result reported.
        player.setPreCacheCapacity(inRangeMB);
    }

    /**
     * 设置渲染模式
     *
     * @param renderMode mode
     * @return code 设置结果
     *     -1 无播放器
     *     -4 不支持
     */
    @ApiVersionCheck.ApiVersion(value = "1.0.1",
            description = "新增设置渲染模式接口")
    public int setRenderMode(@RenderMode int renderMode) {
        // Same order as renderNextFrame: -1 for no player before the version gate, then -4 for an
        // unsupported version.
        if (player == null) {
            Log.e(tag, "set render mode failed, player is null.");
            return -1;
        }
        if (!ApiVersionCheck.checkApiVersion("1.0.1")) {
            Log.i(tag, "unsupported");
            return -4;
        }
        return player.setRenderMode(renderMode);
    }

    /**
     * 播放过程中设置界面是否保持亮屏
     *
     * @param onWhilePlaying 是否保持亮屏，true 保持亮屏
     */
    public void setScreenOnWhilePlaying(boolean onWhilePlaying) {
        Log.i(tag, MiscHelper.appendBoolean("setScreenOnWhilePlaying: ",
                onWhilePlaying));
        // Acts only on an actual change. The flag is stored even without a holder, so it applies
        // once a holder is set and start, pause or stop next calls updateSurfaceScreenOn.
        if (screenOnWhilePlaying != onWhilePlaying) {
            if (onWhilePlaying && surfaceHolder == null) {
                Log.w(tag,
                        "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            screenOnWhilePlaying = onWhilePlaying;
            updateSurfaceScreenOn();
        }
    }

    /**
     * 设置模板数据源
     *
     * @param jsonStr JSON字符串
     */
    public void setTemplateSource(String jsonStr) {
        // Logs a masked copy so that path and URI values do not reach the log.
        Log.i(tag, "setTemplateSource start, jsonStr = " + jsonStrConverterMasking(jsonStr));
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(tag, "setTemplateSource failed, jsonStr is empty.");
            return;
        }
        // Reads the field once, so the null check and the call use the same reference even if
        // release nulls the field in between.
        PlayerControl currentPlayer = player;
        if (currentPlayer == null) {
            Log.e(tag, "setTemplateSource failed, mPlayer is null.");
            return;
        }
        // false marks an initial set, whereas updateTemplateSource passes true.
        currentPlayer.setTemplateSourceFromJson(jsonStr, false);
    }

    /**
     * 设置缩略图参数
     *
     * @param width 宽度
     * @param height 高度
     * @param mode 获取模式, RETRIEVER_MODE_EXPAND 或 RETRIEVER_MODE_COLLAPSE
     * @param thumbNailsCount 缩略图数量
     */
    public void setThumbnailParameter(int width, int height,
                                      @RetriverMode int mode, int thumbNailsCount) {
        // Arguments are forwarded unchecked once capability and player are present.
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "setThumbnailParameter: no frame play capability");
            return;
        }
        if (player == null) {
            Log.e(tag, "setThumbnailParameter: no mPlayer");
            return;
        }
        player.setThumbnailParameter(width, height, mode, thumbNailsCount);
    }

    /**
     * 设置播放片段时间范围
     *
     * @param startMs 起始时间点
     * @param endMs 结束时间点
     * @return boolean true 设置成功
     */
    public boolean setTimeRange(long startMs, long endMs) {
        // Gated on the special effects capability rather than frame play. Only startMs is logged.
        if (getSpecialEffectsPlayAvailability() <= 0) {
            Log.e(tag, "setTimeRange: no special effects play capability");
            return false;
        }
        Log.i(tag, "setTimeRange: " + startMs);
        if (player == null) {
            Log.e(tag, "setTimeRange: no mPlayer");
            return false;
        }
        return player.setTimeRange(startMs, endMs);
    }

    /**
     * 设置视窗位置
     *
     * @param x 视窗位置x
     * @param y 视窗位置y
     * @param motionType 运动类型
     * @param duration 动作过程时长
     * @param motionParams 运动参数
     * @param timeOffsetMs 时间偏移
     */
    @ApiVersionCheck.ApiVersion("2.0.13")
    public void setViewPosition(float x, float y, int motionType, long duration,
                                float[] motionParams, long timeOffsetMs) {
        if (!ApiVersionCheck.checkApiSupport("2.0.13")) {
            Log.i(tag, "setViewPosition: unsupported");
            return;
        }
        // A positive duration requires MOTION_TYPE_CUBIC_BEZIER, while zero or negative duration
        // accepts any type. For example, duration 300 with type 0 is rejected.
        if (duration > 0 && motionType != MOTION_TYPE_CUBIC_BEZIER) {
            Log.e("AVPlayer", "setViewPosition: unsupported motion params");
            return;
        }
        if (player == null) {
            Log.e(tag, "setViewPosition: no mPlayer");
            return;
        }
        // motionParams is passed through without a length or null check.
        Log.i(tag, "setViewPosition");
        player.setViewPosition(x, y, motionType, duration, motionParams, timeOffsetMs);
    }

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    public void setVolume(float volume) {
        Log.i(tag, "setVolume: " + volume);
        if (player == null) {
            Log.e(tag, "setVolume: no mPlayer");
            return;
        }
        player.setVolume(volume);
    }

    /**
     * start playback
     */
    public void start() {
        Log.i(tag, "start");
        if (player == null) {
            Log.e(tag, "start: no mPlayer");
            return;
        }
        // The flag is set only after the delegate call returns. Together with screenOnWhilePlaying
        // it turns keep-screen-on on.
        player.start();
        playing = true;
        updateSurfaceScreenOn();
    }

    /**
     * 启动下载
     *
     * @param downLoadRate 下载比例
     * @return int 执行结果, -1 无播放器
     */
    public int startDownload(float downLoadRate) {
        Log.i(tag, "startDownload");
        // -1 with no player. The rate is not validated.
        if (player == null) {
            Log.e(tag, "startDownload: no mPlayer");
            return -1;
        }
        return player.startDownload(downLoadRate);
    }

    /**
     * 开始获取缩略图
     *
     * @param startTime 开始时间
     * @param interval 间隔时间
     * @param maxCount 缩略图数量
     */
    public void startRetrieve(int startTime, int interval, int maxCount) {
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "startRetrieve: no frame play capability");
            return;
        }
        if (player == null) {
            Log.e(tag, "startRetrieve: no mPlayer");
            return;
        }
        // The delegate takes the arguments in a different order from this method, with maxCount
        // first and then startTime and interval.
        player.startRetrieve(maxCount, startTime, interval);
    }

    /**
     * stop playback
     */
    public void stop() {
        Log.i(tag, "stop");
        if (player == null) {
            Log.e(tag, "stop: no mPlayer");
            return;
        }
        // Clears the playing flag in the same order as pause.
        player.stop();
        playing = false;
        updateSurfaceScreenOn();
    }

    /**
     * 停止获取缩略图
     */
    public void stopRetrieve() {
        if (getFramePlayAvailability() <= 0) {
            Log.e(tag, "stopRetrieve: no frame play capability");
            return;
        }
        if (player == null) {
            Log.e(tag, "stopRetrieve: no mPlayer");
            return;
        }
        player.stopRetrieve();
    }

    /**
     * 更新模板数据源
     *
     * @param jsonStr JSON字符串
     */
    public void updateTemplateSource(String jsonStr) {
        // Logs at debug level, whereas setTemplateSource logs at info level.
        Log.d(tag,
                "updateTemplateSource start, jsonStr = " + jsonStrConverterMasking(jsonStr));
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(tag, "updateTemplateSource failed, jsonStr is empty.");
            return;
        }
        // The field is read once into a local variable, as in setTemplateSource.
        PlayerControl currentPlayer = player;
        if (currentPlayer == null) {
            Log.e(tag, "updateTemplateSource failed, mPlayer is null.");
            return;
        }
        // true marks this as an update of an existing template.
        currentPlayer.setTemplateSourceFromJson(jsonStr, true);
    }

    /**
     * 播放器特性
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface Features {

    }

    /**
     * 播放的渲染模式
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderMode {

    }

    /**
     * 解码器类型
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface DecodeMode {

    }

    /**
     * seek mode
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekMode {

    }

    /**
     * feature type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {

    }

    /**
     * HDR mode
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HDRMode {

    }

    /**
     * transition effect type
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransitionEffectType {

    }

    /**
     * scale mode
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleMode {

    }

    /**
     * thumbnail retriever mode
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetriverMode {

    }

    /**
     * frame render mode
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameRenderMode {

    }

    /**
     * thumbnail listener
     */
    public interface ThumbnailListener {
        /**
         * thumbnail retrieved
         *
         * @param trackIndex video track
         * @param thumbnailIndex index of thumbnail
         * @param bitmap thumbnail
         * @param status status of the thumbnail
         */
        void onThumbnail(int trackIndex, int thumbnailIndex,
                         Bitmap bitmap, boolean status);

        /**
         * error callback
         *
         * @param frameCount error value
         */
        void onError(int frameCount);
    }

    /**
     * error listener
     */
    public interface ErrorListener {
        /**
         * error callback
         *
         * @param errCode error code
         * @param extra extra
         */
        void onError(int errCode, String extra);
    }

    /**
     * info listener
     */
    public interface InfoListener {
        /**
         * info callback
         *
         * @param infoCode info code
         * @param infoMsg info msg
         */
        void onInfo(int infoCode, String infoMsg);
    }

    /**
     * playback state listener
     */
    public interface PlaybackStateListener {
        /**
         * playback state changed
         *
         * @param state The new playback state
         */
        void onPlaybackStateChanged(int state);
    }

    /**
     * volume listener
     */
    public interface VolumeListener {
        /**
         * volume changed
         *
         * @param volume new volume
         */
        void onVolumeChanged(float volume);
    }

    /**
     * video size listener
     */
    public interface VideoSizeListener {
        /**
         * video size changed
         *
         * @param width new width
         * @param height new height
         */
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * timed text listener
     */
    public interface TimedTextListener {
        /**
         * timed text received
         *
         * @param mp media player, passed as null
         * @param text timed text
         */
        void onTimedText(AVPlayer mp, String text);
    }

    /**
     * 接收播放器回调，并在主线程转发给各监听器
     */
    class PlayerEventForwarder implements PlayerControl.PlayerEventListener {
        /**
         * Logs on the reporting thread, then posts. The listener field is read when the task runs,
         * so the listener current at delivery time receives the state.
         */
        @Override
        public void onPlaybackStateChanged(int state) {
            AdCallbackDispatcher.logInfo(state,
                    "onPlaybackStateChanged: playbackState： ", tag);
            mainHandler.post(() -> {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackStateChanged(state);
                } else {
                    Log.e(tag, "onPlaybackStateChanged: not setListener");
                }
            });
        }

        /**
         * The decoder and SDR+ fields are written synchronously on the reporting thread before the
         * post. Their getters can therefore see new values before InfoListener.onInfo runs.
         */
        @Override
        public void onInfo(int infoCode, String infoMessage) {
            Log.i(tag, "onInfo: code = " + infoCode + " extra: " + infoMessage);
            // Code 4 carries the decoder kind and code 5 the SDR+ result. Unrecognised text is
            // logged and the field keeps its previous value.
            switch (infoCode) {
                case 4:
                    switch (infoMessage) {
                        case "hardware":
                            videoDecoderType = VIDEO_DECODER_HARDWARE;
                            break;
                        case "software":
                            videoDecoderType = VIDEO_DECODER_SOFTWARE;
                            break;
                        default:
                            Log.w(tag,
                                    "wrong video decoder type(" + infoMessage + ")");
                            break;
                    }
                    break;
                case 5:
                    switch (infoMessage) {
                        case "true":
                            videoSdrPlusState = VIDEO_SDR_PLUS_TRUE;
                            break;
                        case "false":
                            videoSdrPlusState = VIDEO_SDR_PLUS_FALSE;
                            break;
                        default:
                            Log.w(tag,
                                    "wrong SDR+ result(" + infoMessage + ")");
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Every info code, including 4 and 5, is forwarded to the info listener.
            mainHandler.post(() -> handleInfo(infoCode, infoMessage));
        }

        /**
         * The text is delivered on the main thread with a null AVPlayer argument.
         */
        @Override
        public void onTimedText(String text) {
            mainHandler.post(() -> {
                if (timedTextListener != null) {
                    timedTextListener.onTimedText(null, text);
                } else {
                    Log.e(tag, "mOnTimedTextListener: not setListener");
                }
            });
        }

        /**
         * Logged immediately, then delivered on the main thread through handleError.
         */
        @Override
        public void onError(int errCode, String extra) {
            Log.i(tag, "onError: code = " + errCode + " extra = " + extra);
            mainHandler.post(() -> handleError(errCode, extra));
        }

        /**
         * Dimensions are logged on the reporting thread and delivered unchanged on the main
         * thread.
         */
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(tag, "onVideoSizeChanged: width: " + width + " height: " + height);
            mainHandler.post(() -> {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(width, height);
                } else {
                    Log.e(tag, "onVideoSizeChanged: not setListener");
                }
            });
        }

        /**
         * Same post-then-read-listener pattern as the other forwarder callbacks.
         */
        @Override
        public void onVolumeChanged(float volume) {
            Log.i(tag, "onVolumeChanged: volume: " + volume);
            mainHandler.post(() -> {
                if (volumeListener != null) {
                    volumeListener.onVolumeChanged(volume);
                } else {
                    Log.e(tag, "onVolumeChanged: not setListener");
                }
            });
        }

        /**
         * Runs on the main thread. A missing listener only produces a log line.
         */
        private void handleError(int errCode, String extra) {
            if (errorListener != null) {
                errorListener.onError(errCode, extra);
            } else {
                Log.e(tag, "onError: not setListener");
            }
        }

        /**
         * Runs on the main thread after the decoder and SDR+ fields have already been updated.
         */
        private void handleInfo(int infoCode, String infoMessage) {
            if (infoListener != null) {
                infoListener.onInfo(infoCode, infoMessage);
            } else {
                Log.e(tag, "onInfo: not setListener");
            }
        }
    }

}
