/*
 * Contract for encrypting a whole byte array or a start-and-length slice of it.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public interface ZipEncryptor {

    int encryptData(byte[] buff) throws ZipException;
    int encryptData(byte[] buff, int start, int len) throws ZipException;

}
