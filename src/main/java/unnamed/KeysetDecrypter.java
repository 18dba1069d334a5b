/*
 * Tries each candidate entry that the prefix index returns for a ciphertext and gives back the
 * output of the first one whose compute succeeds.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeysetDecrypter implements KeyedHashFunction {

    private final PrefixIndex keysetHandle;

    KeysetDecrypter(final PrefixIndex keysetHandle) {
        this.keysetHandle = keysetHandle;
    }

    @Override
    public final byte[] compute(final byte[] ciphertext, final byte[] associatedData)
            throws GeneralSecurityException {
        // A candidate that throws GeneralSecurityException is skipped and the next one is tried,
        // so the order of lookup's results decides which entry wins.
        for (ItemHolder entry : keysetHandle.lookup(ciphertext)) {
            try {
                byte[] output = entry.item.compute(ciphertext, associatedData);

                int length = ciphertext.length;
                return output;
            } catch (GeneralSecurityException ignored) {
            }
        }

        // Reached when lookup yields no candidates or when every candidate throws.
        throw new GeneralSecurityException("decryption failed");
    }
}
