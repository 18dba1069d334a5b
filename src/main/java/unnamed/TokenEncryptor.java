/*
 * Packs byte input into 256-byte encrypted blocks. initialize must succeed first, because it
 * supplies the SecureRandom used for padding and the MD5 instance used for hashing. encrypt
 * length-prefixes and randomly pads one block, may prepend its MD5, runs twelve table rounds and,
 * given a key, applies a keystream. buildPayload splits data of any length into such blocks after
 * a hash of the whole, and encodeForRequest encrypts one built message and Base64-encodes it.
 */
package unnamed;

import android.util.Base64;

import com.google.android.gms.internal.ads.zzibz;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

public final class TokenEncryptor {
    /**
     * Serializes digest() calls, which reset and reuse one shared MessageDigest.
     */
    private final Object digestLock = new Object();
    private SecureRandom random;
    private boolean initialized = false;
    private MessageDigest digest;
    private final ActionTracer settings;

    public TokenEncryptor(ActionTracer settings) {
        this.settings = settings;
    }

    final byte[] encrypt(byte[] data, String key, boolean withDigest)
            throws UnsupportedEncodingException {
        int length = data.length;

        int blockSize;
        // Capacity is 256 bytes less the 1-byte length prefix, and 16 bytes less again for an MD5
        // prefix: 239 or 255.
        if (true == withDigest) {
            blockSize = 239;
        } else {
            blockSize = 255;
        }

        boolean fits;
        if (length <= blockSize) {
            fits = true;
        } else {
            fits = false;
        }

        Assertions.check(fits);
        ByteBuffer buffer = ByteBuffer.allocate(blockSize + 1).put((byte) length);

        // Shorter input is filled with random bytes. For example, 100 bytes with digest get 139
        // random bytes, making 1 + 239 = 240 bytes.
        if (length < blockSize) {
            byte[] padding = new byte[blockSize - length];
            this.random.nextBytes(padding);
            byte[] padded = Arrays.copyOf(data, blockSize);
            System.arraycopy(padding, 0, padded, length, blockSize - length);
            data = padded;
        }

        byte[] block = buffer.put(data).array();

        // The 16-byte MD5 of those 240 bytes is prepended, which fills exactly 256 bytes.
        if (withDigest) {
            block = ByteBuffer.allocate(256).put(this.digest(block)).put(block).array();
        }

        byte[] output = new byte[256];
        StateHandler[] handlers = (new StateHandlerTable()).stateHandlers;
        int handlerCount = handlers.length;

        for (int round = 0; round < 12; ++round) {
            handlers[round].apply(block, output);
        }

        if (!StringUtils5.isEmpty(key)) {
            byte[] keyBytes;
            // Keys over 32 characters are cut to 32 characters before UTF-8 encoding, so a
            // non-ASCII key can still give more than 32 bytes.
            if (key.length() > 32) {
                keyBytes = key.substring(0, 32).getBytes(StandardCharsets.UTF_8);
            } else {
                keyBytes = key.getBytes(StandardCharsets.UTF_8);
            }

            (new KeystreamCipher(keyBytes)).applyKeystream(output);
        }

        return output;
    }

    public final void initialize() {
        if (!this.isInitialized()) {
            SecureRandom random = new SecureRandom();

            // A missing MD5 algorithm is reported to the span and swallowed, which leaves
            // initialized false. Any other throwable is reported and rethrown, and the span is
            // closed in both cases.
            synchronized (this) {
                Completer completer = this.settings.newSpan(202);

                try {
                    completer.complete();
                    this.random = random;
                    this.digest = MessageDigest.getInstance("MD5");
                    this.initialized = true;
                } catch (NoSuchAlgorithmException e) {
                    completer.fail(e);
                } catch (Throwable t) {
                    completer.fail(t);
                    throw t;
                } finally {
                    completer.close();
                }
            }
        }
    }

    public final synchronized boolean isInitialized() {
        boolean initialized = this.initialized;
        return initialized;
    }

    public final byte[] digest(byte[] data) {
        synchronized (this.digestLock) {
            this.digest.reset();
            this.digest.update(data);
            return this.digest.digest();
        }
    }

    public final com.google.android.gms.internal.ads.d2 buildPayload(byte[] data, String key)
            throws UnsupportedEncodingException {
        com.google.android.gms.internal.ads.d2 payload = com.google.android.gms.internal.ads.e2.zza();
        byte[] hash = this.digest(data);
        payload.zzb(zzibz.zzs(hash, 0, hash.length));
        ArrayList chunks = new ArrayList();

        int index;
        int start;
        int end;
        // split the data into blocks of at most 255 bytes
        for (index = 0; index < (data.length - 1) / 255 + 1; ++index) {
            start = index * 255;
            end = start + 255;
            int length = data.length;

            if (end <= length) {
                length = end;
            }

            chunks.add(Arrays.copyOfRange(data, start, length));
        }

        // Without digest, each chunk encrypts to 256 bytes, and these are added after the hash of
        // the whole data.
        for (byte[] chunk : (ArrayList<byte[]>) chunks) {
            byte[] encrypted = this.encrypt(chunk, key, false);
            payload.zza(zzibz.zzs(encrypted, 0, 256));
        }

        return payload;
    }

    public final String encodeForRequest(int n, String str) throws UnsupportedEncodingException {
        com.google.android.gms.internal.ads.y0 builder = com.google.android.gms.internal.ads.q1.zzj();
        builder.zzl(n);
        com.google.android.gms.internal.ads.q1 message = (com.google.android.gms.internal.ads.q1) builder.zzbm();

        byte[] arr = message.zzaN();

        // The digest variant limits the message bytes to 239. Flags 11 combine the Base64 options
        // URL_SAFE, NO_WRAP and NO_PADDING.
        return Base64.encodeToString(this.encrypt(arr, str, true), 11);
    }

}
