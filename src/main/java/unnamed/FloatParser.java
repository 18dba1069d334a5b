/*
 * Reads one float from Lottie JSON and scales it by f, through a single shared instance.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatParser implements ValueParser<Float> {
    public static final FloatParser INSTANCE = new FloatParser();

    private FloatParser() {
    }

    @Override
    public Float parse(JsonReader jsonReader, float f) throws IOException {
        return Float.valueOf(KeyframeParser2.readFloat(jsonReader) * f);
    }
}
