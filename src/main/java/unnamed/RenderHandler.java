/*
 * Draws the wallpaper's view onto the newest surface on each message, reading visibility, offset
 * and the surface list from the LiveWallpaperImpl it was built with. When scrolling is disabled,
 * each message schedules the next one 16 ms later, which forms a frame loop that runs until
 * message 0 is removed. With scrolling enabled, frames happen only when messages arrive.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class RenderHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    final LiveWallpaperImpl liveWallpaper;

    RenderHandler(LiveWallpaperImpl liveWallpaper, Looper looper) {
        super(looper);
        this.nbsHandler = new NBSRunnableInspect();
        this.liveWallpaper = liveWallpaper;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (this.liveWallpaper.wallpaper != null) {
            View root = this.liveWallpaper.wallpaper.getView();
            if (root != null) {
                Canvas canvas = null;
                SurfaceHolder holder = null;

                try {
                    if (this.liveWallpaper.visible) {
                        // getLast throws NoSuchElementException when no surface is tracked; the
                        // catch below logs it.
                        holder = (SurfaceHolder) this.liveWallpaper.surfaceHolders.getLast();
                        if (holder != null) {
                            canvas = holder.lockCanvas();
                            if (canvas != null) {
                                // save and restore bracket the scroll translation around the draw.
                                canvas.save();
                                int offsetX;
                                if (this.liveWallpaper.wallpaper.enableScroll()) {
                                    offsetX = this.liveWallpaper.offsetX;
                                    canvas.translate((float) offsetX, 0.0F);
                                }

                                root.draw(canvas);
                                canvas.restore();
                                holder.unlockCanvasAndPost(canvas);
                                // Clearing canvas and holder after posting keeps the finally block
                                // from unlocking a second time.
                                canvas = null;
                            }

                            holder = null;
                        }
                    }
                } catch (Exception e) {
                    AbstractLogger logger = AbstractLogger.getInstance();
                    String details = AbstractLogger.printException(e);
                    logger.e("CommonWallpaperInterfaceImpl", "dispatchMessage error: " + details);
                } finally {
                    // Both are still set only when drawing threw after lockCanvas, so the locked
                    // canvas is released here.
                    if (canvas != null && holder != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }

                }

                // The repost also happens after an exception or while hidden, so one bad frame
                // does not end the loop.
                if (!this.liveWallpaper.wallpaper.enableScroll()) {
                    this.sendEmptyMessageDelayed(0, 16L);
                }

            }
        }
    }
}
