package unnamed;

import java.security.GeneralSecurityException;

/**
 * Hands inputs of up to 64 bytes to the short cipher and longer ones to the long cipher.
 */
final class SizeDispatchCipher implements CipherPrimitive
{
    final CipherPrimitive shortCipher;
    final CipherPrimitive longCipher;
    SizeDispatchCipher(CipherPrimitive shortCipher, CipherPrimitive longCipher)
    {
        this.shortCipher = shortCipher;
        this.longCipher = longCipher;
    }

    @Override
    public final byte[] process(byte[] ciphertext, int mode) throws GeneralSecurityException
    {
        // Exactly 64 bytes still goes to the short cipher and 65 to the long one; a null array
        // throws NullPointerException.
        return ciphertext.length <= 64 ? this.shortCipher.process(ciphertext, mode) : this.longCipher.process(ciphertext, mode);
    }
}
