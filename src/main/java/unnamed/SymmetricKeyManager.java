/*
 * Key manager that hands the raw key bytes to SymmetricKeyBase and builds each key as a
 * SymmetricKeyImpl.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class SymmetricKeyManager extends SymmetricKeyBase {

    public SymmetricKeyManager(byte[] bArr) throws GeneralSecurityException {
        super(bArr);
    }

    @Override
    final SymmetricKey createKey(int i, byte[] bArr) throws InvalidKeyException {
        // The argument order flips here: the bytes come first, then i.
        return new SymmetricKeyImpl(bArr, i);
    }
}
