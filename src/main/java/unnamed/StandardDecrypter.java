/*
 * Decrypts ZipCrypto-encrypted ZIP entry data in place. The constructor derives keys from the
 * password and runs them over the 12-byte encryption header. It rejects the password when the last
 * decrypted header byte fails the check. decryptData then decrypts buffer ranges byte by byte and
 * feeds each plain byte back into the keys, so calls must cover the entry's data in order, with no
 * gaps or repeats.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public class StandardDecrypter implements Decrypter {
    private ZipCryptoKeys keys;

    public StandardDecrypter(char[] password, long crc, long lastModifiedTime, byte[] encryptionHeader, boolean isPKWAREEncrypted) throws ZipException {
        keys = new ZipCryptoKeys();
        init(encryptionHeader, password, lastModifiedTime, crc, isPKWAREEncrypted);
    }

    private void init(byte[] eh, char[] password, long lastModFileTime, long crc, boolean isPKWAREEncrypted) throws ZipException {
        int ivalue;
        byte bv1;
        // A null or empty password is rejected before any key work.
        if (password == null || password.length <= 0)
            throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
        keys.initKeys(password, isPKWAREEncrypted);
        bv1 = eh[0];
        // Every header byte, the checked last one included, updates the keys, so data decryption
        // starts from the state after the whole header; eh must hold at least 12 bytes.
        for (int i = 0; i < 12; ++i) {
            byte bv2;
            // The last header byte has to match the high byte of the CRC or of the modification time.
            if (i + 1 == 12) {
                bv2 = (byte) (keys.decryptByte() ^ bv1);
                // For crc 0xAB123456 the check byte must be 0xAB; for the time it is bits 8 to 15,
                // so a time of 0x1234 needs 0x12.
                if (bv2 != (byte) (crc >> 24) && bv2 != (byte) (lastModFileTime >> 8)) {
                    throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
                }
            }
            keys.updateKeys((byte) (keys.decryptByte() ^ bv1));
            if (i + 1 != 12) {
                ivalue = eh[i + 1];
                bv1 = (byte) ivalue;
            }
        }
    }

    @Override
    public int decryptData(byte[] buff, int start, int len) throws ZipException {
        // Only negative arguments are rejected; a range past the end of buff throws
        // ArrayIndexOutOfBoundsException partway through, after earlier bytes have already been
        // changed.
        if (start < 0 || len < 0) {
            throw new ZipException("one of the input parameters were null in standard decrypt data");
        }
        for (int i = start; i < (start + len); ++i) {
            int ivalue = buff[i] & 0xff;
            byte decryptedByte = (byte)((ivalue ^ keys.decryptByte()) & 0xff);
            // The keys advance on the plain byte, so each output byte depends on every byte
            // decrypted before it.
            keys.updateKeys(decryptedByte);
            buff[i] = decryptedByte;
        }
        return len;
    }
}
