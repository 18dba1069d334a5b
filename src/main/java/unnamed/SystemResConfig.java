package unnamed;

/**
 * Where the system's own engine resources lie. BitmapDecoder uses a path that contains it as given,
 * and puts the external storage root before any other path. Empty until a caller sets it.
 */
public final class SystemResConfig {
    public static String mSystemResPath = "";

    private SystemResConfig() {
    }
}
