/*
 * Gathers small helpers and callback implementations in one class. The static helpers do small
 * arithmetic, join strings into a message or StringBuilder, or perform one side effect such as a
 * log call, a Parcel write, a Bundle put or a provider registration. The instance methods
 * implement the listed interfaces by forwarding to one call elsewhere or by returning a fresh or
 * unchanged value. The only state is mode, and only onAnimationUpdate reads it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson.asm.MethodVisitor;
import com.badlogic.gdx.math.Rectangle;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.media.player.AVPlayer;
import com.yandex.div.evaluable.Evaluable;

import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.JsonElement;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class DispatchAdapter implements FlingHandler.ThresholdCalculator,
        Supplier,
        ArrayFactory, WindowInsetsListener, SystemParamManager.ParamPreparedCallback,
        com.google.android.exoplayer2.Bundleable.Creator, AVPlayer.ErrorListener, com.hihonor.adsdk.common.e.g {

    /**
     * Final, so an instance's animation axis cannot change after construction.
     */
    public final int mode;

    public DispatchAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Subtracts base, divides with Java integer division (truncating toward zero), then adds
     * offset. Value 25, base 5, divisor 4 and offset 1 give 20 / 4 + 1 = 6, while value 2 with the
     * same rest gives -3 / 4 + 1 = 1. A divisor of 0 throws ArithmeticException.
     */
    public static int divideAndOffset(int value, int base, int divisor, int offset) {
        return ((value - base) / divisor) + offset;
    }

    /**
     * Adds the list's hash to prime before multiplying by result, and int overflow wraps silently.
     * Prime 31, result 2 and an empty List (hash 1) give (31 + 1) * 2 = 64.
     */
    public static int hashTimes(int prime, int result, List list) {
        return (prime + list.hashCode()) * result;
    }

    /**
     * Logs through VisionLog first. The returned Bundle is new and empty and carries nothing from
     * the message or stack.
     */
    public static Bundle logInfoToBundle(String message, String stack) {
        VisionLog.info(message, stack);
        return new Bundle();
    }

    /**
     * Each check throws if its value is null and reports the second argument as the parameter
     * name, so evaluable and args are only null-checked. The result is the first element of list,
     * and an empty list throws NoSuchElementException.
     */
    public static Object firstOfList(Evaluable evaluable, String name, List args, String fallback, List list) {
        Intrinsics.checkNotNullParameter(evaluable, name);
        Intrinsics.checkNotNullParameter(args, fallback);
        return CollectionsKt.first(list);
    }

    /**
     * Java string concatenation turns a null part into the text null.
     */
    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends the fully qualified name of cipherObj's runtime class. A null app or a null
     * cipherObj throws NullPointerException.
     */
    public static String concatClassName(String app, CipherParameters cipherObj) {
        return app.concat(cipherObj.getClass().getName());
    }

    /**
     * The instruction goes to methodVisitor. The returned StringBuilder is empty and unrelated to
     * it.
     */
    public static StringBuilder visitMethodInsn(MethodVisitor methodVisitor, int opcode, String owner, String name, String descriptor) {
        methodVisitor.visitMethodInsn(opcode, owner, name, descriptor);
        return new StringBuilder();
    }

    /**
     * A null code is appended as the text null.
     */
    public static StringBuilder buildMessage(String appKey, String appId, String title, Integer code, String errorMsg) {
        return new StringBuilder(appKey).append(appId).append(title).append(code).append(errorMsg);
    }

    /**
     * Interleaves the flags in the order appKey, isTrues, appId, hasThemes, title, so ("a", "b",
     * "c", true, false) yields atruebfalsec.
     */
    public static StringBuilder buildFlagMessage(String appKey, String appId, String title, boolean isTrues, boolean hasThemes) {
        return new StringBuilder(appKey).append(isTrues).append(appId).append(hasThemes).append(title);
    }

    /**
     * The provider receives the whole builder content as its third argument after appId is
     * appended, so any earlier text in builder becomes part of it. The caller's builder keeps the
     * appended appId, and the returned StringBuilder is a new empty one.
     */
    public static StringBuilder registerAlgorithm(String appId, String algorithm, StringBuilder builder, ASN1ObjectIdentifier oid, ConfigurableProvider provider) {
        builder.append(appId);
        provider.addAlgorithm(algorithm, oid, builder.toString());
        return new StringBuilder();
    }

    /**
     * Writes count and then the list size, and returns an iterator over resources so the caller
     * can write each element next. A reader must consume the two ints in this order before the
     * elements.
     */
    public static Iterator writeParcelAndIterate(Parcel parcel, List resources, int count) {
        parcel.writeInt(count);
        parcel.writeInt(resources.size());
        return resources.iterator();
    }

    /**
     * A Kotlin simple name can be null, as for anonymous classes, and StringBuilder then appends
     * the text null.
     */
    public static void appendKotlinClassNames(Class theme, StringBuilder builder, String app, JsonElement element, String colorGroup) {
        builder.append(Reflection.getOrCreateKotlinClass(theme).getSimpleName());
        builder.append(app);
        builder.append(Reflection.getOrCreateKotlinClass(element.getClass()).getSimpleName());
        builder.append(colorGroup);
    }

    /**
     * appId serves as the Log tag, and an exception without a message appends null.
     */
    public static void logException(Exception e, StringBuilder builder, String appId) {
        builder.append(e.getMessage());
        Log.e(appId, builder.toString());
    }

    /**
     * view is the tag, and the message is app followed by vol, so a null vol prints as null.
     */
    public static void logBoolean(String app, String view, Boolean vol) {
        LogUtil2.info(view, app + vol);
    }

    /**
     * color is the Bundle key, and the ResourceInfo is built from dialog and intent. It replaces
     * any earlier value under that key.
     */
    public static void putResourceInfo(String dialog, String intent, String color, Bundle bundle) {
        bundle.putParcelable(color, new ResourceInfo(dialog, intent));
    }

    /**
     * view is the tag, and only app and the three parts form the message.
     */
    public static void logFiveParts(String app, String part1, String part2, String part3, String view) {
        LogUtil2.info(view, app + part1 + part2 + part3);
    }

    /**
     * Appends in parameter order, and a null Integer appends null.
     */
    public static void appendIntegers(StringBuilder builder, Integer first, String dialog, Integer second, String intent) {
        builder.append(first);
        builder.append(dialog);
        builder.append(second);
        builder.append(intent);
    }

    /**
     * intent is the tag, and the logged text includes whatever the builder held before title.
     */
    public static void logWithBuilder(StringBuilder builder, String title, String intent) {
        builder.append(title);
        LogUtil2.info(intent, builder.toString());
    }

    public static void appendThree(StringBuilder builder, String title, String intent, String code) {
        builder.append(title);
        builder.append(intent);
        builder.append(code);
    }

    /**
     * color is the tag, and the other four strings are joined in order as the message.
     */
    public static void debugMessage(String title, String intent, String code, String vol, String color) {
        LogUtil2.debug(color, title + intent + code + vol);
    }

    /**
     * Throws ClassCastException unless thisArg is a DislikeItemClickListener.
     */
    @Override
    public void hnadsa(Object thisArg) {
        ((DislikeItemClickListener)thisArg).onShow();
    }

    public void onAnimationUpdate(ValueAnimator animation, View view) {
        // Mode 1 moves the view vertically by the animated value. Every other value, including 0,
        // moves it horizontally.
        switch (mode) {
            case 1:
                // The animated value must be a Float, or the cast throws ClassCastException.
                view.setTranslationY((Float) animation.getAnimatedValue());
                break;
            default:
                view.setTranslationX((Float) animation.getAnimatedValue());
                break;
        }
    }

    @Override
    public void calculateFlingVelocityThresholds(Context context, int[] volume, MotionEvent id, int quality) {
        FlingHandler.computeThresholds(context, volume, id, quality);
    }

    /**
     * Delegates to AdPlaybackState.CREATOR, so every Bundle is read as an AdPlaybackState.
     */
    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        return AdPlaybackState.CREATOR.fromBundle(bundle);
    }

    /**
     * Each call returns a new Rectangle, so callers never share an instance.
     */
    @Override
    public Object get() {
        return new Rectangle();
    }

    @Override
    public Object get(int vibrationType) {
        return ArrayFactory.create(vibrationType);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets are handed on unchanged, as AiProductDetailActivity's root listener does.
        return windowInsetsCompat;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AiSlideshowWallpaperService.logPlayerError(errCode, errMsg);
    }

    /**
     * Passes the prepared list to initLocalSystemParams on the SystemParamManager singleton.
     */
    @Override
    public void onParamPrepared(List themes) {
        SystemParamManager.getInstance().initLocalSystemParams(themes);
    }
}
