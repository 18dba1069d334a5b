package unnamed;

import android.graphics.Color;
import android.os.Bundle;

import androidx.room.util.TableInfo;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.misadex.modulecomponent.Logger;
import com.hihonor.adsdk.base.widget.action.VibrationManager;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.jvm.functions.Function1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

/**
 * The instance callbacks of TypedAdapter: ExoPlayer bundle readers, array suppliers, interpolators and an ads callback of other builds (obfuscated names the tree doesn't hold). Nothing in the tree
 * creates such an instance; this file stays out of the build (tools/left-out.txt).
 */
public final class TypedAdapterLambdas implements Supplier, ArrayFactory, com.google.android.exoplayer2.Bundleable.Creator, ValueInterpolator, com.hihonor.adsdk.common.e.g {
    public final int type;

    @Override
    public Object get() {
        // Ignores type and always returns a new instance.
        return new Table.DebugRect();
    }

    @Override
    public Object get(int size) {
        // Only type 2 uses the static factory. Every other type goes through
        // ArraySupplier.instance.
        switch (type) {
            case 2:
                return ArraySupplier.newArray(size);
            default:
                return ArraySupplier.instance.create(size);
        }
    }

    public TypedAdapterLambdas(int type) {
        this.type = type;
    }

    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Types 4, 5, 7, 8 and 9 each pick a decoder. Any other type falls through to
        // BundleableDecoder.
        switch (type) {
            case 4:
                return com.google.android.exoplayer2.x0.b(bundle);
            case 5:
                return com.google.android.exoplayer2.y0.b.a(bundle);
            case 7:
                return BundleableReader.fromBundle(bundle);
            case 8:
                return BundleableLoader.fromBundle(bundle);
            case 9:
                return com.google.android.exoplayer2.z0.a(bundle);
            default:
                return BundleableDecoder.fromBundle(bundle);
        }
    }

    @Override
    public void hnadsa(Object value) {
        int type = this.type;
        // value must be a VibrationManager.a_2, or this cast throws ClassCastException.
        VibrationManager.a_2 listener = (VibrationManager.a_2) value;

        switch (type) {
            case 18:
                VibrationManager.e(listener);
                break;
            case 19:
                VibrationManager.a(listener);
                break;
            default:
                listener.hnadsa();
        }
    }

    @Override
    public float getInterpolation(float input) {
        // Types 10–12 pick their own curve. Every other type uses defaultCurve.
        switch (type) {
            case 10:
                return Easing.curve10(input);
            case 11:
                return Easing.curve11(input);
            case 12:
                return Easing.curve12(input);
            default:
                return Easing.defaultCurve(input);
        }
    }

    public static Object invokeWithUInt(int[] values, int index, Function1 function) {
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(values, index)));
    }

    public static Object invokeWithULong(long[] values, int index, Function1 function) {
        return function.invoke(ULong.box_impl(ULongArray.get_s_VKNKU(values, index)));
    }
}
