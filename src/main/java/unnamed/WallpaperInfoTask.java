package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.common.WallPaperInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The lock wallpaper half of a live wallpaper apply: subscribe() applies it and emits whether it
 * worked. (The analytics SDK half that stood here stands in WallpaperInfoTaskLambdas.)
 */
public final class WallpaperInfoTask implements ObservableOnSubscribe<Boolean> {
    public final boolean flag;
    public final int type;
    public final Object payload;
    public final Object extra;
    public final String text;
    public final int number;
    public final String value;

    /**
     * Here extra holds a Context and payload holds a WallPaperInfo. subscribe() casts them back.
     */
    public WallpaperInfoTask(Context context, String text, String value, boolean flag, WallPaperInfo wallPaperInfo, int number) {
        this.type = 2;
        this.number = number;
        this.extra = context;
        this.text = text;
        this.value = value;
        this.flag = flag;
        this.payload = wallPaperInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        LiveWallpaperApplier.applyLockWallpaperSafely(this.number, (Context) this.extra, this.text, this.value, this.flag, (WallPaperInfo) this.payload, emitter);
    }
}
