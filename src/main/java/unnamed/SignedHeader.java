/*
 * Base class holding a zip4j HeaderSignature, which stays null until setSignature is called.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;

public abstract class SignedHeader {
    private HeaderSignature signature;

    public HeaderSignature getSignature() {
        return this.signature;
    }

    public void setSignature(HeaderSignature headerSignature) {
        this.signature = headerSignature;
    }
}
