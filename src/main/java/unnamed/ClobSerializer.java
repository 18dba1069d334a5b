/*
 * Writes a java.sql.Clob as a JSON string. A null value is written as null. Otherwise the clob's
 * character stream is read fully into a StringBuilder, 2048 chars at a time, and the text is
 * written through the SerializeContext.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;

public class ClobSerializer implements ObjectWriter {
    /**
     * Shared instance; the writer holds no state.
     */
    public static final ClobSerializer instance = new ClobSerializer();

    @Override
    public void write(
            SerializeContext serializeContext, Object object, Object key, Type type, int i)
            throws IOException {
        try {
            if (object == null) {
                serializeContext.writeNull();
                return;
            }
            Reader characterStream = ((Clob) object).getCharacterStream();
            StringBuilder sb = new StringBuilder();
            try {
                char[] buf = new char[2048];
                while (true) {
                    int read = characterStream.read(buf, 0, 2048);
                    // A negative count means end of stream; a count of zero simply loops again.
                    if (read < 0) {
                        break;
                    }
                    sb.append(buf, 0, read);
                }
            } catch (Exception e) {
                // Any failure while reading becomes a JSONException; the finally block still
                // closes the stream first.
                throw new JSONException("read string from reader error", e);
            } finally {
                characterStream.close();
            }
            String text = sb.toString();
            serializeContext.write(text);
        } catch (SQLException e) {
            // SQLException, as from getCharacterStream, is rethrown as IOException with the cause
            // kept.
            throw new IOException("write clob error", e);
        }
    }
}
