/*
 * Subtype of BaseRequestListener that adds no methods of its own.
 */
package unnamed;

public interface ThemeBaseCallback extends BaseRequestListener {
}
