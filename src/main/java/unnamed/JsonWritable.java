/*
 * Lets an object write itself as JSON text to any Appendable.
 */
package unnamed;

import java.io.IOException;

public interface JsonWritable {
    void writeJSONString(Appendable appendable) throws IOException;
}
