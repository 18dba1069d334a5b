/*
 * Has no members; its package-private constructor keeps instances inside this package.
 */
package unnamed;

public final class StaticUtils {
    StaticUtils() {
    }
}
