/*
 * Immutable elliptic-curve public key made of its parameters, curve point, variant bytes and an
 * optional ID requirement. The package-private constructor sets all four, and the getters expose
 * them. newBuilder returns an EcPublicKeyBuilder created with argument 0.
 */
package unnamed;

import java.security.spec.ECPoint;

import javax.annotation.Nullable;

public final class EcPublicKey extends Component {
    private final EcKeyParams params;
    private final ECPoint point;
    private final ByteString3 variant;
    @Nullable
    private final Integer idRequirement;

    EcPublicKey(EcKeyParams params, ECPoint point, ByteString3 variant, Integer idRequirement) {
        this.params = params;
        this.point = point;
        this.variant = variant;
        this.idRequirement = idRequirement;
    }

    public static EcPublicKeyBuilder newBuilder() {
        return new EcPublicKeyBuilder(0);
    }

    @Override
    public final KeyParams getKeyParameters() {
        // getKeyParameters and getEcKeyParameters return the same params object. This one returns
        // it as the general KeyParams type that Component requires.
        return this.params;
    }

    @Override
    @Nullable
    public final Integer getIdRequirement() {
        return this.idRequirement;
    }

    public final ECPoint getPoint() {
        return this.point;
    }

    public final EcKeyParams getEcKeyParameters() {
        return this.params;
    }

    @Override
    public final ByteString3 getVariant() {
        return this.variant;
    }
}
