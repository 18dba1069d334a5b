package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmaps are addressed by a string key together with a float. The register and unregister calls
 * take the same key, float and callback.
 */
public interface BitmapEngine {
    void bitmapValid(String str, float f, boolean z);

    void forceLoadHoldBitmapCountWhileGetBitmap(boolean z);

    Bitmap getBitmap(String str, float f, int i);

    Bitmap getBitmapImd(String str, float f);

    /**
     * This overload sizes by width, height and Config instead of by key.
     */
    SizedEngineBitmap getEngineBitmap(int i, int i2, Bitmap.Config config);

    BitmapReference getEngineBitmap(String str, float f);

    BitmapReference getEngineBitmap(String str, float f, int i);

    ImmediateEngineBitmap getEngineBitmapImmediately(String str, float f);

    int getHeight(String str, float f);

    int getWidth(String str, float f);

    void loadData();

    void loadMem();

    void notifyLoadBitmap();

    void onDestroy();

    void postReleaseMem();

    void postReleaseMem(long j);

    void registerBitmapReference(String str, float f, BitmapValidCallback bitmapValidCallback);

    void releaseAllData();

    void releaseAllMem();

    void releaseAllMemAndData();

    void releaseData();

    void releaseMem();

    void removeEngineBitmap(String str, float f);

    void resetBitmapData(String str);

    void resetBitmapForceLoad();

    void setAutoLoadBitmap(boolean z);

    void setEngineManager(EngineManager engineManager);

    void setMaxBitmapForceLoad(int i);

    void setMinBitmapForceLoad(int i);

    void unregisterBitmapReference(String str, float f, BitmapValidCallback bitmapValidCallback);

    void waitLoadBitmap(long j);
}
