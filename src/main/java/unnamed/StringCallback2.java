package unnamed;

/**
 * callback of string
 */
public interface StringCallback2 {

    /**
     * return String result
     *
     * @param result The type of String result
     */
    void onValue(String result);
}
