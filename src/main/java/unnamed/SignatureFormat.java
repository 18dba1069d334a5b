package unnamed;

/**
 * There are only two instances because the constructor is private, so they can be compared by
 * identity. toString returns the format name.
 */
public final class SignatureFormat {

    // IEEE P1363 concatenation of r and s
    public static final SignatureFormat ieeeP1363Format = new SignatureFormat("IEEE_P1363");

    // standard ASN.1 DER encoding
    public static final SignatureFormat derFormat = new SignatureFormat("DER");

    private final String name;

    private SignatureFormat(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
