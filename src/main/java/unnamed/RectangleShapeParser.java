/*
 * Builds a RectangleShape from the fields of one Lottie JSON object.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RectangleShapeParser {
  /**
   * The order matters: selectName returns 0 for "nm" through 4 for "hd", matching the switch cases
   * below.
   */
  private static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

  private RectangleShapeParser() {
  }

  static RectangleShape parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatablePointValue size = null;
    AnimatableFloatValue roundedness = null;
    boolean hidden = false;

    // Reads names until the object ends but neither opens nor closes it, so the caller must
    // already have entered the object. Keys absent from the JSON leave their values null and
    // hidden false.
    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = KeyframeParser3.parsePosition(reader, composition);
          break;
        case 2:
          size = ValueParsers.parseMultiDimensionalKeyframes(reader, composition);
          break;
        case 3:
          roundedness = ValueParsers.parseFloat(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
          break;
      }
    }

    return new RectangleShape(name, position, size, roundedness, hidden);
  }
}
