package unnamed;

/**
 * Where a network client's requests go: a fixed URL (empty: resolve by route) and the country the
 * route is resolved for.
 */
public interface CountryInfoProvider {
    String customUrl();

    String country();
}
