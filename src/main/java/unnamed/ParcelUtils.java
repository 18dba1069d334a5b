package unnamed;

import android.os.Parcel;

public final class ParcelUtils {
    public static final int NO_FLAGS = 0;

    static {
        ParcelUtils.class.getClassLoader();
    }

    /**
     * Static helpers only; not instantiable.
     */
    private ParcelUtils() {
    }

    /**
     * Read a boolean from a parcel
     *
     * @param in The parcel.
     * @return The boolean.
     */
    public static boolean readBoolean(Parcel in) {
        // Any nonzero int reads as true; only zero reads as false.
        return in.readInt() != 0;
    }
}
