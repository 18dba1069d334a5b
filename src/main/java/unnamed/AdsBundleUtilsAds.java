package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The mobile-ads parts of AdsBundleUtils (its yads.cq bundle parser, the ads
 * SDK's size and wrapper helpers), kept apart from the helpers the app calls.
 */
public final class AdsBundleUtilsAds implements yads.cq {
    public static int computeSizePlus(int value, int first, int second) {
        return com.google.android.gms.internal.ads.t10.zzF(value) + first + second;
    }

    // Reads a wrapped binder and recycles the parcel afterwards.
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The caller must not use the parcel after this call, since it has been recycled.
        parcel.recycle();
        return wrapper;
    }

    public static void logWithInt(int value, String prefix, String tag, StringBuilder builder) {
        builder.append(prefix);
        builder.append(value);
        AdsLogger.log(tag, builder.toString());
    }

    @Override
    public final yads.dq a(Bundle bundle) {
        return yads.zy0.b(bundle);
    }
}
