/*
 * Parses one shape path from JSON into ShapeData: a start point plus a list of cubic segments.
 * Keys c, v, i and o give the closed flag, the vertices and the in and out tangents; the last
 * three are read as point lists scaled by f. The object may arrive wrapped in an array.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * The index order here drives the selectName branches: 0 is c, 1 is v, 2 is i, 3 is o.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("c", "v", "i", "o");

    @Override // unnamed.ValueParser
    public ShapeData parse(JsonReader jsonReader, float f) throws IOException {
        // When the object is wrapped in an array, the matching END_ARRAY is consumed after
        // endObject.
        if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            jsonReader.beginArray();
        }
        jsonReader.beginObject();
        List outTangents = null;
        List inTangents = null;
        List vertices = null;
        boolean closed = false;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(NAMES);
            if (selectName == 0) {
                closed = jsonReader.nextBoolean();
            } else if (selectName == 1) {
                vertices = KeyframeParser2.parsePoints(jsonReader, f);
            } else if (selectName == 2) {
                inTangents = KeyframeParser2.parsePoints(jsonReader, f);
            } else if (selectName != 3) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                outTangents = KeyframeParser2.parsePoints(jsonReader, f);
            }
        }
        jsonReader.endObject();
        if (jsonReader.peek() == JsonReader.Token.END_ARRAY) {
            jsonReader.endArray();
        }
        // All three lists are required even when empty; a missing one throws.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        } else if (vertices.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            // Both tangent lists must be at least as long as the vertex list, or get() throws
            // IndexOutOfBoundsException.
            int size = vertices.size();
            PointF pointF = (PointF) vertices.get(0);
            // Segment i runs from vertex i-1 to vertex i. Its first control point is vertex i-1
            // plus that vertex's out tangent, and its second is vertex i plus its in tangent.
            // Example: v0 (0,0) with o0 (1,0) and v1 (4,0) with i1 (-1,0) give controls (1,0) and
            // (3,0), ending at (4,0).
            ArrayList arrayList = new ArrayList(size);
            for (int i = 1; i < size; i++) {
                PointF pointF2 = (PointF) vertices.get(i);
                int i2 = i - 1;
                arrayList.add(new CubicSegment(MathUtils4.addPoints((PointF) vertices.get(i2), (PointF) outTangents.get(i2)), MathUtils4.addPoints(pointF2, (PointF) inTangents.get(i)), pointF2));
            }
            // A closed shape adds one more segment, from the last vertex back to the first, built
            // the same way. So n vertices give n-1 segments, or n if closed.
            if (closed) {
                PointF pointF3 = (PointF) vertices.get(0);
                int i3 = size - 1;
                arrayList.add(new CubicSegment(MathUtils4.addPoints((PointF) vertices.get(i3), (PointF) outTangents.get(i3)), MathUtils4.addPoints(pointF3, (PointF) inTangents.get(0)), pointF3));
            }
            return new ShapeData(pointF, closed, arrayList);
        }
    }

    private ShapeDataParser() {
    }
}
