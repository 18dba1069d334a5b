/*
 * Static helper returning the throwable held by the given ErrorHolder.
 */
package unnamed;

public final class ThrowableUtils {
	public static Throwable extractThrowable(ErrorHolder errorHolder) {
		return errorHolder.getThrowable();
	}
}
