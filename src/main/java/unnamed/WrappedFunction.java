/*
 * Function1 that binds a receiver, an int and a payload, then passes them with the call argument
 * to one of four static targets chosen by kind. Kinds 0 to 2 pick a Room database helper, a
 * wallpaper engine result handler and a RecommendWebFM result handler. Any other kind sets a
 * RedPoint transition.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.widget.TextView;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser;
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository;
import com.hihonor.android.thememanager.common.redPoint.RedPoint;
import com.hihonor.android.thememanager.logic.web.fm.RecommendWebFM;

import kotlin.jvm.functions.Function1;

public final class WrappedFunction implements Function1 {
    public final int kind;
    public final Object receiver;
    public final int extra;
    public final Object payload;

    /**
     * Fixes kind at 2, the RecommendWebFM branch, with the Context held as the payload.
     */
    public WrappedFunction(RecommendWebFM receiver, Context payload, int extra) {
        this.kind = 2;
        this.receiver = receiver;
        this.payload = payload;
        this.extra = extra;
    }

    public WrappedFunction(Object receiver, int extra, Object payload, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        int number;
        Object target;
        Object data;
        // Each branch reads the same three fields but casts them differently. For example, kind 0
        // treats the receiver as a String table argument, the payload as ContentValues and the
        // call argument as the database.
        switch (this.kind) {
            case 0:
                target = this.receiver;
                number = this.extra;
                data = this.payload;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b((String) target, number, (ContentValues) data, (SupportSQLiteDatabase) arg);
            case 1:
                target = this.receiver;
                number = this.extra;
                data = this.payload;
                return NativeEngineRepository.onEngineResult((NativeEngineRepository) target, number, (WallpaperConfigParser.ParsedConfig) data, (Integer) arg);
            case 2:
                target = this.receiver;
                number = this.extra;
                data = this.payload;
                // Argument order differs from the fields here: the Context payload comes before
                // the int.
                return RecommendWebFM.onResultReceived((RecommendWebFM) target, (Context) data, number, (Integer) arg);
            default:
                target = this.receiver;
                number = this.extra;
                data = this.payload;
                // Any kind other than 0, 1 or 2 lands here. The receiver and payload must both be
                // Integers and the argument a TextView.
                return RedPoint.setTransitionRedPointFromTopLeft((Integer) target, number, (Integer) data, (TextView) arg);
        }
    }
}
