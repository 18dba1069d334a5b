/*
 * Single-method callback that returns a custom URL string for the given GrsStrategy.
 */
package unnamed;

public interface UrlProvider {
    String customUrl(GrsStrategy grsStrategy);
}
