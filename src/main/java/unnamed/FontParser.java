/*
 * Reads one JSON font object into a FontInfo2, taking fFamily, fName, fStyle and ascent and
 * skipping any other key together with its value.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class FontParser {

  private static final JsonReader.Options NAMES = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");

  private FontParser() {}

  static FontInfo2 parse(JsonReader reader) throws IOException {
    String family = null;
    String name = null;
    String style = null;
    float ascent = 0f;

    reader.beginObject();
    while (reader.hasNext()) {
      // selectName returns the key's index in NAMES, or -1 for an unlisted key, so the case
      // numbers must follow that order. A field missing from the object stays null, or 0 for
      // ascent.
      switch (reader.selectName(NAMES)) {
        case 0:
          family = reader.nextString();
          break;
        case 1:
          name = reader.nextString();
          break;
        case 2:
          style = reader.nextString();
          break;
        case 3:
          ascent = (float) reader.nextDouble();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new FontInfo2(family, name, style, ascent);
  }
}
