/*
 * Holds a FieldBuffer and a ten-long array, filled from a PointInput by four Curve25519Field
 * multiplications. combine writes into the given instance and returns it, so one object can be
 * reused.
 */
package unnamed;

final class CoordinateState {
    final FieldBuffer elements;
    final long[] state;

    CoordinateState(FieldBuffer fieldBuffer, long[] jArr) {
        this.elements = fieldBuffer;
        this.state = jArr;
    }

    static CoordinateState combine(CoordinateState coordinateState, PointInput pointInput) {
        FieldBuffer fieldBuffer = pointInput.coords;
        FieldBuffer fieldBuffer2 = coordinateState.elements;
        // Results are x*t, y*z and z*t from the input coordinates and t, plus x*y into state.
        Curve25519Field.multiply(fieldBuffer2.x, fieldBuffer.x, pointInput.t);
        Curve25519Field.multiply(fieldBuffer2.y, fieldBuffer.y, fieldBuffer.z);
        Curve25519Field.multiply(fieldBuffer2.z, fieldBuffer.z, pointInput.t);
        Curve25519Field.multiply(coordinateState.state, fieldBuffer.x, fieldBuffer.y);
        return coordinateState;
    }

    CoordinateState(PointInput pointInput) {
        this();
        combine(this, pointInput);
    }

    CoordinateState() {
        this(new FieldBuffer(), new long[10]);
    }
}
