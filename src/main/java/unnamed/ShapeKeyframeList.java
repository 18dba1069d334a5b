package unnamed;

import java.util.Arrays;
import java.util.List;

public class ShapeKeyframeList extends KeyframeListBase<ShapeData, ShapeData> {
    /**
     * Keyframes are normalized before the base class sees them; the given list is modified in
     * place and reused.
     */
    public ShapeKeyframeList(List<Keyframe2<ShapeData>> keyframes) {
        super(ensureInterpolatableKeyframes(keyframes));
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, ShapeData> createAnimation() {
        return new ShapeKeyframeAnimation(keyframes);
    }

    private static List<Keyframe2<ShapeData>> ensureInterpolatableKeyframes(
            List<Keyframe2<ShapeData>> keyframes) {
        for (int i = 0; i < keyframes.size(); i++) {
            keyframes.set(i, ensureInterpolatableKeyframe(keyframes.get(i)));
        }
        return keyframes;
    }

    private static Keyframe2<ShapeData> ensureInterpolatableKeyframe(
            Keyframe2<ShapeData> keyframe) {
        // Keyframes missing either shape are kept as they are; only complete pairs can be merged.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            return keyframe;
        }
        ShapeData startShapeData = keyframe.startValue;
        ShapeData endShapeData = keyframe.endValue;

        // Equal-length position arrays are left alone even if their values differ; only a length
        // mismatch triggers merging.
        if (startShapeData.getPositions().length != endShapeData.getPositions().length) {
            // get arrays of positions from start and end data in the keyframe
            float[] startPositions = startShapeData.getPositions();
            float[] endPositions = endShapeData.getPositions();
            // calculate the total length of the startPositions and endPositions arrays
            int positionsLength = startPositions.length + endPositions.length;

            // initialize a new array to hold the combined and sorted positions
            // from the startShapeData and endShapeData
            float[] sortedPositions = new float[positionsLength];

            // copy startPositions array to the beginning of the sortedPositions array
            System.arraycopy(startPositions, 0, sortedPositions, 0, startPositions.length);
            // copy endPositions array to the sortedPositions array, starting
            // from the end of the startPositions array
            System.arraycopy(
                    endPositions, 0, sortedPositions, startPositions.length, endPositions.length);

            // sort sortedPositions
            Arrays.sort(sortedPositions);

            // previous element in the sortedPositions array
            float previous = Float.NaN; // initialize previous element to NaN

            // Example: start {0, 0.5, 1} and end {0, 1} sort to {0, 0, 0.5, 1, 1} and reduce to
            // {0, 0.5, 1}.
            int newIndex = 0;
            // iterate through the sortedPositions array, sorted using the code above
            for (int i = 0; i < positionsLength; i++) {
                // Starting from NaN makes the first comparison true, so element 0 is always kept.
                float current = sortedPositions[i]; // current element in the sortedPositions array

                // if the current element is not equal to the previous element, move it to
                // the front part of the sortedPositions array that holds the unique elements
                if (current != previous) {
                    // the next unique slot in the sortedPositions array
                    sortedPositions[newIndex++] = sortedPositions[i];
                    previous = sortedPositions[i]; // update the "previous element"
                }
            }
            // create newPositions array with only the unique elements from sortedPositions in it
            float[] newPositions = Arrays.copyOfRange(sortedPositions, 0, newIndex);

            // use the new positions for startShapeData and endShapeData
            keyframe = keyframe.copyWith(
                    startShapeData.copyWithPositions(newPositions),
                    endShapeData.copyWithPositions(newPositions));
        }

        // After merging, start and end share one position array, so their lengths match for
        // interpolation.
        return keyframe;
    }
}
