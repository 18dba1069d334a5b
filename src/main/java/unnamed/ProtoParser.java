/*
 * Parses a value from request settings; may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ProtoParser {
    Object parse(RequestSettings requestSettings) throws GeneralSecurityException;
}
