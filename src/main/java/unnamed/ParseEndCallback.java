package unnamed;

/**
 * Told when the engine has finished parsing a view that loadViewAsync started.
 */
public interface ParseEndCallback {
    void onParseEnd();
}
