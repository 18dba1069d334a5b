/*
 * Immutable result that holds key parameters, an amount, a signature and an optional error code.
 * It is built through ResultBuilder and read back through getters.
 */
package unnamed;

import java.math.BigInteger;

import javax.annotation.Nullable;

public final class AdRequestResult extends Component {
    /**
     * Backs both getParams and getStatus, so the two getters always return the same object.
     */
    private final RsaKeyParams status;
    private final BigInteger amount;
    private final ByteString3 signature;
    /**
     * May be null, and getErrorCode returns it unchanged.
     */
    @Nullable
    private final Integer errorCode;

    AdRequestResult(RsaKeyParams rsaKeyParams, BigInteger bigInteger, ByteString3 signature, Integer errorCode) {
        status = rsaKeyParams;
        amount = bigInteger;
        this.signature = signature;
        this.errorCode = errorCode;
    }

    public static ResultBuilder newBuilder() {
        return new ResultBuilder(0);
    }

    @Override
    public final KeyParams getParams() {
        return status;
    }

    @Override
    @Nullable
    public final Integer getErrorCode() {
        return errorCode;
    }

    public final BigInteger getAmount() {
        return amount;
    }

    @Override
    public final ByteString3 getSignature() {
        return signature;
    }

    public final RsaKeyParams getStatus() {
        return status;
    }
}
