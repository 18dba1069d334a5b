package unnamed;

import java.security.GeneralSecurityException;
import java.util.Objects;

import javax.crypto.Mac;

final class MacThreadLocal extends ThreadLocal<Mac> {
    final MacKeyParams params;

    MacThreadLocal(MacKeyParams macKeyParams) {
        Objects.requireNonNull(macKeyParams);
        this.params = macKeyParams;
    }

    @Override // java.lang.ThreadLocal
    protected final Mac initialValue() {
        try {
            Mac mac = (Mac) MacUtil.MAC.getInstance(this.params.getAlgorithm());
            mac.init(this.params.getKey());
            return mac;
        } catch (GeneralSecurityException e) {
            // An unsupported algorithm or a bad key surfaces as an unchecked IllegalStateException
            // on a thread's first get().
            throw new IllegalStateException(e);
        }
    }
}
