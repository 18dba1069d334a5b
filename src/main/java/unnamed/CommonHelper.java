/*
 * Collects small static helpers that build strings, log, check Kotlin nullability or wrap single
 * library calls. An instance also acts as a native-library loader and a video-size listener. The
 * class has no static fields, so the helpers share no state. Most return their StringBuilder or
 * result so callers can keep appending or use it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService;
import com.hihonor.mcs.media.player.AVPlayer;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.yandex.div.evaluable.Evaluable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Implements several unrelated callbacks, each forwarding to a static helper. The tree builds it
 * as libgdx's native loader (type 25, in NetworkConfig) and as the AI carousel wallpaper's
 * video-size listener; the other callbacks stand in CommonHelperOtherCases.
 */
public final class CommonHelper implements com.badlogic.gdx.backends.android.GdxNativeLoader, AVPlayer.VideoSizeListener {

    /**
     * Set once by the constructor and final afterwards.
     */
    public final int animationType;

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Reads one element from the parcel with the creator, appends it to the list, and returns size
     * + v; size 3 and v 1 give 4.
     */
    public static int addFromParcel(Parcelable.Creator creator, Parcel parcel, ArrayList list, int size, int v) {
        list.add(creator.createFromParcel(parcel));
        return size + v;
    }

    /**
     * Both checks run before the lookup, so a null ev or list throws with msg or msg2 as the
     * parameter name. A bad index throws from list.get.
     */
    public static Object getListItem(Evaluable ev, String msg, List<?> list, String msg2, int index) {
        Intrinsics.checkNotNullParameter(ev, msg);
        Intrinsics.checkNotNullParameter(list, msg2);
        return list.get(index);
    }

    /**
     * Builds prefix + srcPtr + middle + length; prefix "p=", middle ", n=", srcPtr 5 and length 2
     * give "p=5, n=2". The builder comes back unfinished so callers can append more.
     */
    public static StringBuilder buildLongIntString(long srcPtr, int length, String prefix, String middle) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(srcPtr);
        sb.append(middle);
        sb.append(length);
        return sb;
    }

    public static StringBuilder buildLongString(long time, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(time);
        sb.append(suffix);
        return sb;
    }

    /**
     * Appends s, s2 and s3, then the boolean, then s4; "a", "b", "c", "d" with true give
     * "abctrued".
     */
    public static StringBuilder buildWithBoolean(String s, String s2, String s3, String s4, boolean value) {
        StringBuilder sb = new StringBuilder(s);
        sb.append(s2);
        sb.append(s3);
        sb.append(value);
        sb.append(s4);
        return sb;
    }

    /**
     * Encodes only the simple class name, not the message; an IOException gives the encoding of
     * "IOException".
     */
    public static String encodeExceptionName(Exception e) {
        return Box.base64Encode(e.getClass().getSimpleName());
    }

    /**
     * Registers s on the provider for key msg and identifier asn1, then returns a fresh builder
     * that holds only s2.
     */
    public static StringBuilder addAlgorithmAndBuild(ConfigurableProvider provider, String msg, String s, String s2, ASN1ObjectIdentifier asn1) {
        provider.addAlgorithm(msg, asn1, s);
        return new StringBuilder().append(s2);
    }

    /**
     * A null message is appended as the text "null". The result is the builder's whole text, not
     * just the message.
     */
    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * Returns a plain mutable HashMap with one entry, so callers may add more.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Logs msg at error level under tag before wrapping code and data in the result.
     */
    public static VisionResult errorResult(String tag, String msg, int code, Object data) {
        VisionLog.error(tag, msg);
        return new VisionResult(code, data);
    }

    /**
     * Only logs the warning. The exception is returned, not thrown, so the caller must throw it.
     */
    public static IllegalThreadStateException warnException(String tag, String msg) {
        VisionLog.warn(tag, msg);
        return new IllegalThreadStateException();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Looks up string id in the app's resources; the check throws, naming msg, if the lookup
     * returns null.
     */
    public static String getStringResource(ThemeManagerApp.Companion companion, int id, String msg) {
        String res = companion.getApp().getResources().getString(id);
        Intrinsics.checkNotNullExpressionValue(res, msg);
        return res;
    }

    public static StringBuilder concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Changes the caller's builder and returns all its text; "on=" with true and ";" gives
     * "on=true;".
     */
    public static String appendBoolean(StringBuilder sb, boolean value, String s) {
        sb.append(value);
        sb.append(s);
        return sb.toString();
    }

    public static void logAbility(String msg, FeatureAbility ability, String tag) {
        VisionLog.info(tag, new StringBuilder(msg).append(ability).toString());
    }

    /**
     * A null Integer is logged as the text "null" and does not fail.
     */
    public static void logInteger(String msg, Integer i, String tag) {
        LogUtil2.info(tag, new StringBuilder(msg).append(i).toString());
    }

    /**
     * Joins all four strings in order and passes the single result to Box.dot.
     */
    public static void dotConcat(String s, String s2, String s3, String s4) {
        Box.dot(new StringBuilder(s).append(s2).append(s3).append(s4).toString());
    }

    /**
     * The value is appended into the caller's builder, so sb still holds it after logging.
     */
    public static void logBuilderInt(StringBuilder sb, String tag, int value) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    public CommonHelper(int type) {
        this.animationType = type;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        AiSlideshowWallpaperService.logVideoSize(width, height);
    }

    @Override
    public void load() {
        // Forwards straight to the library's static loader, with no guard here against repeated
        // calls.
        com.badlogic.gdx.utils.GdxNativesLoader.load();
    }
}
