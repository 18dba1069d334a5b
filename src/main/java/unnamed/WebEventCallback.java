package unnamed;

/**
 * Event from a member card web page to its host: type is the event kind (-1 when the page is
 * closed by the user), data its payload or null.
 */
public interface WebEventCallback {
    void callback(int type, Object data);
}
