/*
 * Gzips a string into an ISO-8859-1 string and reverses it. ISO-8859-1 maps each byte from 0 to
 * 255 to exactly one char, so the compressed bytes survive the trip through a String.
 */
package valtetra.opensdk;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil {

    /**
     * Null or empty input comes back unchanged. The text is encoded with the platform default
     * charset. Closing the gzip stream writes its trailer, so the output is read only after the
     * finally block.
     */
    public static String compress(String params) throws IOException {
        if (params == null || params.isEmpty()) {
            return params;
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);

        try {
            gzipStream.write(params.getBytes());
        } catch (IOException e) {
            Log.e("compress", "uncompress Exception");
        } finally {
            gzipStream.close();
            byteStream.close();
        }

        return byteStream.toString("ISO-8859-1");
    }

    /**
     * Input that is not gzip data makes the GZIPInputStream constructor throw an IOException. The
     * decoded bytes are read with the default charset, the same one compress used to encode them.
     */
    public static String uncompress(String responseCompressed) throws IOException {
        if (responseCompressed == null || responseCompressed.isEmpty()) {
            return responseCompressed;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ByteArrayInputStream byteIn = new ByteArrayInputStream(responseCompressed
            .getBytes(Charset.forName("ISO-8859-1")));

        GZIPInputStream gzipIn = new GZIPInputStream(byteIn);

        try {
            byte[] buff = new byte[256];
            int len = -1;
            while ((len = gzipIn.read(buff)) >= 0) {
                out.write(buff, 0, len);
            }
        } catch (Exception e) {
            Log.e("uncompress", "uncompress Exception");
            throw e;
        } finally {
            gzipIn.close();
            byteIn.close();
            out.close();
        }

        return out.toString();
    }

}
