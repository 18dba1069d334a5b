/*
 * Only two instances exist, TINK and NO_PREFIX, because the constructor is private. equals is not
 * overridden, so comparison is by identity. toString returns the stored name.
 */
package unnamed;

/**
 * Enum-like class of prefix variants, identified by name.
 */
public final class elb {

    public static final elb TINK_VARIANT =
            new elb("TINK");
    public static final elb NO_PREFIX_VARIANT =
            new elb("NO_PREFIX");
    private final String name;

    private elb(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
