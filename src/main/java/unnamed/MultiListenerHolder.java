/*
 * Holds one shared default MultiListener, created once when the class loads.
 */
package unnamed;

public final class MultiListenerHolder {
    public static final MultiListener DEFAULT = new MultiListenerImpl();
}
