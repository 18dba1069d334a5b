package unnamed;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * Deep copies of plain data objects, made by a Gson round trip: the copy shares no mutable state
 * with the source. Null when the source is null or cannot be written and read back.
 */
public final class CloneUtils {
    private static final Gson GSON = new Gson();

    private CloneUtils() {
    }

    @Nullable
    public static <T> T deepClone(@Nullable Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJson(source), type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
