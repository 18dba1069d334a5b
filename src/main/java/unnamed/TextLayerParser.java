/*
 * Parses one character glyph object from a Lottie JSON stream into a CharacterGlyph. Recognized
 * names are matched by their index in TEXT_NAMES, and unknown names are skipped together with
 * their values. Absent fields keep their defaults: '\0' for the character, 0 for the numbers, null
 * for the strings and an empty shape list.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class TextLayerParser {

  private static final JsonReader.Options TEXT_NAMES = JsonReader.Options.of(
      "ch", "size", "w", "style", "fFamily", "data");
  private static final JsonReader.Options SHAPES_NAMES = JsonReader.Options.of("shapes");

  private TextLayerParser() {
  }

  static CharacterGlyph parse(
      JsonReader reader, LottieComposition composition) throws IOException {

    char c = '\0';
    double fontSize = 0;
    double width = 0;
    String fontFamily = null;
    String style = null;
    List<ShapeGroup> shapes = new ArrayList<>();

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(TEXT_NAMES)) {
        case 0:
          // Only the first character is kept, so "ab" yields 'a', and an empty string throws
          // StringIndexOutOfBoundsException.
          c = reader.nextString().charAt(0);
          break;
        case 1:
          fontSize = reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          fontFamily = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            // Inside "data" only "shapes" is read; each element is parsed by ContentParser and
            // must be a ShapeGroup, or the cast throws.
            if (reader.selectName(SHAPES_NAMES) != 0) {
              reader.skipName();
              reader.skipValue();
            } else {
              reader.beginArray();
              while (reader.hasNext()) {
                shapes.add((ShapeGroup) ContentParser.parse(reader, composition));
              }
              reader.endArray();
            }
          }
          reader.endObject();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new CharacterGlyph(shapes, c, fontSize, width, style, fontFamily);
  }
}
