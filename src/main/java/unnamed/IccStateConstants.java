package unnamed;

/**
 * Extras of the system's SIM state broadcast (android.intent.action.SIM_STATE_CHANGED), as the
 * framework's IccCardConstants names them: the state key and its "SIM records loaded" value.
 */
public final class IccStateConstants {
    public static final String INTENT_KEY_ICC_STATE = "ss";

    public static final String INTENT_VALUE_ICC_LOADED = "LOADED";

    private IccStateConstants() {
    }
}
