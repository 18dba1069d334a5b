/*
 * A singleton supplier that builds RSA parameters fixed to a 3072-bit modulus, SHA-256 hashing,
 * the exponent held in ComponentInfo.exponent and the DEFAULT variant. Each call returns what
 * ParametersBuilder.build produces and may throw GeneralSecurityException.
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

final class Rsa3072KeyFactory implements ThrowingSupplier2 {
    static final Rsa3072KeyFactory INSTANCE = new Rsa3072KeyFactory();

    private Rsa3072KeyFactory() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyDescriptor descriptor = ProtoDescriptors.typeOne;
        BigInteger exponent = ComponentInfo.exponent;
        ParametersBuilder builder = new ParametersBuilder(0);
        builder.setHashAlgorithm(HashAlgorithm.SHA256);
        builder.setModulusSize(3072);
        builder.setExponent(ComponentInfo.exponent);
        builder.setVariant(ParametersVariant.DEFAULT);
        return builder.build();
    }
}
