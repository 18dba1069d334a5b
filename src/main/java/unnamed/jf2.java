/*
 * Parses an animation property's keyframes from JSON and links them together. parseKeyframes reads
 * only the "k" field. That field can hold a lone value, a numeric array taken as one static value,
 * or an array of keyframe objects. setEndFrames then sets each keyframe's end from its successor.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class jf2 {
  private jf2() {}

  static JsonReader.Options keySelector = JsonReader.Options.of("k");

  static ArrayList parseKeyframes(JsonReader reader, mr2 composition,
                                         float scaleFactor, ti5 valueParser, boolean multiDimensional)
          throws IOException {
    ArrayList list = new ArrayList();
    // A string in place of the object is treated as an expression: a warning is recorded and an
    // empty list is returned without consuming the value.
    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return list;
    }
    reader.beginObject();
    while (reader.hasNext()) {
      if (reader.selectName(keySelector) != 0) {
        reader.skipValue();
      } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
        reader.beginArray();
        // Peeking after beginArray distinguishes a numeric array such as [1, 2], which is one
        // static keyframe, from [{...}, {...}], which is animated.
        if (reader.peek() == JsonReader.Token.NUMBER) {
          // For properties in which the static value is an array of numbers.
          list.add(
                  SingleKeyframeParser.parseKeyframe(reader, composition, scaleFactor, valueParser, false, multiDimensional));
        } else {
          while (reader.hasNext()) {
            list.add(SingleKeyframeParser.parseKeyframe(reader, composition, scaleFactor, valueParser, true, multiDimensional));
          }
        }
        reader.endArray();
      } else {
        list.add(SingleKeyframeParser.parseKeyframe(reader, composition, scaleFactor, valueParser, false, multiDimensional));
      }
    }
    reader.endObject();
    setEndFrames(list);
    return list;
  }

  public static <T> void setEndFrames(List<? extends Keyframe2<T>> keyframes) {
    Keyframe2 keyframe;
    // Each keyframe ends where the next one starts; start frames 0, 10 and 20 give the first two
    // keyframes end frames 10 and 20.
    for (int i = 0; i < keyframes.size() - 1; i++) {
      keyframe = keyframes.get(i);
      Keyframe2 nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;

      // A missing end value is borrowed from the next keyframe's start, and path keyframes rebuild
      // their path to match.
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        if (keyframe instanceof PathKeyframe2) {
          ((PathKeyframe2) keyframe).createPath();
        }
      }
    }
    // The last keyframe is dropped if it lacks a start or end value, unless it is the only
    // keyframe.
    keyframe = keyframes.get(keyframes.size() - 1);
    if ((keyframe.startValue == null || keyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(keyframe);
    }
  }
}
