/*
 * Turns ShapeData keyframes into a Path for a given progress. The start and end shapes are
 * interpolated into a reused ShapeData, passed through the shape modifiers, and written into a
 * reused Path. When a value callback is set, its result is returned instead, given paths built
 * from the raw start and end shapes. The returned Path is the same object on every call and is
 * overwritten by the next getValue.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
  private final ShapeData shapeData = new ShapeData();
  private final Path path = new Path();
  @Nullable private List<ShapeContent> shapeModifiers;
  @Nullable private Path startPath;
  @Nullable private Path endPath;

  public PathKeyframeAnimation(List<Keyframe2<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override protected final boolean hasShapeModifiers() {
    return shapeModifiers != null && !shapeModifiers.isEmpty();
  }

  public void setShapeModifiers(@Nullable List<ShapeContent> shapeModifiers) {
    this.shapeModifiers = shapeModifiers;
  }

  @Override public Path getValue(Keyframe2<ShapeData> keyframe, float keyframeProgress) {
    ShapeData startValue = keyframe.startValue;
    ShapeData endValue = keyframe.endValue;
    // With no endValue the start shape is interpolated with itself.
    shapeData.interpolateBetween(startValue, endValue == null ? startValue : endValue, keyframeProgress);
    ShapeData shapeData = this.shapeData;
    if (shapeModifiers != null) {
      // Modifiers run from last to first, each receiving the previous one's output.
      for (int i = shapeModifiers.size() - 1; i >= 0; i--) {
        shapeData = shapeModifiers.get(i).modifyShape(shapeData);
      }
    }
    MathUtils4.getPathFromData(shapeData, path);

    if (valueCallback != null) {
      // Both paths are created together and only once a callback exists, so endPath is non-null
      // whenever startPath is.
      if (startPath == null) {
        startPath = new Path();
        endPath = new Path();
      }
      MathUtils4.getPathFromData(startValue, startPath);
      // With a null endValue, endPath keeps stale data, so startPath is passed for both ends
      // below.
      if (endValue != null) {
        MathUtils4.getPathFromData(endValue, endPath);
      }
      // The callback sees unmodified shapes; the modified path built above is not given to it.
      return valueCallback.getValueInternal(
          keyframe.startFrame,
          keyframe.endFrame,
          startPath,
          endValue == null ? startPath : endPath,
          keyframeProgress,
          getLinearCurrentKeyframeProgress(),
          getProgress());
    }

    return path;
  }
}
