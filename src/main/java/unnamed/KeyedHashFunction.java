/*
 * Contract that combines two byte arrays into one result, possibly throwing
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyedHashFunction {

   byte[] compute(byte[] first, byte[] second) throws GeneralSecurityException;
}
