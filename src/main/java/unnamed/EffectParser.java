/*
 * Parses an effect from a Lottie-style JSON object: parseEffect looks for the "ef" array and walks
 * each element through maybeParseInnerEffect, which reads a type and value pair and builds an
 * Effect only for type 0. The last element that yields an Effect wins.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

final class EffectParser {
  private static final JsonReader.Options EF_OPTIONS = JsonReader.Options.of("ef");
  private static final JsonReader.Options TY_V_OPTIONS = JsonReader.Options.of("ty", "v");

  @Nullable
  static Effect parseEffect(JsonReader reader, AnimationComposition composition)
      throws IOException {
    Effect effect = null;
    while (reader.hasNext()) {
      // Names other than "ef" must be skipped together with their values to keep the reader
      // aligned.
      if (reader.selectName(EF_OPTIONS) != 0) {
        reader.skipName();
        reader.skipValue();
      } else {
        reader.beginArray();
        while (reader.hasNext()) {
          Effect ef = maybeParseInnerEffect(reader, composition);
          // Later matches overwrite earlier ones, so for elements of types 0, 1, 0 the third one's
          // value is kept.
          if (ef != null) {
            effect = ef;
          }
        }
        reader.endArray();
      }
    }
    // Null when there is no "ef" array or no element has type 0.
    return effect;
  }

  @Nullable
  private static Effect maybeParseInnerEffect(JsonReader reader, AnimationComposition composition)
      throws IOException {
    Effect effect = null;
    reader.beginObject();
    boolean hasType = false;
    while (reader.hasNext()) {
      switch (reader.selectName(TY_V_OPTIONS)) {
        case 0:
          // Any type other than 0 clears the flag.
          hasType = reader.nextInt() == 0;
          break;
        case 1:
          // The flag relies on "ty" coming before "v"; if "v" comes first, its value is skipped.
          if (hasType) {
            effect = new Effect(ValueParsers.parseFloat(reader, composition));
          } else {
            reader.skipValue();
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return effect;
  }
}
