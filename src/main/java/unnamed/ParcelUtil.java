/*
 * Shared helpers the ad service's binder proxies use to put arguments into a Parcel and read them
 * back, with no state beyond the class loader used for lists. Each read must mirror the write used
 * for the same slot: readParcelable undoes writeParcelable's flag-then-body form, and the
 * interface writers all go through binderOf.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Writes and reads the arguments of the ad service's binder proxies. A parcelable travels behind an
 * int flag (0 = null, 1 = present); an interface travels as its binder.
 */
public final class ParcelUtil {
    /**
     * Elements of the lists read here are resolved with this class's loader.
     */
    private static final ClassLoader LOADER = ParcelUtil.class.getClassLoader();

    private ParcelUtil() {
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A 0 flag means null was written, and no body follows it.
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }

    public static Parcelable readTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    public static ArrayList readList(Parcel parcel) {
        return parcel.readArrayList(LOADER);
    }

    public static ArrayList readArrayList(Parcel parcel) {
        return parcel.readArrayList(LOADER);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // Flags 0 writes the object as a plain value, not as a return value.
        parcelable.writeToParcel(parcel, 0);
    }

    public static void writeStrongInterface(Parcel parcel, Object iface) {
        parcel.writeStrongBinder(binderOf(iface));
    }

    public static void writeInterface(Parcel parcel, Object iface) {
        parcel.writeStrongBinder(binderOf(iface));
    }

    public static void writeBinder(Parcel parcel, Object iface) {
        parcel.writeStrongBinder(binderOf(iface));
    }

    /** A parcelable is written as by writeParcelable, anything else as its binder. */
    public static void writeValue(Parcel parcel, Object value) {
        if (value instanceof Parcelable) {
            writeParcelable(parcel, (Parcelable) value);
        } else {
            // null is not a Parcelable, so it lands here as a null binder with no 0 flag. The
            // reader must expect a binder in that slot.
            parcel.writeStrongBinder(binderOf(value));
        }
    }

    private static IBinder binderOf(Object obj) {
        if (obj == null) {
            return null;
        }
        // An object that is neither an IBinder nor an IInterface throws a ClassCastException here.
        return obj instanceof IBinder ? (IBinder) obj : ((IInterface) obj).asBinder();
    }
}
