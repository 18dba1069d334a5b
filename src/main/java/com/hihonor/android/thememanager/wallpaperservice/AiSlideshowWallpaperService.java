package com.hihonor.android.thememanager.wallpaperservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CacheRequest;
import unnamed.CallbackDispatcher;
import unnamed.CommonHelper;
import unnamed.DispatchAdapter;
import unnamed.LogUtil2;

/**
 * The AI carousel wallpaper of the lock screen: the theme's unlock wallpapers
 * (unlock_wallpaper_0, _1, ... in the skin's wallpaper folder) shown in turn, one every few
 * seconds while the wallpaper is visible, each cropped to fill the screen. A slide that is a video
 * (.mp4) plays on the surface through AVPlayer, and the carousel moves on when it completes; when
 * the player fails, the carousel goes on with the next slide.
 */
public class AiSlideshowWallpaperService extends WallpaperService {
    private static final String TAG = "AiSlideshowWallpaperService";

    private static final String SLIDE_PREFIX = "unlock_wallpaper_";

    private static final long SLIDE_INTERVAL_MS = 5000L;

    private static final String VIDEO_SUFFIX = ".mp4";

    /** The running service, which the player's error listener (static) moves on. */
    private static AiSlideshowWallpaperService running;

    private SlideshowEngine engine;

    /** The player's error: the video slide is dropped and the carousel goes on. */
    public static void logPlayerError(int errCode, String errMsg) {
        LogUtil2.error(TAG, "player error " + errCode + ": " + errMsg);
        AiSlideshowWallpaperService service = running;
        if (service != null && service.engine != null) {
            service.engine.onPlayerError();
        }
    }

    public static void logVideoSize(int width, int height) {
        LogUtil2.info(TAG, "video size " + width + "x" + height);
    }

    /** Prepared: the video starts; completed: the carousel moves on. */
    public static void onPlayerStateChanged(AiSlideshowWallpaperService service, int state) {
        LogUtil2.info(TAG, "player state " + state);
        SlideshowEngine engine = service.engine;
        if (engine == null || engine.player == null) {
            return;
        }
        if (state == AVPlayer.STATE_PREPARED) {
            engine.player.start();
        } else if (state == AVPlayer.STATE_COMPLETED) {
            service.drawFrameAnim();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        engine = new SlideshowEngine();
        return engine;
    }

    /**
     * Draws the next slide now; the engine moves on by itself while visible.
     */
    public void drawFrameAnim() {
        if (engine != null) {
            engine.drawNext();
        }
    }

    static List<File> listSlides() {
        File[] files = new File(ThemeConstants.PATH_DATASKIN_WALLPAPER).listFiles(
                (dir, name) -> name.startsWith(SLIDE_PREFIX) && !name.contains("thumbnail"));
        List<File> slides = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            slides.addAll(Arrays.asList(files));
        }
        return slides;
    }

    final class SlideshowEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private final Runnable nextSlide = this::drawNext;

        private List<File> slides = new ArrayList<>();

        private int index = -1;

        private boolean visible;

        private AVPlayer player;

        /** The slide shown now (null before the first and when there is none). */
        File shown;

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            visible = isVisible;
            if (isVisible) {
                slides = listSlides();
                drawNext();
            } else {
                handler.removeCallbacks(nextSlide);
                releasePlayer();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(nextSlide);
            releasePlayer();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(nextSlide);
            releasePlayer();
            super.onDestroy();
        }

        void drawNext() {
            handler.removeCallbacks(nextSlide);
            releasePlayer();
            shown = slides.isEmpty() ? null : slides.get(index = (index + 1) % slides.size());
            if (shown != null && shown.getName().endsWith(VIDEO_SUFFIX)) {
                // A video moves the carousel on itself, when it completes or fails.
                play(shown);
                return;
            }
            draw(shown);
            if (visible && slides.size() > 1) {
                handler.postDelayed(nextSlide, SLIDE_INTERVAL_MS);
            }
        }

        void onPlayerError() {
            if (player == null) {
                return;
            }
            releasePlayer();
            if (slides.size() > 1) {
                drawNext();
            } else {
                draw(null);
            }
        }

        private void play(File video) {
            player = new AVPlayer(AiSlideshowWallpaperService.this);
            player.setOnPlaybackStateChangedListener(new CallbackDispatcher(AiSlideshowWallpaperService.this, 0));
            player.setOnErrorListener(new DispatchAdapter(0));
            player.setOnVideoSizeChanged(new CommonHelper(0));
            // The surface alone: a wallpaper's holder refuses the keep-screen-on that a player's holder gets.
            player.setAndroidSurfaceDirect(getSurfaceHolder().getSurface());
            player.setDataSource(new CacheRequest(video.getPath()), AiSlideshowWallpaperService.this);
            player.prepare();
        }

        private void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
        }

        private void draw(File slide) {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                canvas.drawColor(Color.BLACK);
                Bitmap bitmap = slide == null ? null : BitmapFactory.decodeFile(slide.getPath());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, centerCrop(bitmap, canvas.getWidth(), canvas.getHeight()),
                            new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    bitmap.recycle();
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                LogUtil2.error(TAG, "draw slide failed: " + e.getMessage());
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        private Rect centerCrop(Bitmap bitmap, int width, int height) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            if (width <= 0 || height <= 0) {
                return new Rect(0, 0, bw, bh);
            }
            // The part of the picture with the screen's aspect ratio, centred.
            if ((long) bw * height > (long) bh * width) {
                int cropWidth = (int) ((long) bh * width / height);
                int left = (bw - cropWidth) / 2;
                return new Rect(left, 0, left + cropWidth, bh);
            }
            int cropHeight = (int) ((long) bw * height / width);
            int top = (bh - cropHeight) / 2;
            return new Rect(0, top, bw, top + cropHeight);
        }
    }
}
