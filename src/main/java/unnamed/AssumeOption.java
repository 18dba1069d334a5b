/*
 * A fixed set of named constants, each a single shared instance whose toString() returns the label
 * it was given. Because the constructor is private, no other instances can be made outside this
 * class, so options can be compared by reference.
 */
package unnamed;

public final class AssumeOption {
    public static final AssumeOption AES_GCM = new AssumeOption("ASSUME_AES_GCM");
    public static final AssumeOption XCHACHA20_POLY1305 =
            new AssumeOption("ASSUME_XCHACHA20POLY1305");
    public static final AssumeOption CHACHA20_POLY1305 =
            new AssumeOption("ASSUME_CHACHA20POLY1305");
    public static final AssumeOption AES_CTR_HMAC = new AssumeOption("ASSUME_AES_CTR_HMAC");
    public static final AssumeOption AES_EAX = new AssumeOption("ASSUME_AES_EAX");
    public static final AssumeOption AES_GCM_SIV = new AssumeOption("ASSUME_AES_GCM_SIV");

    private final String name;

    private AssumeOption(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
