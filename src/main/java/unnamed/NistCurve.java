/*
 * Closed set of three named elliptic curves, each pairing the name returned by toString with an
 * ECParameterSpec from EcParams; the private constructor limits instances to these constants.
 */
package unnamed;

import java.security.spec.ECParameterSpec;

public final class NistCurve {
    public static final NistCurve P256 = new NistCurve("NIST_P256", EcParams.NIST_P256);
    public static final NistCurve P384 = new NistCurve("NIST_P384", EcParams.NIST_P384);
    public static final NistCurve P521 = new NistCurve("NIST_P521", EcParams.NIST_P521);
    private final String name;
    private final ECParameterSpec spec;

    private NistCurve(String name, ECParameterSpec spec) {
        this.name = name;
        this.spec = spec;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    public final ECParameterSpec getParameterSpec() {
        return this.spec;
    }
}
