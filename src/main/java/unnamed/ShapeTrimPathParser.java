/*
 * Reads a trim path shape from a Lottie JSON object into a ShapeTrimPath, one key at a time. Keys
 * are matched by their position in NAMES, and unknown keys are skipped so extra fields do not
 * break parsing.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeTrimPathParser {
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of(
          "s", // start
          "e", // end
          "o", // offset
          "nm", // name
          "m",
          "hd");

  private ShapeTrimPathParser() {}

  static ShapeTrimPath parse(JsonReader reader, DrawableContext composition)
      throws IOException {
    String name = null;
    ShapeTrimPath.Type type = null;
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableFloatValue offset = null;
    boolean hidden = false;

    // The caller must already have opened the object; any key that never appears leaves its value
    // null, or hidden false.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          start = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 1:
          end = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 2:
          offset = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 3:
          name = reader.nextString();
          break;
        case 4:
          // The m key holds an integer id that ShapeTrimPath.Type.forId turns into the trim type.
          type = ShapeTrimPath.Type.forId(reader.nextInt());
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    return new ShapeTrimPath(name, type, start, end, offset, hidden);
  }
}
