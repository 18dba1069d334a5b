package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AdsBundleUtils implements yads.cq {
    public static int digitCountPlus(int value, int extra) {
        // Counts decimal characters including a minus sign, e.g. -42 gives 3 + extra.
        return String.valueOf(value).length() + extra;
    }

    public static int computeSizePlus(int value, int first, int second) {
        return com.google.android.gms.internal.ads.t10.zzF(value) + first + second;
    }

    public static int lengthPlus(int first, int second, String text) {
        return text.length() + first + second;
    }

    /**
     * long arithmetic wraps silently on overflow.
     */
    public static long multiplyAdd(long value, long factor, long first, long second) {
        return value * factor + first + second;
    }

    /**
     * If both keys are equal, the second value overwrites the first.
     */
    public static Bundle bundleOf(String firstKey, String firstValue, String secondKey, String secondValue) {
        Bundle bundle = new Bundle();
        bundle.putString(firstKey, firstValue);
        bundle.putString(secondKey, secondValue);
        return bundle;
    }

    // Reads a wrapped binder and recycles the parcel afterwards.
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The caller must not use the parcel after this call, since it has been recycled.
        parcel.recycle();
        return wrapper;
    }

    public static List newSynchronizedList() {
        // Single calls are synchronized, but iteration still needs the caller to synchronize on
        // the returned list.
        return Collections.synchronizedList(new ArrayList<>());
    }

    public static void logWithInt(int value, String prefix, String tag, StringBuilder builder) {
        builder.append(prefix);
        builder.append(value);
        AdsLogger.log(tag, builder.toString());
    }

    /**
     * Keys are boxed to Integer; equal keys leave only secondValue in the map.
     */
    public static void putPair(int firstKey, HashMap map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    @Override
    public final yads.dq a(Bundle bundle) {
        return yads.zy0.b(bundle);
    }

}
