/*
 * Immutable name and version pair; the private constructor forces creation through of, which
 * validates both strings first.
 */
package unnamed;

public final class NameVersion {
    private final String name;
    private final String version;

    private NameVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static NameVersion of(String name, String version) {
        // Validation precedes construction; name is checked before version.
        OmSdkValidation.requireNonEmpty(name, "Name is null or empty");
        OmSdkValidation.requireNonEmpty(version, "Version is null or empty");
        return new NameVersion(name, version);
    }

    public final String getName() {
        return name;
    }

    public final String getVersion() {
        return version;
    }
}
