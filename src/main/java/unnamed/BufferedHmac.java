/*
 * Computes a MAC through javax.crypto.Mac for the PseudoRandomFunction interface. Updates are
 * collected in a buffer of about 4096 bytes, and the Mac is fed only when a write would overflow
 * the buffer or when a result is requested. The algorithm name given to the constructor is used
 * for both Mac.getInstance and the SecretKeySpec, and init must supply a key before any flush
 * reaches the Mac. Checked JCE exceptions are rethrown as RuntimeException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BufferedHmac implements PseudoRandomFunction {
    private String algorithm;
    private ByteArrayOutputStream buffer;
    private Mac mac;
    private int macLength;

    public BufferedHmac(String str) {
        this.algorithm = str;
        this.buffer = new ByteArrayOutputStream(4096);
        try {
            this.mac = Mac.getInstance(str);
            this.macLength = this.mac.getMacLength();
        } catch (NoSuchAlgorithmException e8) {
            // An unknown algorithm name makes construction fail with an unchecked exception.
            throw new RuntimeException(e8);
        }
    }

    // Feeds the buffered bytes, except the last i, to the MAC in 16-byte chunks and clears the buffer
    private void doMacUpdate(int i) {
        ByteArrayOutputStream byteArrayOutputStream = this.buffer;
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // If i is at least the buffered size, length is zero or negative and the loop feeds
        // nothing, but the reset still clears the buffer.
        int length = byteArray.length - i;
        int i2 = 0;
        while (i2 < length) {
            int i6 = 16;
            // For example, 40 bytes to feed go in as chunks of 16, 16 and 8.
            boolean z = i2 + 16 <= length;
            if (!z) {
                i6 = length - i2;
            }
            this.mac.update(byteArray, i2, i6);
            i2 += i6;
        }
        byteArrayOutputStream.reset();
    }

    @Override // unnamed.PseudoRandomFunction
    public byte[] doFinal(byte[] bArr) {
        // Flushes every buffered byte first, so bArr is the last input the MAC sees before it
        // finishes.
        if (this.buffer.size() > 0) {
            doMacUpdate(0);
        }
        return this.mac.doFinal(bArr);
    }

    @Override // unnamed.PseudoRandomFunction
    public int getHLen() {
        return this.macLength;
    }

    @Override // unnamed.PseudoRandomFunction
    public void init(byte[] bArr) {
        try {
            this.mac.init(new SecretKeySpec(bArr, this.algorithm));
        } catch (InvalidKeyException e8) {
            throw new RuntimeException(e8);
        }
    }

    public void update(byte[] bArr) {
        update(bArr, 0, bArr.length);
    }

    public byte[] doFinal() {
        return doFinal(0);
    }

    public byte[] doFinal(int i) {
        if (this.buffer.size() > 0) {
            doMacUpdate(i);
        }
        return this.mac.doFinal();
    }

    public void update(byte[] bArr, int i, int i2) {
        ByteArrayOutputStream byteArrayOutputStream = this.buffer;
        try {
            // With 4000 bytes buffered, a 200-byte write flushes the 4000 and then buffers the
            // 200. One write larger than 4096 still goes into the buffer whole, and the buffer
            // grows to hold it.
            if (byteArrayOutputStream.size() + i2 > 4096) {
                doMacUpdate(0);
            }
            byteArrayOutputStream.write(bArr, i, i2);
        } catch (IllegalStateException e8) {
            // The flush in doMacUpdate throws IllegalStateException when init has not run. It
            // surfaces here as an unchecked exception.
            throw new RuntimeException(e8);
        }
    }
}
