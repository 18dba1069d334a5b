/*
 * Reads one polystar shape object from a Lottie JSON stream, filling each property as its key
 * appears, then builds a PolystarShape from whatever was found. Keys may arrive in any order, and
 * absent ones stay null or false.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class PolystarShapeParser {
  /**
   * The order matters: selectName returns the index of the matched name, and the switch cases use
   * that index. Adding or reordering names here means renumbering the cases.
   */
  private static final JsonReader.Options propertyNames = JsonReader.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd", "d");

  private PolystarShapeParser() {
  }

  static PolystarShape parse(JsonReader reader, DrawableContext composition, int variant) throws IOException {
    // The direction starts reversed only when the caller passes variant 3. A later d key overrides
    // it: d of 3 gives true and d of 1 gives false.
    boolean reversed = variant == 3;
    String name = null;
    PolystarShape.Type type = null;
    AnimatedFloat points = null;
    AnimatedValue<PointF, PointF> position = null;
    AnimatedFloat rotation = null;
    AnimatedFloat innerRadius = null;
    AnimatedFloat outerRadius = null;
    AnimatedFloat innerRoundedness = null;
    AnimatedFloat outerRoundedness = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(propertyNames)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          type = PolystarShape.Type.forValue(reader.nextInt());
          break;
        case 2:
          points = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 3:
          position = KeyframeParser3.parsePosition(reader, composition);
          break;
        case 4:
          rotation = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 5:
          outerRadius = ValueParsers.parseFloat(reader, composition);
          break;
        case 6:
          outerRoundedness = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 7:
          innerRadius = ValueParsers.parseFloat(reader, composition);
          break;
        case 8:
          innerRoundedness = ValueParsers.parseFloat(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        case 10:
          reversed = reader.nextInt() == 3;
          break;
        default:
          // An unknown key is skipped together with its value, so the reader stays positioned on
          // the next name.
          reader.skipName();
          reader.skipValue();
      }
    }
    return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius, innerRoundedness,
        outerRoundedness, hidden, reversed);
  }
}
