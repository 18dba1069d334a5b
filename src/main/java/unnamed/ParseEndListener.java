package unnamed;

/**
 * Callback for the asynchronous view load; nothing happens when parsing ends.
 */
final class ParseEndListener implements ParseEndCallback {

    /**
     * Does nothing; loadViewAsync never waits for this callback.
     */
    @Override
    public void onParseEnd() {
    }
}
