/*
 * Static helpers that read keyframe lists for animation properties from a JsonReader and wrap each
 * list in a typed container. Each helper picks a KeyframeValueParser and a scale, then delegates
 * to KeyframeParser.parseKeyframes. The two private parse overloads differ only in whether the
 * scale is fixed at 1.0 or passed in, and both pass false as the last argument. Helpers for
 * offsets, scales and multi-dimensional values pass DisplayUtils.dpScale() as the scale, the
 * others 1.0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

public class ValueParsers {
    /**
     * The scale is fixed at 1.0, so use the other overload when a display scale is needed.
     */
    private static <T> List<Keyframe2<T>> parse(JsonReader reader, AnimationComposition composition, KeyframeValueParser<T> valueParser) throws IOException {
        return KeyframeParser.parseKeyframes(reader, composition, 1.0f, valueParser, false);
    }

    public static FloatKeyframeList parseFloat(JsonReader reader, AnimationComposition composition) throws IOException {
        // Defaults isDp to true, so callers of this overload get DisplayUtils.dpScale() as the
        // scale.
        return parseFloat(reader, composition, true);
    }

    private static <T> List<Keyframe2<T>> parse(JsonReader reader, float scale, AnimationComposition composition, KeyframeValueParser<T> valueParser) throws IOException {
        return KeyframeParser.parseKeyframes(reader, composition, scale, valueParser, false);
    }

    public static FloatKeyframeList parseFloat(JsonReader reader, AnimationComposition composition, boolean isDp) throws IOException {
        // isDp false gives scale 1.0, and true gives dpScale(), both read through
        // FloatValueParser.
        return new FloatKeyframeList(parse(reader, isDp ? DisplayUtils.dpScale() : 1.0f, composition, FloatValueParser.INSTANCE));
    }

    /**
     * Private constructor: the class holds only static methods.
     */
    private ValueParsers() {
    }

    static IntegerKeyframeList parseIntegerKeyframes(JsonReader reader, AnimationComposition composition) throws IOException {
        return new IntegerKeyframeList(parse(reader, composition, ColorValueParser.INSTANCE));
    }

    static ScaleKeyframeList parseScaleKeyframes(JsonReader reader, AnimationComposition composition) throws IOException {
        return new ScaleKeyframeList(parse(reader, DisplayUtils.dpScale(), composition, DocumentValueParser.INSTANCE));
    }

    static ShapeKeyframeList parseIndexedKeyframes(JsonReader reader, AnimationComposition composition, int length) throws IOException {
        // A new IndexedValueParser is built per call because it carries the length argument,
        // unlike the shared INSTANCE parsers.
        return new ShapeKeyframeList(parse(reader, composition, new IndexedValueParser(length)));
    }

    static IntegerAnimationBuilder parsePathKeyframes(JsonReader reader, AnimationComposition composition) throws IOException {
        return new IntegerAnimationBuilder(parse(reader, composition, PathValueParser.INSTANCE));
    }

    static MultiDimensionalKeyframeList parseMultiDimensionalKeyframes(JsonReader reader, AnimationComposition composition) throws IOException {
        // Calls parseKeyframes directly because it is the only helper passing true as the last
        // argument, with dpScale() as the scale.
        return new MultiDimensionalKeyframeList(KeyframeParser.parseKeyframes(reader, composition, DisplayUtils.dpScale(), MultiDimensionalValueParser.INSTANCE, true));
    }

    static PathKeyframeList parseShapeKeyframes(JsonReader reader, AnimationComposition composition) throws IOException {
        return new PathKeyframeList(parse(reader, composition, ScaleParser.INSTANCE));
    }

    static OffsetKeyframeList parseOffsetKeyframes(JsonReader reader, AnimationComposition composition) throws IOException {
        return new OffsetKeyframeList(parse(reader, DisplayUtils.dpScale(), composition, ShapeValueParser.INSTANCE));
    }
}
