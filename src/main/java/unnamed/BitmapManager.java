/*
 * Keeps decoded bitmaps, one BitmapInfo per path and scale, within byte budgets derived from the
 * screen size, loading and recycling them as callers register and drop references. Entries whose
 * size is known are appended to loadedBitmaps and bitmapSizes in first-measured order, and the
 * load and release passes walk that order so the first holdBitmapCount entries are favoured.
 * Decoding runs on the caller's thread or on one background HandlerThread, through
 * BitmapLoadHandler for single entries and LoadHandler for whole-list passes, while reference
 * notifications and recycle checks are posted to the main thread. Shared state is guarded by the
 * manager's monitor, and setScreenSize must run first for the budgets to be non-zero.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

@NBSInstrumented
public class BitmapManager {
    public static final String TAG = "BitmapManager";
    /**
     * Every BitmapInfo created so far, keyed by buildKey; this class removes entries only in
     * onDestroy, so a recycled entry is reused by the next request for its key.
     */
    HashMap<String, BitmapInfo> bitmapInfos;
    BitmapCache dataCache;
    BitmapCache3 decoder;
    Handler mainHandler;
    private ReleaseMemHandler releaseMemHandler;
    private LoadHandler memLoadHandler;
    private LoadHandler dataLoadHandler;
    private HandlerThread loadThread;
    private BitmapLoadHandler bitmapLoadHandler;
    /**
     * Delay in milliseconds used by postReleaseMem() without an argument.
     */
    private long releaseMemDelay;
    /**
     * Number of entries at the head of loadedBitmaps that releaseMemOnly and releaseData spare,
     * that loadMem decodes even past its budget, and that are force-loaded while forceLoadHold is
     * on.
     */
    private int holdBitmapCount;
    /**
     * Multiple of one full-screen bitmap that setScreenSize turns into memLimit; it has no effect
     * until setScreenSize runs again.
     */
    private float holdScreenCount;
    /**
     * Multiple of one full-screen bitmap that setScreenSize turns into preloadLimit.
     */
    private float immediateLoadScreenCount;
    /**
     * Entries whose byte size is known, in the order they were first measured; positions in this
     * list decide what is held, loaded first and released last.
     */
    private ArrayList<BitmapInfo> loadedBitmaps;
    /**
     * Estimated bytes per entry (width × height × 4); its key set also keeps loadedBitmaps free of
     * duplicates.
     */
    private HashMap<BitmapInfo, Long> bitmapSizes;
    private int screenWidth;
    private int screenHeight;
    /**
     * Byte budget above which releaseMemOnly recycles; zero until setScreenSize is called.
     */
    private long memLimit;
    /**
     * Byte budget that loadMem decodes synchronously before handing the rest to the background
     * thread.
     */
    private long preloadLimit;
    private int maxForceLoad;
    private int minForceLoad;
    private boolean forceLoadHold;
    /**
     * Counts typed getBitmap calls since the last reset, starting from -1 so the first call sees
     * 0.
     */
    private int getBitmapIndex;
    /**
     * Set by onDestroy; posted notifications and the delayed release check it and then do nothing.
     */
    private boolean destroyed;
    /**
     * When false, postLoadBitmap queues nothing, so type 2 and 3 requests only measure bounds.
     */
    private boolean autoLoad;

    public BitmapManager() {
        this.bitmapInfos = new HashMap();
        this.dataCache = new BitmapCache();
        this.decoder = new BitmapCache3();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.releaseMemDelay = 5000L;
        this.holdBitmapCount = 1;
        this.holdScreenCount = 1.0F;
        this.immediateLoadScreenCount = 1.0F;
        this.loadedBitmaps = new ArrayList();
        this.bitmapSizes = new HashMap();
        // The -1 sizes stay until setScreenSize and are passed to the decoder as they are.
        this.screenWidth = -1;
        this.screenHeight = -1;
        this.maxForceLoad = 4;
        this.minForceLoad = 0;
        this.forceLoadHold = false;
        this.getBitmapIndex = -1;
        this.destroyed = false;
        this.autoLoad = true;
        this.init();
    }

    private void init() {
        // One background thread is shared by every LoadHandler and BitmapLoadHandler, so their
        // messages run one at a time in queue order; the second argument is the thread priority.
        this.loadThread = new HandlerThread("BitmapManager", 19);
        this.loadThread.start();
    }

    // Cache key of a bitmap: its path and scale
    protected static String buildKey(String fileName, float scale) {
        // For example buildKey("a.png", 0.5F) gives "a.png_0.5", so one path at two scales is two
        // separate entries.
        return fileName + "_" + scale;
    }

    /**
     * Recycles every entry whose reference count is zero. The values are copied under the lock and
     * then walked outside it, so recycling does not run over the live map while other threads add
     * entries; recycled entries stay in the map.
     */
    private void gc() {
        HashSet<BitmapInfo> gcSet = new HashSet();
        synchronized(this) {
            gcSet.addAll(this.bitmapInfos.values());
        }

        Iterator iterator = gcSet.iterator();

        while(true) {
            BitmapInfo info;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                info = (BitmapInfo)iterator.next();
            } while(info == null);

            if (info.referenceCount() == 0) {
                info.recycle();
            }
        }
    }

    /**
     * Runs gc() on the main thread, after whatever is already queued there.
     */
    public void postGC() {
        this.mainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                BitmapManager.this.gc();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Same check as gc() for one key; an unknown key does nothing and creates no entry.
     */
    private void gc(String fileName, float scale) {
        BitmapInfo info = this.getBitmapInfo(fileName, scale, false);
        if (info != null) {
            if (info.referenceCount() == 0) {
                info.recycle();
            }

        }
    }

    /**
     * Posted after a reference is dropped, so the count is checked on the main thread after
     * notifications posted earlier.
     */
    private void postGC(final String fileName, final float scale) {
        this.mainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                BitmapManager.this.gc(fileName, scale);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public synchronized void setScreenSize(int screenWidth, int screenHeight) {
        // A reported 480 x 853 screen is treated as 480 x 854 before the budgets are computed.
        if (screenWidth == 480 && screenHeight == 853) {
            screenHeight = 854;
        }

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Bytes of one full-screen ARGB_8888 bitmap
        float pixelCount = (float)((long)screenWidth * (long)screenHeight * 4L);
        // Each budget is screen bytes times the screen count plus a tenth: on 1080 x 1920 with
        // holdScreenCount 1, pixelCount is 8,294,400 and memLimit about 9,123,840. Multiplying in
        // long keeps the product from overflowing int.
        this.memLimit = (long)(pixelCount * (this.holdScreenCount + 0.1F));
        this.preloadLimit = (long)(pixelCount * (this.immediateLoadScreenCount + 0.1F));
    }

    /**
     * Drops a pending delayed release so it does not undo a load that is starting.
     */
    private synchronized void cancelReleaseMem() {
        if (this.releaseMemHandler != null) {
            this.releaseMemHandler.removeMessages(0);
        }

    }

    public void postReleaseMem() {
        this.postReleaseMem(this.releaseMemDelay);
    }

    /**
     * Debounces releases: a negative delay becomes zero, a running background memory pass is
     * stopped so it does not decode what is about to be freed, and any pending release is
     * replaced, so only the last call's delay counts. The handler uses the main looper and is
     * created on first use.
     */
    public synchronized void postReleaseMem(long delay) {
        if (delay < 0L) {
            delay = 0L;
        }

        if (this.releaseMemHandler == null) {
            this.releaseMemHandler = new ReleaseMemHandler(Looper.getMainLooper());
        }

        this.stopLoadMemInThread();
        this.releaseMemHandler.removeMessages(0);
        this.releaseMemHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * With autoCreate a missing key gets a new BitmapInfo; lookup and insert share the monitor, so
     * two threads asking for one key receive the same object.
     */
    private synchronized BitmapInfo getBitmapInfo(String fileName, float scale, boolean autoCreate) {
        String key = buildKey(fileName, scale);
        BitmapInfo info = this.bitmapInfos.get(key);
        if (autoCreate && info == null) {
            info = new BitmapInfo(fileName, scale);
            this.bitmapInfos.put(key, info);
        }

        return info;
    }

    /**
     * Never creates an entry; an unknown key yields null.
     */
    public synchronized BitmapInfo getBitmapInfo(String fileName, float scale) {
        String key = buildKey(fileName, scale);
        return this.bitmapInfos.get(key);
    }

    /**
     * Returns what the entry holds now without loading anything; null for an unknown or undecoded
     * key.
     */
    public Bitmap getBitmap(String fileName, float scale) {
        synchronized(this) {
            BitmapInfo info = this.getBitmapInfo(fileName, scale);
            return info != null ? info.getBitmap() : null;
        }
    }

    /**
     * Decodes on the caller's thread on every call; the result is not stored in any BitmapInfo or
     * counted against the budgets.
     */
    public Bitmap getBitmapImd(String fileName, float scale) {
        return this.decodeBitmapImd(fileName, scale);
    }

    /**
     * Corrected type 0 returns the held bitmap or null; 1 only measures bounds; 2 also queues a
     * background data load; 3 also queues a background decode; 4 decodes on the caller's thread.
     * Only type 4 can return a bitmap decoded by this call; types 1 to 3 return what the entry
     * holds, normally null until a valid notification follows.
     */
    public Bitmap getBitmap(String fileName, float scale, int suggestType) {
        BitmapInfo info;
        Bitmap bitmap;
        int type;
        synchronized(this) {
            // The index is bumped under the lock so concurrent callers get distinct positions in
            // the force-load count.
            type = this.correctForceLoadValue(suggestType, ++this.getBitmapIndex);
        }

        // The entry is created even for type 0, so every typed request leaves an entry behind.
        info = this.getBitmapInfo(fileName, scale, true);
        bitmap = info.getBitmap();
        if (bitmap == null && type != 0) {
            // Type 4 skips the bounds pass because forceLoadBitmap records the size after
            // decoding.
            if (type != 4) {
                this.loadBitmapBounds(info, fileName, scale);
            }

            if (type == 2) {
                try {
                    this.postLoadBitmap(info, true);
                } catch (Exception e) {
                    AbstractLogger logger = AbstractLogger.getInstance();
                    logger.e("BitmapManager", "getBitmap BITMAP_LOAD_TYPE_2 error: " + e.getMessage());
                }
            } else if (type == 3) {
                try {
                    this.postLoadBitmap(info, false);
                } catch (Exception e) {
                    AbstractLogger logger = AbstractLogger.getInstance();
                    logger.e("BitmapManager", "getBitmap BITMAP_LOAD_TYPE_3 error: " + e.getMessage());
                }
            } else if (type == 4) {
                this.forceLoadBitmap(info, fileName, scale);
            }

            return info.getBitmap();
        } else {
            return bitmap;
        }
    }

    private synchronized void resetGetBitmapIndex() {
        this.getBitmapIndex = -1;
    }

    /**
     * Turning hold on restarts the count, so the next holdBitmapCount typed requests are decoded
     * synchronously whatever type they suggest; turning it off leaves the count running.
     */
    public synchronized void forceLoadHoldBitmapCountWhileGetBitmap(boolean hold) {
        this.forceLoadHold = hold;
        if (hold) {
            this.resetGetBitmapIndex();
        }

    }

    /**
     * The range 0 to 4 lets every suggested type from 0 to 4 through unchanged.
     */
    public synchronized void resetBitmapForceLoad() {
        this.maxForceLoad = 4;
        this.minForceLoad = 0;
    }

    public synchronized void setMaxBitmapForceLoad(int maxForceLoad) {
        this.maxForceLoad = maxForceLoad;
    }

    public synchronized void setMinBitmapForceLoad(int minForceLoad) {
        this.minForceLoad = minForceLoad;
    }

    // Clamps the load type to [min, max]; the first held bitmaps are always force-loaded
    private int correctForceLoadValue(int suggestValue, int getBitmapIndex) {
        // With max 2 and min 0, a suggested 4 becomes 2 and -1 becomes 0; with hold on and
        // holdBitmapCount 1, index 0 still gets 4 while index 1 keeps the clamped value.
        int type = suggestValue;
        if (suggestValue > this.maxForceLoad) {
            type = this.maxForceLoad;
        } else if (suggestValue < this.minForceLoad) {
            type = this.minForceLoad;
        }

        if (this.forceLoadHold && getBitmapIndex < this.holdBitmapCount) {
            type = 4;
        }

        return type;
    }

    /**
     * On a successful decode the entry's size is recorded the first time it is seen and a valid
     * notification is posted; a null decode changes nothing. The check runs under the lock because
     * loadBitmapBounds may register the same entry at the same moment.
     */
    private void forceLoadBitmap(BitmapInfo info, String bmpName, float scale) {
        Bitmap bitmap = this.decodeBitmap(bmpName, scale);
        if (bitmap != null) {
            info.setBitmap(bitmap);
            int bmpSize = info.getWidth() * info.getHeight();

            synchronized(this) {
                if (!this.bitmapSizes.containsKey(info)) {
                    this.bitmapSizes.put(info, (long)bmpSize * 4L);
                    this.loadedBitmaps.add(info);
                }
            }

            this.postNotifyReference(bmpName, scale, true);
        }

    }

    /**
     * Any Throwable, out-of-memory included, is logged and becomes null. The decoder is read into
     * a local once, so after onDestroy nulls the field this returns null instead of throwing.
     */
    private Bitmap decodeBitmap(String bmpName, float scale) {
        Bitmap bmp = null;

        try {
            BitmapCache3 bitmapDecoder = this.decoder;
            if (bitmapDecoder != null) {
                bmp = bitmapDecoder.getBitmap(bmpName, scale, this.screenWidth, this.screenHeight, this.dataCache.getBitmapData(bmpName, true));
            }
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            logger.e("BitmapManager", "decodeBitmap error: " + e.getMessage());
        }

        return bmp;
    }

    /**
     * Same as decodeBitmap except that getBitmapData receives false instead of true.
     */
    private Bitmap decodeBitmapImd(String bmpName, float scale) {
        Bitmap bmp = null;

        try {
            BitmapCache3 bitmapDecoder = this.decoder;
            if (bitmapDecoder != null) {
                bmp = bitmapDecoder.getBitmap(bmpName, scale, this.screenWidth, this.screenHeight, this.dataCache.getBitmapData(bmpName, false));
            }
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            logger.e("BitmapManager", "decodeBitmap error: " + e.getMessage());
        }

        return bmp;
    }

    /**
     * Measures an entry once, then records its byte size and appends it to loadedBitmaps, which
     * makes it visible to loadMem, the release methods and the background passes. An exception is
     * logged and swallowed.
     */
    private void loadBitmapBounds(BitmapInfo info, String bmpName, float scale) {
        try {
            if (!info.sizeDecoded()) {
                BitmapFactory.Options op = this.decodeBitmapBounds(bmpName);
                // A scale of -1 means screen-sized: the screen dimensions are used and the decoded
                // bounds are ignored.
                if (scale == -1.0F) {
                    int width;
                    int height;
                    synchronized(this) {
                        width = this.screenWidth;
                        height = this.screenHeight;
                    }
                    info.setWidthAndHeight(width, height);
                } else {
                    // Scaled sizes round half up: outWidth 333 at scale 0.5 gives 166.5 + 0.5,
                    // stored as 167.
                    int width = (int)((float)op.outWidth * scale + 0.5F);
                    int height = (int)((float)op.outHeight * scale + 0.5F);
                    info.setWidthAndHeight(width, height);
                }

                int bmpSize = info.getWidth() * info.getHeight();

                synchronized(this) {
                    if (!this.bitmapSizes.containsKey(info)) {
                        this.bitmapSizes.put(info, (long)bmpSize * 4L);
                        this.loadedBitmaps.add(info);
                    }
                }
            }
        } catch (Exception e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            logger.e("BitmapManager", "loadBitmapBounds error: " + e.getMessage());
        }

    }

    /**
     * With inJustDecodeBounds set, only the header is read; outWidth and outHeight carry the size
     * and no pixels are allocated.
     */
    public BitmapFactory.Options decodeBitmapBounds(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imgPath, options);
        return options;
    }

    /**
     * Wakes a single-bitmap loader paused by waitLoadBitmap; does nothing before a loader exists.
     */
    public void notifyLoadBitmap() {
        synchronized(this) {
            if (this.bitmapLoadHandler == null) {
                return;
            }

            this.bitmapLoadHandler.myNofity();
        }

    }

    /**
     * Callbacks always run on the main thread; nothing is posted once destroyed, and
     * notifyReference checks again because destruction can follow the post.
     */
    private void postNotifyReference(final String fileName, final float scale, final boolean valid) {
        if (!this.destroyed) {
            this.mainHandler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    BitmapManager.this.notifyReference(fileName, scale, valid);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Entries with no remaining reference are not notified.
     */
    private void notifyReference(String fileName, float scale, boolean valid) {
        if (!this.destroyed) {
            BitmapInfo info = this.getBitmapInfo(fileName, scale, false);
            if (info != null) {
                if (info.referenceCount() != 0) {
                    info.notifyReference(valid);
                }
            }
        }
    }

    /**
     * The entry is created if needed, so a reference can be registered before anything loads.
     */
    public void registerBitmapReference(String fileName, float scale, BitmapValidCallback reference) {
        BitmapInfo info = this.getBitmapInfo(fileName, scale, true);
        info.registerBitmapReference(reference);
    }

    /**
     * An unknown key is ignored; otherwise a main-thread check recycles the bitmap once no
     * reference is left.
     */
    public void unregisterBitmapReference(String fileName, float scale, BitmapValidCallback reference) {
        BitmapInfo info = this.getBitmapInfo(fileName, scale);
        if (info != null) {
            info.unregisterBitmapReference(reference);
            this.postGC(fileName, scale);
        }
    }

    /**
     * Order matters: destroyed is set first so posted notifications and delayed releases become
     * no-ops, loaders are stopped before bitmaps are recycled, the load thread is quit so nothing
     * later queued on it runs, and the decoder is nulled so later decodes return null.
     */
    public synchronized void onDestroy() {
        this.destroyed = true;
        this.stopBitmapLoadInThread();
        this.releaseAllMem();
        this.releaseAllData();
        this.loadThread.quit();
        this.cancelReleaseMem();
        this.bitmapInfos.clear();
        this.dataCache.clear();
        this.decoder = null;
        this.loadedBitmaps.clear();
        this.bitmapSizes.clear();
    }

    public void loadData() {
        this.loadDataInThread();
    }

    /**
     * Replaces any running data pass: the old handler is flagged to stop, then a new LoadHandler
     * prefetches file data (what 1) for referenced, undecoded entries after 50 ms.
     */
    private synchronized void loadDataInThread() {
        this.stopLoadDataInThread();
        this.dataLoadHandler = new LoadHandler(this.loadThread.getLooper());
        this.dataLoadHandler.sendEmptyMessageDelayed(1, 50L);
    }

    private synchronized void stopLoadDataInThread() {
        if (this.dataLoadHandler != null) {
            this.dataLoadHandler.setStop(true);
            this.dataLoadHandler = null;
        }

    }

    /**
     * Decodes referenced, undecoded entries on the caller's thread while the running total of
     * referenced sizes stays within preloadLimit; the first holdBitmapCount positions are decoded
     * even past it. With preloadLimit 9.1 MB, 8.3 MB entries and holdBitmapCount 1, index 0 totals
     * 8.3 MB and is decoded, index 1 reaches 16.6 MB and stops the walk. A pending release is
     * cancelled first so it cannot recycle what this loads.
     */
    public void loadMem() {
        this.cancelReleaseMem();
        long memSize = 0L;
        ArrayList tempList = new ArrayList();

        int i;
        synchronized(this) {
            // Candidates are gathered under the lock but decoded outside it, so slow decodes do
            // not block other callers; sizes of already decoded entries still count toward the
            // limit.
            for(i = 0; i < this.loadedBitmaps.size(); ++i) {
                BitmapInfo info = this.loadedBitmaps.get(i);
                if (info.referenceCount() != 0) {
                    memSize += this.bitmapSizes.get(info);
                    if (memSize > this.preloadLimit && i > this.holdBitmapCount - 1) {
                        break;
                    }

                    if (info.getBitmap() == null) {
                        tempList.add(info);
                    }
                }
            }
        }

        Iterator iterator = tempList.iterator();

        while(iterator.hasNext()) {
            BitmapInfo bitmapInfo = (BitmapInfo)iterator.next();
            Bitmap bitmap = this.decodeBitmap(bitmapInfo.path, bitmapInfo.scale);
            bitmapInfo.setBitmap(bitmap);
            this.postNotifyReference(bitmapInfo.path, bitmapInfo.scale, true);
        }

        // The rest is loaded in the background thread
        synchronized(this) {
            // i equals the size only when the walk ended without a break; otherwise a background
            // pass walks the whole list again and decodes every referenced entry still without a
            // bitmap.
            if (i == this.loadedBitmaps.size()) {
                return;
            }
        }

        this.loadMemInThread();
    }

    /**
     * what 0 selects decoding in LoadHandler; the previous memory pass is stopped so only the
     * newest one does work.
     */
    private synchronized void loadMemInThread() {
        this.stopLoadMemInThread();
        this.memLoadHandler = new LoadHandler(this.loadThread.getLooper());
        this.memLoadHandler.sendEmptyMessageDelayed(0, 50L);
    }

    private synchronized void stopLoadMemInThread() {
        if (this.memLoadHandler != null) {
            this.memLoadHandler.setStop(true);
            this.memLoadHandler = null;
        }

    }

    /**
     * Keeps cached file data only for the first holdBitmapCount entries of loadedBitmaps; decoded
     * bitmaps are untouched.
     */
    public void releaseData() {
        synchronized(this) {
            this.stopLoadDataInThread();

            for(int i = 0; i < this.loadedBitmaps.size(); ++i) {
                BitmapInfo info = this.loadedBitmaps.get(i);
                if (i >= this.holdBitmapCount) {
                    this.dataCache.remove(info.path);
                }
            }

        }
    }

    /**
     * The background memory pass is stopped first so it does not re-decode entries just recycled.
     */
    public void releaseMem() {
        this.stopLoadMemInThread();
        this.releaseMemOnly();
    }

    /**
     * Sizes of decoded entries are summed in list order; once the total reaches memLimit, every
     * later decoded entry past the held ones is recycled and notified as invalid. With memLimit
     * 9.1 MB, 8.3 MB entries and holdBitmapCount 1, index 0 stays, while index 1 at 16.6 MB and
     * every decoded entry after it is recycled, since recycled sizes still count.
     */
    public synchronized void releaseMemOnly() {
        long memSize = 0L;

        for(int i = 0; i < this.loadedBitmaps.size(); ++i) {
            BitmapInfo info = this.loadedBitmaps.get(i);
            if (info.getBitmap() != null) {
                memSize += this.bitmapSizes.get(info);
                if (memSize >= this.memLimit && i >= this.holdBitmapCount) {
                    info.recycle();
                    this.postNotifyReference(info.path, info.scale, false);
                }
            }
        }

    }

    public void releaseAllMemAndData() {
        this.releaseAllMem();
        this.releaseAllData();
    }

    /**
     * Recycles every measured entry regardless of references or hold count; unmeasured entries are
     * not in loadedBitmaps and are left alone.
     */
    public synchronized void releaseAllMem() {
        this.stopLoadMemInThread();

        for(int i = 0; i < this.loadedBitmaps.size(); ++i) {
            BitmapInfo info = this.loadedBitmaps.get(i);
            info.recycle();
            this.postNotifyReference(info.path, info.scale, false);
        }

    }

    public synchronized void releaseAllData() {
        // The data pass is stopped so it does not refill the cache being cleared.
        this.stopLoadDataInThread();
        this.dataCache.clear();
    }

    /**
     * Reloads one file after its contents change: the cached data is dropped, then every measured
     * entry with that path, at any scale, is recycled and decoded again on the caller's thread
     * with a valid notification posted.
     */
    public void resetBitmapData(String fileName) {
        this.dataCache.remove(fileName);
        ArrayList tempList = new ArrayList();
        synchronized(this) {
            Iterator loadedIterator = this.loadedBitmaps.iterator();

            BitmapInfo info;
            while(loadedIterator.hasNext()) {
                info = (BitmapInfo)loadedIterator.next();
                if (info.getPath().equals(fileName)) {
                    tempList.add(info);
                }
            }
        }

        Iterator iterator = tempList.iterator();

        while(iterator.hasNext()) {
            BitmapInfo bitmapInfo = (BitmapInfo)iterator.next();
            bitmapInfo.recycle();
            Bitmap bitmap = this.decodeBitmap(bitmapInfo.path, bitmapInfo.scale);
            bitmapInfo.setBitmap(bitmap);
            this.postNotifyReference(bitmapInfo.path, bitmapInfo.scale, true);
        }

    }

    public synchronized void setReleaseMemDelay(long releaseMemDelay) {
        this.releaseMemDelay = releaseMemDelay;
    }

    public synchronized long getReleaseMemDelay() {
        return this.releaseMemDelay;
    }

    /**
     * Takes effect only at the next setScreenSize, which derives memLimit from it.
     */
    public synchronized void setHoldScreenCount(float holdScreenCount) {
        this.holdScreenCount = holdScreenCount;
    }

    public synchronized float getHoldScreenCount() {
        return this.holdScreenCount;
    }

    /**
     * Takes effect only at the next setScreenSize, which derives preloadLimit from it.
     */
    public synchronized void setImmediateLoadScreenCount(float ilsc) {
        this.immediateLoadScreenCount = ilsc;
    }

    public synchronized float getImmediateLoadScreenCount() {
        return this.immediateLoadScreenCount;
    }

    public synchronized void setHoldBitmapCount(int holdBitmapCount) {
        this.holdBitmapCount = holdBitmapCount;
    }

    public synchronized float getHoldBitmapCount() {
        return (float)this.holdBitmapCount;
    }

    public synchronized void setAutoLoadBitmap(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * The next postLoadBitmap or waitLoadBitmap creates a fresh loader on the same thread.
     */
    public synchronized void stopBitmapLoadInThread() {
        if (this.bitmapLoadHandler != null) {
            this.bitmapLoadHandler.setStop(true);
            this.bitmapLoadHandler = null;
        }

    }

    // what 0 loads only the file data, what 1 decodes the bitmap
    private synchronized void postLoadBitmap(BitmapInfo info, boolean dataOnly) {
        // The loader is created even with autoLoad off, so waitLoadBitmap and notifyLoadBitmap
        // have something to act on.
        if (this.bitmapLoadHandler == null) {
            this.bitmapLoadHandler = new BitmapLoadHandler(this.loadThread.getLooper());
        }

        if (this.autoLoad) {
            int what = dataOnly ? 0 : 1;
            // hasMessages matches both what and the same BitmapInfo object, so repeated requests
            // for one entry queue at most one pending message of each kind.
            if (!this.bitmapLoadHandler.hasMessages(what, info)) {
                Message msg = this.bitmapLoadHandler.obtainMessage(what, info);
                this.bitmapLoadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The pause happens on the load thread before its next message, for up to maxTime milliseconds
     * or until notifyLoadBitmap; a maxTime of 0 lasts until notified, as Object.wait(0) does.
     */
    public synchronized void waitLoadBitmap(long maxTime) {
        if (this.bitmapLoadHandler == null) {
            this.bitmapLoadHandler = new BitmapLoadHandler(this.loadThread.getLooper());
        }

        this.bitmapLoadHandler.myWait(maxTime);
    }

    /**
     * Loads single entries queued by postLoadBitmap on the shared load thread: what 0 prefetches
     * file data, any other value decodes and stores the bitmap.
     */
    @NBSInstrumented
    class BitmapLoadHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Read outside the handler's lock, hence volatile; while set, each message returns without
         * work.
         */
        public volatile boolean mStop = false;
        public volatile boolean mWait = false;
        private volatile long mMaxTime = 0L;

        public BitmapLoadHandler(Looper looper) {
            super(looper);
        }

        public synchronized boolean getStop() {
            return this.mStop;
        }

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                if (!this.mStop) {
                    synchronized(this) {
                        // A pause armed by myWait is used by one message only: wait releases the
                        // monitor so myNofity can wake it, and the flag is cleared afterwards.
                        if (this.mWait) {
                            try {
                                this.wait(this.mMaxTime);
                            } catch (InterruptedException e) {
                                ;
                            }

                            this.mWait = false;
                        }
                    }

                    if (!this.mStop) {
                        Object obj = msg.obj;
                        if (obj instanceof BitmapInfo) {
                            BitmapInfo info = (BitmapInfo)obj;
                            // An entry decoded meanwhile, for instance by a force load, needs no
                            // work.
                            if (info.getBitmap() != null) {
                                return;
                            }

                            if (msg.what == 0) {
                                BitmapManager.this.dataCache.getBitmapData(info.path, true);
                            } else {
                                Bitmap bitmap = BitmapManager.this.decodeBitmap(info.path, info.scale);
                                if (bitmap != null) {
                                    // Rechecked after the slow decode so a stopped loader does not
                                    // install a bitmap into a manager that has moved on.
                                    if (this.mStop) {
                                        return;
                                    }

                                    info.setBitmap(bitmap);
                                    BitmapManager.this.postNotifyReference(info.path, info.scale, true);
                                }
                            }
                        } else {
                            AbstractLogger.getInstance().i("BitmapManager", "handleMessage msg.obj instanceof BitmapInfo : false");
                        }

                    }
                }
            } finally {
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }

        /**
         * Stopping also wakes a paused message so it sees the flag and returns.
         */
        public synchronized void setStop(boolean value) {
            this.mStop = value;
            this.myNofity();
            this.removeMessages(0);
        }

        public synchronized void myNofity() {
            synchronized(this) {
                this.mWait = false;
                this.notify();
            }
        }

        public synchronized void myWait(long maxTime) {
            this.mWait = true;
            this.mMaxTime = maxTime;
        }
    }

    /**
     * Runs the delayed trim on the main looper and skips it once the manager is destroyed.
     */
    @NBSInstrumented
    class ReleaseMemHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public ReleaseMemHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!BitmapManager.this.destroyed) {
                BitmapManager.this.releaseMemOnly();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    // what 1 loads the file data, what 0 decodes the bitmaps
    @NBSInstrumented
    class LoadHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        public volatile boolean mStop = false;

        public LoadHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                if (!this.mStop) {
                    ArrayList listToLoad;
                    synchronized(BitmapManager.this) {
                        // A copy is walked so entries measured during the pass neither disturb the
                        // loop nor get loaded by it.
                        listToLoad = new ArrayList(BitmapManager.this.loadedBitmaps);
                    }

                    for(int i = 0; i < listToLoad.size(); ++i) {
                        synchronized(this) {
                            // Stop is checked before each entry and again before the data load or
                            // bitmap store, so a replaced pass ends after at most the work in
                            // progress.
                            if (this.mStop) {
                                return;
                            }
                        }

                        BitmapInfo info = (BitmapInfo)listToLoad.get(i);
                        if (info.referenceCount() != 0) {
                            if (info.getBitmap() == null) {
                                if (msg.what == 1) {
                                    synchronized(this) {
                                        if (this.mStop) {
                                            return;
                                        }
                                    }

                                    BitmapManager.this.dataCache.getBitmapData(info.path, true);
                                } else {
                                    Bitmap bitmap = BitmapManager.this.decodeBitmap(info.path, info.scale);
                                    if (bitmap != null) {
                                        synchronized(this) {
                                            if (this.mStop) {
                                                return;
                                            }
                                        }

                                        info.setBitmap(bitmap);
                                        BitmapManager.this.postNotifyReference(info.path, info.scale, true);
                                    }
                                }
                            }
                        }
                    }

                }
            } finally {
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }

        public synchronized void setStop(boolean stop) {
            this.mStop = stop;
        }
    }
}
