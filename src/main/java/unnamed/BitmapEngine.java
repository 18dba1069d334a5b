/*
 * Contract for a bitmap store keyed by file name plus scale. Callers fetch bitmaps directly,
 * through reference wrappers, or with a type hint. They query dimensions and register validity
 * callbacks per key. They also control load and release of memory and data, separately or
 * together, and bound how many bitmaps are force-loaded.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapEngine {
    void bitmapValid(String fileName, float scale, boolean valid);

    void forceLoadHoldBitmapCountWhileGetBitmap(boolean hold);

    Bitmap getBitmap(String fileName, float scale, int suggestType);

    Bitmap getBitmapImd(String fileName, float scale);

    /**
     * This overload creates a bitmap by width, height and config instead of looking one up by file
     * name and scale.
     */
    SizedEngineBitmap getEngineBitmap(int width, int height, Bitmap.Config config);

    BitmapReference getEngineBitmap(String fileName, float scale);

    BitmapReference getEngineBitmap(String fileName, float scale, int suggestType);

    ImmediateEngineBitmap getEngineBitmapImmediately(String fileName, float scale);

    int getHeight(String fileName, float scale);

    int getWidth(String fileName, float scale);

    void loadData();

    void loadMem();

    void notifyLoadBitmap();

    void onDestroy();

    void postReleaseMem();

    void postReleaseMem(long delay);

    /**
     * Callbacks use the same file name and scale key as the lookups, and unregistering takes the
     * identical triple.
     */
    void registerBitmapReference(String fileName, float scale, BitmapValidCallback bitmapValidCallback);

    void releaseAllData();

    void releaseAllMem();

    void releaseAllMemAndData();

    void releaseData();

    void releaseMem();

    void removeEngineBitmap(String fileName, float scale);

    void resetBitmapData(String fileName);

    void resetBitmapForceLoad();

    void setAutoLoadBitmap(boolean autoLoad);

    /**
     * Supplies the EngineManager the engine works with.
     */
    void setEngineManager(EngineManager engineManager);

    void setMaxBitmapForceLoad(int maxForceLoad);

    void setMinBitmapForceLoad(int minForceLoad);

    void unregisterBitmapReference(String fileName, float scale, BitmapValidCallback bitmapValidCallback);

    void waitLoadBitmap(long maxTime);
}
