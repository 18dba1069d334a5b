/*
 * Shows one image of a numbered wallpaper series and moves to the next image each time the engine
 * reports a resume. parseElement reads the src attribute, loads the image named by the saved index
 * right away, and sends a message to a private HandlerThread. That thread decodes up to 30
 * matching images into the bitmaps list. onResume cycles through the list, saves the new index to
 * a file and asks the main thread to redraw, while onDestroy stops the thread and recycles the
 * bitmaps under the same lock the loader uses.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quadetia.engine.EngineUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.BitmapCompressionUtil;
import unnamed.LifecycleCallbacks;

public class CarouselWallpaperView extends ElementView implements LifecycleCallbacks {
    public static final String TAG = "CarouselWP";
    /**
     * Filled by the decode thread and read by the resume callback; this list type allows iteration
     * while the other thread adds.
     */
    private final CopyOnWriteArrayList<Bitmap> bitmaps;

    /**
     * Used as a list position in onResume and as a filename suffix in parseElement; the two agree
     * when the series numbers run 0, 1, 2 without gaps.
     */
    private int currentIndex = 0;
    private float wallpaperWidth;
    private float wallpaperHeight;
    private final EngineUtil engine;
    private Bitmap currentBitmap;
    private WallpaperHandler decodeHandler;
    private HandlerThread decodeThread;
    private boolean wallpaperLoaded = false;
    /**
     * Set under the bitmaps lock, so a load still running after destroy stops adding.
     */
    private boolean destroyed = false;

    public CarouselWallpaperView(EngineUtil engine) {
        super(engine);
        this.engine = engine;
        // Registered so the engine calls onResume and onDestroy on this view.
        engine.addStateChangeListener(this);
        bitmaps = new CopyOnWriteArrayList<>();
        decodeThread = new HandlerThread("decode_carousel_wp");
        decodeThread.start();
        // Messages sent to this handler run on the decode thread, not the UI thread.
        decodeHandler = new WallpaperHandler(decodeThread.getLooper());
        try {
            String index = engine.getValueFromFile("carousel_wp_index");
            if (!TextUtils.isEmpty(index)) {
                // A non-numeric saved value throws, is logged, and leaves the index at 0.
                currentIndex = Integer.parseInt(index);
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG,
                    "Error to parse carousel wp index, e = " + AbstractLogger.printException(e));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (currentBitmap != null) {
                int bitmapWidth = currentBitmap.getWidth();
                int bitmapHeight = currentBitmap.getHeight();
                // Centers the bitmap on the wallpaper area, then shifts it by the position values:
                // a 1200px-wide bitmap on a 1080px wallpaper gives offsetX 60 + x, drawn at -60 so
                // equal parts are cut from both sides.
                float offsetX = (bitmapWidth - wallpaperWidth) / 2 + xPos.getValue();
                float offsetY = (bitmapHeight - wallpaperHeight) / 2 + yPos.getValue();
                canvas.drawBitmap(currentBitmap, -offsetX, -offsetY, null);
            } else {
                AbstractLogger.getInstance().e(TAG, "onDraw current wp is null");
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "draw wp e = " + AbstractLogger.printException(e));
        }
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String name) {
        try {
            parseBaseAttributes(parser);
            String src = parser.getAttributeValue(null, "src");
            if (TextUtils.isEmpty(src)) {
                AbstractLogger.getInstance().e(TAG, "parseElement src is null");
                return false;
            }
            // Splits at the last dot: src "wp.jpg" with index 2 gives xmlPath + "wp_2.jpg". A src
            // with no dot makes substring throw, which is caught and returns false.
            int indexOf = src.lastIndexOf('.');
            String prefix = src.substring(0, indexOf);
            String postfix = src.substring(indexOf);
            String filePath = engine.xmlPath + prefix + "_" + currentIndex + postfix;
            File file = new File(filePath);
            if (!file.exists()) {
                // If the saved index names no file, the first image of the series is used.
                currentIndex = 0;
                filePath = engine.xmlPath + prefix + "_" + currentIndex + postfix;
            }
            // A width or height expression that is not positive means full screen size.
            wallpaperWidth = widthExp.getValue() > 0.0f ? widthExp.getValue() : engine.getScreenWidth();
            wallpaperHeight = heightExp.getValue() > 0.0f ? heightExp.getValue() : engine.getScreenHeight();
            setSize((int) wallpaperWidth, (int) wallpaperHeight);
            // The current image is decoded synchronously, so the first draw has something to show
            // before the background load ends.
            currentBitmap = BitmapCompressionUtil.scaledProportionBitmap(filePath, (int) wallpaperWidth, (int) wallpaperHeight);

            if (decodeHandler != null) {
                Message msg = Message.obtain();
                // what = 1 is the only message the handler acts on; the src string travels in obj.
                msg.what = 1;
                msg.obj = src;
                decodeHandler.sendMessage(msg);
            }
            return true;
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG,
                    "parseElement e : " + AbstractLogger.printException(e));
            return false;
        }
    }

    @NBSInstrumented
    public class WallpaperHandler extends Handler {
        public WallpaperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadWallpaperBitmap((String) msg.obj);
                // Set after loadWallpaperBitmap returns, even if it logged an error, so onResume
                // waits for the whole loop.
                wallpaperLoaded = true;
            }
        }
    }

    /**
     * 加载壁纸目录中与src同前缀、同后缀的图片，最多30张，按壁纸宽高缩放
     */
    public void loadWallpaperBitmap(String src) {
        try {
            File dest = new File(engine.xmlPath);
            File[] files = dest.listFiles();
            int indexOf = src.lastIndexOf('.');
            String prefix = src.substring(0, indexOf);
            String postfix = src.substring(indexOf);
            if (files != null) {
                // Sorts by the number after the last underscore and then by name, so wp_2 comes
                // before wp_10 and names without a number go last.
                Arrays.sort(files, Comparator.comparingInt((File f) -> seriesNumber(f.getName()))
                        .thenComparing(File::getName));
                // Cleared before refilling, so a repeated load does not append duplicates.
                bitmaps.clear();
                for (File file : files) {
                    String name = file.getName();
                    if (name.startsWith(prefix) && name.endsWith(postfix)) {
                        Bitmap bitmap = BitmapCompressionUtil.scaledProportionBitmap(file.getCanonicalPath(), (int) wallpaperWidth, (int) wallpaperHeight);
                        // destroyed is checked under the lock onDestroy takes, so a bitmap decoded
                        // after destroy is recycled here instead of being added to a list no one
                        // will free.
                        synchronized (bitmaps) {
                            if (destroyed) {
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                return;
                            }
                            bitmaps.add(bitmap);
                        }
                    }
                    // Stops at 30 images to bound memory.
                    if (bitmaps.size() >= 30) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "loadWallpaperBitmap error = " + AbstractLogger.printException(e));
        }
    }

    private static int seriesNumber(String name) {
        // Reads the text between the last underscore and the last dot: "wp_3.jpg" gives 3. A
        // missing or non-numeric part, or a dot before the underscore, throws and maps to
        // Integer.MAX_VALUE.
        int start = name.lastIndexOf('_') + 1;
        int end = name.lastIndexOf('.');
        try {
            return Integer.parseInt(name.substring(start, end));
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        try {
            // Nothing changes until the background load has finished.
            if (!wallpaperLoaded) {
                return;
            }
            if (bitmaps == null) {
                return;
            }
            if (!bitmaps.isEmpty()) {
                // Advances one image per resume and wraps around: with 3 bitmaps, index 2 becomes
                // 3 and then 0.
                currentIndex += 1;
                if (currentIndex < 0 || currentIndex >= bitmaps.size()) {
                    currentIndex = 0;
                }
                currentBitmap = bitmaps.get(currentIndex);
                // The new index is saved so the next construction starts from it.
                engine.saveValueToFile("carousel_wp_index", String.valueOf(currentIndex));
                // The redraw is requested through the engine's main-thread post.
                engine.postMain(this::invalidate);
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "onResume error = " + AbstractLogger.printException(e));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        try {
            // The current bitmap is one of the list's bitmaps recycled below, so its reference is
            // dropped first.
            currentBitmap = null;
            wallpaperLoaded = false;
            if (decodeThread != null) {
                // quit stops the thread from handling further messages, but a load already running
                // goes on; the destroyed flag below is what stops it.
                decodeThread.quit();
            }
            if (decodeHandler != null) {
                decodeHandler.removeCallbacksAndMessages(null);
                decodeHandler = null;
            }
            synchronized (bitmaps) {
                destroyed = true;
                if (bitmaps != null && !bitmaps.isEmpty()) {
                    for (Bitmap bitmap : bitmaps) {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    bitmaps.clear();
                }
            }
            AbstractLogger.getInstance().i(TAG, "-------------onDestroy");
        } catch (Exception e) {
            AbstractLogger.getInstance().i(TAG, "onDestroy  error = " + AbstractLogger.printException(e));
        }

    }
}
