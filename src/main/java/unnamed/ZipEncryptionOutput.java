/*
 * Zip output stage that plugs an encryptor which changes nothing into ResponseHolder, so data
 * passes through unchanged. The constructor forwards the stream, parameters and password with true
 * as the final flag.
 */
package unnamed;

import java.io.IOException;

import net.lingala.zip4j.model.ZipParameters;

class ZipEncryptionOutput extends ResponseHolder<ZipEncryptionOutput.PassthroughEncryptor> {
    public ZipEncryptionOutput(OutputStreamWrapper outputStream, ZipParameters zipParameters, char[] password) throws IOException {
        super(outputStream, zipParameters, password, true);
    }

    @Override
    protected final ZipEncryptor createEncryptor(ZipParameters zipParameters, char[] password, boolean headerBytesIncluded) throws IOException {
        return new PassthroughEncryptor();
    }

    // Leaves the data unchanged and reports every byte as processed.
    static final class PassthroughEncryptor implements ZipEncryptor {
        @Override
        public int encryptData(byte[] buff) {
            // Delegates over the whole array, so the result is buff.length, and a null buff throws
            // NullPointerException here.
            return encryptData(buff, 0, buff.length);
        }

        @Override
        public int encryptData(byte[] buff, int start, int len) {
            // Returns len without reading buff or checking start and len against its bounds.
            return len;
        }

        public PassthroughEncryptor() {
        }
    }
}
