/*
 * Joins an array of id strings into one comma-separated string, returning an empty string for
 * null, empty or non-array input.
 */
package unnamed;

public class IdUtil {

    public static String joinIds(Object idObj) {
        if (idObj == null) {
            return "";
        }
        if (idObj instanceof String[]) {
            return joinIds((String[]) idObj);
        } else {
            AppLog.i("IdUtil", "object is not instanceof String[]");
            return "";
        }
    }

    public static String joinIds(String[] params) {
        if (params == null || params.length == 0) {
            return "";
        }
        // For {"a", "b"} this gives "a,b"; a null element is written as "null".
        return String.join(",", params);
    }

}
