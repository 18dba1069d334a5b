/*
 * Key type built from a resource name and a color value.
 */
package unnamed;

public final class ElementKey {
    public ElementKey(String resourceName, int colorValue) {
    }
}
