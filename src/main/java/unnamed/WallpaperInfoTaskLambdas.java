package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.hianalytics.hnha.w2;
import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONObject;

/**
 * The analytics SDK half of WallpaperInfoTask (the first constructor and apply(), into the
 * minified hianalytics hnha.w2 that no served version has; nothing builds it). The lock wallpaper
 * task that LiveWallpaperApplier builds stays in WallpaperInfoTask. This file stays out of the build
 * (tools/left-out.txt).
 */
/**
 * The first constructor feeds apply(), and the second feeds subscribe().
 */
public final class WallpaperInfoTaskLambdas implements Function1, EmitterSource {
    public final boolean flag;
    public final int type;
    public final Object payload;
    public final Object extra;
    public final String text;
    public final int number;
    public final String value;

    public WallpaperInfoTaskLambdas(String text, int number, String value, boolean flag, JSONObject payload, String extra, int type) {
        this.type = type;
        this.text = text;
        this.number = number;
        this.value = value;
        this.flag = flag;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public Object apply() {
        // Type 0 calls w2.E. Every other type, including 2, calls w2.d.
        switch (this.type) {
            case 0:
                return w2.E(this.text, this.number, this.value, this.flag, (JSONObject) this.payload, (String) this.extra);
            default:
                return w2.d(this.text, this.number, this.value, this.flag, (JSONObject) this.payload, (String) this.extra);
        }
    }

    /**
     * Here extra holds a Context and payload holds a WallPaperInfo. subscribe() casts them back,
     * so it only suits instances built this way.
     */
    public WallpaperInfoTaskLambdas(Context context, String text, String value, boolean flag, WallPaperInfo wallPaperInfo, int number) {
        this.type = 2;
        this.number = number;
        this.extra = context;
        this.text = text;
        this.value = value;
        this.flag = flag;
        this.payload = wallPaperInfo;
    }

    @Override
    public void subscribe(EmitterSink emitter) {
        LiveWallpaperApplier.applyLockWallpaperSafely(this.number, (Context) this.extra, this.text, this.value, this.flag, (WallPaperInfo) this.payload, emitter);
    }
}
