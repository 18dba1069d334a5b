/*
 * Drives a live wallpaper by passing service and engine lifecycle callbacks to a WallpaperEngine2
 * and to a RenderHandler on the main looper. onCreate stores the service, onCreate_Engine makes
 * the handler, and surfaces are tracked as they are created and destroyed. RenderHandler reads the
 * visible flag, offsetX and the last surface holder from this object when it draws. Message 0 is
 * the render request: it is sent on becoming visible and on scroll offsets, and it is removed on
 * hiding or engine teardown.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.quadetia.framework.live_wallpaper.WallpaperInterface;

import java.util.LinkedList;

public class LiveWallpaperImpl implements WallpaperInterface {
    private WallpaperService service;
    private Handler handler;
    /**
     * Current engine; onChangeWallpaper replaces it wholesale and onDestroy sets it to null.
     */
    WallpaperEngine2 wallpaper;
    /**
     * Latest horizontal pixel offset, which the handler applies as a canvas translation when
     * scrolling is enabled.
     */
    int offsetX;
    /**
     * Read by the handler before drawing and by onTouchEvent before forwarding touches.
     */
    boolean visible;
    /**
     * Surfaces in creation order; the handler draws only to the last one.
     */
    LinkedList<SurfaceHolder> surfaceHolders;

    public LiveWallpaperImpl() {
    }

    @Override
    public void onCreate(String action, WallpaperService s) {
        this.service = s;
        this.surfaceHolders = new LinkedList();

        try {
            IntentFilter filter = new IntentFilter("com.wallpaper.ad.loaded");
        } catch (Throwable ignored) {
            ;
        }

    }

    @Override
    public void onCreate_Engine(SurfaceHolder holder) {
        Looper mainLooper = Looper.getMainLooper();
        // Binding to the main looper makes every render run on the UI thread.
        this.handler = new RenderHandler(this, mainLooper);
    }

    @Override
    public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
    }

    @Override
    public void onDestroy() {
        if (this.wallpaper != null) {
            this.wallpaper.onDestroy();
            this.wallpaper = null;
        }

        this.service = null;
    }

    @Override
    public void onDestroy_Engine() {
        // Removing message 0 stops pending renders, which ends the handler's self-reposting frame
        // loop.
        this.handler.removeMessages(0);
    }

    @Override
    public void onOffsetsChanged(float x, float y, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        this.offsetX = xPixelOffset;
        // Only scroll-enabled wallpapers redraw on an offset change; the others already redraw on
        // the handler's 16 ms loop.
        if (this.wallpaper != null && this.wallpaper.enableScroll()) {
            this.handler.sendEmptyMessage(0);
        }

    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        this.surfaceHolders.add(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        this.surfaceHolders.remove(holder);
    }

    @Override
    public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            boolean rebuilt = false;
            // Rebuild when there is no engine at all or when it has no engine object.
            if(this.wallpaper == null || this.wallpaper.getEngine() == null){
                if (!WallpaperEngine2.checkWallpaper(this.service)) {
                    String wallpaperDir;

                    try {
                        // If the directory cannot be resolved, the error is logged and
                        // wallpaperDir stays null, which is still passed on.
                        wallpaperDir = FrameworkCfg.getDirGetter().getDir(this.service, "wallpaper").getCanonicalPath() + "/";
                    } catch (Throwable error) {
                        AbstractLogger logger = AbstractLogger.getInstance();
                        LogHelper.logThrowable(error, new StringBuilder("onVisibilityChanged e = "), logger,
                                "CommonWallpaperInterfaceImpl");
                        wallpaperDir = null;
                    }

                    WallpaperEngine2.createDefaultWallpaper(this.service, wallpaperDir);
                }

                // visible was already set to true above, so onChangeWallpaper resumes the new
                // engine itself.
                this.onChangeWallpaper();
                // The flag skips the later onResume so a rebuilt engine is not resumed twice.
                rebuilt = true;
            }

            // In scroll mode the first draw happens after 200 ms and later draws follow offset
            // changes; otherwise an immediate draw starts the handler's repeating loop.
            if (this.wallpaper.enableScroll()) {
                this.handler.sendEmptyMessageDelayed(0, 200L);
            } else {
                this.handler.sendEmptyMessage(0);
            }

            if (!rebuilt) {
                this.wallpaper.onResume();
            }
        } else {
            this.handler.removeMessages(0);
            // Only an engine that exists and has an engine object is paused.
            if (this.wallpaper != null && this.wallpaper.getEngine() != null) {
                this.wallpaper.onPause();
            }
        }

    }

    @Override
    public void onTouchEvent(MotionEvent touchEvent) {
        // Touches go only to the current engine's view and only while visible.
        if (this.wallpaper != null && this.visible) {
            View root = this.wallpaper.getView();
            if (root != null) {
                root.dispatchTouchEvent(touchEvent);
            }
        }

    }

    @Override
    public void onCommand(String action) {
        this.onChangeWallpaper();
    }

    @Override
    public boolean onChangeWallpaper() {
        // The old engine is destroyed before its replacement is created.
        if (this.wallpaper != null) {
            this.wallpaper.onDestroy();
            this.wallpaper = null;
        }

        this.wallpaper = new WallpaperEngine2();
        this.wallpaper.updateWallpaperView(this.service);
        if (this.visible) {
            this.wallpaper.onResume();
        }

        return true;
    }
}
