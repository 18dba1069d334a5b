package unnamed;

/**
 * ViewParseFailureListener.
 */
public interface ViewParseFailureListener {

    /**
     * parseViewFail
     *
     * @param errorCode error code
     */
    void parseViewFail(int errorCode);
}
