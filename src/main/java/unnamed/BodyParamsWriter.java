/*
 * Writes a byte payload as a JSON "params" object: the encoded body when the payload is short,
 * otherwise a digest of the encoded form, and always the raw length.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

final class BodyParamsWriter implements JsonWritable {

    BodyParamsWriter(byte[] bytes) {
        body = bytes;
    }

    @Override
    public final void writeTo(JsonWriter jsonWriter) throws IOException {
        int mode = JsonLogConfig.mode;
        jsonWriter.name("params").beginObject();
        byte[] bytes = body;
        int length = bytes.length;
        String encoded = ByteEncoder.encode(bytes);
        // The threshold counts raw bytes, not encoded characters; for example, 9999 bytes are
        // written inline and 10000 bytes go to a digest.
        if (length < 10000) {
            jsonWriter.name("body").value(encoded);
        } else {
            String digest = DimensionUtils.computeDigest(encoded);
            // When no digest is produced, the object carries only bodylength.
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    private final byte[] body;
}
