/*
 * Reads one MergePaths from a Lottie JSON reader: the name from "nm", the mode from the integer
 * "mm" and the hidden flag from "hd", skipping any other key.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

    private MergePathsParser() {
    }

    static MergePaths parse(JsonReader jsonReader) throws IOException {
        String name = null;
        boolean hidden = false;
        MergePaths.MergePathsMode mergePathsMode = null;
        // The caller must already be inside the object, since no beginObject or endObject happens
        // here. Absent keys leave name and mode null and hidden false, and a repeated key keeps
        // its last value.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(NAMES);
            if (selectName == 0) {
                name = jsonReader.nextString();
            } else if (selectName == 1) {
                mergePathsMode = MergePaths.MergePathsMode.forId(jsonReader.nextInt());
            } else if (selectName != 2) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                hidden = jsonReader.nextBoolean();
            }
        }
        return new MergePaths(name, mergePathsMode, hidden);
    }
}
