/*
 * Creates a token from an OptionalDataProcessor loaded with the given bytes, then uses it. create
 * initializes and loads the processor, takes three handles, runs the first one once and builds the
 * token string. The other two handles are kept for later signing and submitting through
 * processWithTimeout on the same processor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzauf;
import com.google.android.gms.internal.ads.zzauj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

final class TokenInfo {
    private final OptionalDataProcessor processor;
    private final String token;
    private final long signHandle;
    private final long submitHandle;

    TokenInfo(OptionalDataProcessor optionalDataProcessor, long j, long j2, String str) {
        this.processor = optionalDataProcessor;
        this.signHandle = j;
        this.submitHandle = j2;
        this.token = str;
    }

    static TokenInfo create(OptionalDataProcessor optionalDataProcessor, byte[] bytes, boolean z) throws zzauf, zzauj {
        optionalDataProcessor.initialize();
        optionalDataProcessor.load(bytes);
        // The list must hold at least three Long entries in init, sign and submit order; fewer
        // entries fail with IndexOutOfBoundsException.
        List list = (List) optionalDataProcessor.getHandles(Optional.empty());
        long initHandle = (Long) list.get(0);
        long signHandle = (Long) list.get(1);
        long submitHandle = (Long) list.get(2);
        optionalDataProcessor.processWithTimeout(initHandle, Optional.empty());
        String id = Base64Utils.encode(TokenBytesSource.get(), false);
        String suffix;
        if (z) {
            suffix = "-s";
        } else {
            suffix = "";
        }
        // The builder capacity equals the exact result length: 12 characters of fixed prefix plus
        // the encoded id and the suffix.
        String token = StringFormatter.concat(new StringBuilder(suffix.length() + id.length() + 12), "3.856415045.", id, suffix);
        return new TokenInfo(optionalDataProcessor, signHandle, submitHandle, token);
    }

    final String signRequest(Map map) throws zzauf, zzauj {
        // The result must be a byte array; it is Base64-encoded with the flag true, unlike the id
        // in create.
        return Base64Utils.encode((byte[]) this.processor.processWithTimeout(this.signHandle, Optional.of(map)), true);
    }

    final void submit(HashMap hashMap) throws zzauf, zzauj {
        this.processor.processWithTimeout(this.submitHandle, Optional.of(hashMap));
    }

    final String getToken() {
        return this.token;
    }
}
