package com.quadetia.framework.live_wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Contract between a live-wallpaper service and the engine's wallpaper (BaseLiveWallpaper,
 * LiveWallpaperImpl): the service's and its engine's life cycle, surface and touch events, and the
 * host's commands.
 */
public interface WallpaperInterface {
    void onCreate(String action, WallpaperService service);

    void onDestroy();

    void onCreate_Engine(SurfaceHolder holder);

    void onDestroy_Engine();

    void onDesiredSizeChanged(int desiredWidth, int desiredHeight);

    void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceDestroyed(SurfaceHolder holder);

    void onSurfaceRedrawNeeded(SurfaceHolder holder);

    void onVisibilityChanged(boolean visible);

    void onTouchEvent(MotionEvent event);

    void onCommand(String command);

    boolean onChangeWallpaper();
}
