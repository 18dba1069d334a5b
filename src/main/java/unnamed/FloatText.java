package unnamed;

/**
 * Log text of a label and a float value.
 */
public final class FloatText {
    private FloatText() {
    }

    /** The label followed by the value, e.g. ("volume=", 0.5f) gives "volume=0.5". */
    public static String join(String label, float value) {
        return label + value;
    }
}
