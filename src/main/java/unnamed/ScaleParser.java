/*
 * Reads a two-number scale from JSON, given either as an array or as two bare numbers, and
 * converts the values from percentages.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ScaleParser implements ti5<ScaleValue> {
    public static final ScaleParser INSTANCE = new ScaleParser();

    private ScaleParser() {
    }

    @Override // unnamed.ti5
    public ScaleValue parse(JsonReader jsonReader, float f) throws IOException {
        // In array form, the first two numbers are read and any further elements are skipped
        // before endArray.
        boolean z = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (z) {
            jsonReader.beginArray();
        }
        float nextDouble = (float) jsonReader.nextDouble();
        float nextDouble2 = (float) jsonReader.nextDouble();
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        if (z) {
            jsonReader.endArray();
        }
        // Each percentage is scaled by f; for example, [50, 200] with f = 2 gives (1.0, 4.0).
        return new ScaleValue((nextDouble / 100.0f) * f, (nextDouble2 / 100.0f) * f);
    }
}
