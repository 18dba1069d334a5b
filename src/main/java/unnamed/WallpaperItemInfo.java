/*
 * Mutable holder for one wallpaper list item, read and written through plain getters and setters
 * with no validation, copying or synchronisation.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

public class WallpaperItemInfo {
    private Drawable thumbnail;
    private WallpaperInfo info;
    private WallpaperInfo localInfo;
    /**
     * A SoftReference lets the garbage collector clear the bitmap under memory pressure, so
     * callers must check get() for null even after setLocalBitmap. The field itself stays null
     * until it is set.
     */
    private SoftReference<Bitmap> localBitmap;
    private Intent intent;
    private String thirdSource;
    private String tbSource;
    private boolean canUninstall;

    /**
     * Leaves every reference field null and canUninstall false until the setters fill them.
     */
    public WallpaperItemInfo() {
    }

    /**
     * localInfo, localBitmap and tbSource are not set here and stay null.
     */
    public WallpaperItemInfo(Drawable thumbnail, WallpaperInfo info, Intent intent, String thirdSource,
                             boolean canUninstall) {
        this.thumbnail = thumbnail;
        this.info = info;
        this.intent = intent;
        this.thirdSource = thirdSource;
        this.canUninstall = canUninstall;
    }

    public WallpaperInfo getInfo() {
        return info;
    }

    public Intent getIntent() {
        return intent;
    }

    public SoftReference<Bitmap> getLocalBitmap() {
        return localBitmap;
    }

    public WallpaperInfo getLocalInfo() {
        return localInfo;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public String getmTbSource() {
        return tbSource;
    }

    public String getmThirdSource() {
        return thirdSource;
    }

    public boolean isCanUnintall() {
        return canUninstall;
    }

    public void setCanUnintall(boolean canUninstall) {
        this.canUninstall = canUninstall;
    }

    public void setInfo(WallpaperInfo info) {
        this.info = info;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLocalBitmap(SoftReference<Bitmap> bitmap) {
        localBitmap = bitmap;
    }

    public void setLocalInfo(WallpaperInfo localInfo) {
        this.localInfo = localInfo;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setmTbSource(String tbSource) {
        this.tbSource = tbSource;
    }

    public void setmThirdSource(String thirdSource) {
        this.thirdSource = thirdSource;
    }
}
