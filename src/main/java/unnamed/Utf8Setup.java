/*
 * Exposes a zero flag; loading the class also resolves the UTF-8 charset.
 */
package unnamed;

import java.nio.charset.Charset;

final class Utf8Setup {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;

        Charset.forName("UTF-8");
    }
}
