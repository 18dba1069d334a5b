/*
 * Holds the fixed JSON key options "nm", "ind", "ks" and "hd" for JsonReader.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

class JsonFieldNames {
    static JsonReader.Options names = JsonReader.Options.of("nm", "ind", "ks", "hd");

    private JsonFieldNames() {
    }
}
