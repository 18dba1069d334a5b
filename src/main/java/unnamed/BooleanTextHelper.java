package unnamed;

/** Builds a log text of a message followed by a flag. */
public final class BooleanTextHelper {
    private BooleanTextHelper() {
    }

    public static String concatBoolean(String message, boolean flag) {
        return message + flag;
    }
}
