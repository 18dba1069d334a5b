/*
 * Package-private class with no fields and no behaviour beyond an empty public constructor.
 */
package unnamed;

final class PlaceholderHolder {
    public PlaceholderHolder() {}
}
