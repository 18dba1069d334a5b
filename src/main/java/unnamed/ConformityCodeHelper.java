package unnamed;

/**
 * Puts the HTTP status in front of a call's failure message, so an empty reply still says which
 * status came back.
 */
public final class ConformityCodeHelper {
    private ConformityCodeHelper() {
    }

    public static String conformityCodeMsg(int code, String msg) {
        return "code=" + code + ", " + msg;
    }
}
