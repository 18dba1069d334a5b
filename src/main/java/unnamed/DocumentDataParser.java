/*
 * Reads a text document object from Lottie animation JSON into DocumentData. Each short key in
 * FIELD_NAMES is matched by selectName, which returns its index in that list, so the switch cases
 * must stay in the same order as the names. Keys that are absent keep the defaults set before the
 * loop, and unknown keys are skipped. Only the box position and box size are multiplied by the
 * scale factor; font size, tracking, line height, baseline shift and stroke width pass through
 * unscaled.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
  public static final DocumentDataParser INSTANCE = new DocumentDataParser();

  private DocumentDataParser() {
  }

  /**
   * The order here defines the case numbers below, so "t" is case 0 and "sz" is case 12; inserting
   * a name shifts every later case.
   */
  private static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls",
      "fc", "sc", "sw", "of", "ps", "sz");

  @Override
  public DocumentData parse(JsonReader reader, float scale) throws IOException {
    DocumentData.Justification justification = DocumentData.Justification.CENTER;

    reader.beginObject();
    String text = null;
    String fontName = null;
    float fontSize = 0;
    int tracking = 0;
    float lineHeight = 0;
    float baselineShift = 0;
    int fillColor = 0;
    int strokeColor = 0;
    float strokeWidth = 0;
    // Stroke is drawn over fill unless the JSON explicitly sets "of" to false.
    boolean strokeOverFill = true;
    PointF boxPosition = null;
    PointF boxSize = null;

    while (reader.hasNext()) {
      switch (reader.selectName(FIELD_NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          fontSize = (float) reader.nextDouble();
          break;
        case 3:
          int justificationInt = reader.nextInt();
          justification = DocumentData.Justification.CENTER;
          // Only indices from 0 up to CENTER's ordinal are looked up in values(); for example -1
          // or any index above CENTER's ordinal falls back to CENTER instead of throwing
          // ArrayIndexOutOfBoundsException.
          if (justificationInt > justification.ordinal() || justificationInt < 0) {
            justification = DocumentData.Justification.CENTER;
          } else {
            justification = DocumentData.Justification.values()[justificationInt];
          }
          break;
        case 4:
          tracking = reader.nextInt();
          break;
        case 5:
          lineHeight = (float) reader.nextDouble();
          break;
        case 6:
          baselineShift = (float) reader.nextDouble();
          break;
        case 7:
          fillColor = KeyframeParser2.parseColor(reader);
          break;
        case 8:
          strokeColor = KeyframeParser2.parseColor(reader);
          break;
        case 9:
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10:
          strokeOverFill = reader.nextBoolean();
          break;
        case 11:
          // Expects a two-number array; with scale 2 and [10, 5] the box position becomes (20,
          // 10).
          reader.beginArray();
          float x = (float) reader.nextDouble();
          float y = (float) reader.nextDouble();
          boxPosition = new PointF(x * scale, y * scale);
          reader.endArray();
          break;
        case 12:
          reader.beginArray();
          float w = (float) reader.nextDouble();
          float h = (float) reader.nextDouble();
          boxSize = new PointF(w * scale, h * scale);
          reader.endArray();
          break;
        default:
          // selectName does not consume an unmatched name, so it is skipped here before its value,
          // keeping the reader aligned for the next key.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new DocumentData(text, fontName, fontSize, justification, tracking, lineHeight, baselineShift,
        fillColor, strokeColor, strokeWidth, strokeOverFill, boxPosition, boxSize);
  }
}
