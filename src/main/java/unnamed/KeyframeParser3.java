/*
 * Parses a Lottie position property, which is either one animated point under "k" or separate x
 * and y floats. parsePosition reads the object's keys: "k" goes to parse, which builds a keyframe
 * list from an array or a single static point, and numeric x and y go to ValueParsers. String
 * values for x or y are skipped and produce one composition warning. A parsed "k" wins; otherwise
 * the x and y values are paired into a SplitPointValue.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser3 {
    /**
     * selectName returns the index in this list, 0 for "k", 1 for "x", 2 for "y", and any other
     * value for unknown keys.
     */
    private static final JsonReader.Options keyNames = JsonReader.Options.of("k", "x", "y");

    private KeyframeParser3() {
    }

    static AnimatableValue<PointF, PointF> parsePosition(JsonReader reader, LottieComposition composition) throws IOException {
        PointKeyframeSource animatableValue = null;
        AnimatableFloat xAnim = null;
        boolean hasExpression = false;
        AnimatableFloat yAnim = null;
        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            int selectName = reader.selectName(keyNames);
            if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName != 2) {
                        // An unknown key's name and value are both consumed, so the loop keeps
                        // pace with the JSON.
                        reader.skipName();
                        reader.skipValue();
                    } else if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        yAnim = ValueParsers.parseFloat(reader, composition);
                    }
                } else if (reader.peek() == JsonReader.Token.STRING) {
                    reader.skipValue();
                    hasExpression = true;
                } else {
                    xAnim = ValueParsers.parseFloat(reader, composition);
                }
            } else {
                animatableValue = parse(reader, composition);
            }
        }
        reader.endObject();
        // At most one warning is added per object, however many expressions it held.
        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        if (animatableValue != null) {
            return animatableValue;
        }
        // Reached when "k" was absent; xAnim or yAnim stays null if its key was missing or held an
        // expression.
        return new SplitPointValue(xAnim, yAnim);
    }

    public static PointKeyframeSource parse(JsonReader reader, LottieComposition composition) throws IOException {
        List keyframes = new ArrayList<>();
        // An array holds keyframes, or the coordinates of a single point, which is why each
        // element is checked for being an object.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
                // Each keyframe is scaled by the screen density and wrapped in a PathPointKeyframe
                // bound to the composition.
                Keyframe2 keyframe = KeyframeValueParser.parse(reader, composition, ScreenUtils.dpScale(), PointValueParser.INSTANCE, isObject, false);
                keyframes.add(new PathPointKeyframe(composition, keyframe));
            }
            reader.endArray();
            // End frames are set only after the whole array is read, since each keyframe's end
            // depends on the one after it.
            KeyframeParser.setEndFrames(keyframes);
        } else {
            // A bare value becomes one static keyframe holding the density-scaled point.
            keyframes.add(new Keyframe2(JsonUtils.readPoint(reader, ScreenUtils.dpScale())));
        }
        return new PointKeyframeSource(keyframes);
    }
}
