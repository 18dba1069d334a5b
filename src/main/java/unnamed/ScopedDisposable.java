/*
 * Marker interface that extends ThemeBaseCallback and adds no members.
 */
package unnamed;

public interface ScopedDisposable extends ThemeBaseCallback {
}
