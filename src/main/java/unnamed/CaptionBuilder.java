package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.annotation.Nullable;

import org.checkerframework.dataflow.qual.Pure;

/**
 * A builder for {@link TimePoint} objects.
 */
public final class CaptionBuilder {

  @Nullable private CharSequence text;
  @Nullable private Bitmap bitmap;

  @Nullable private Layout.Alignment textAlignment;
  @Nullable private Layout.Alignment multiRowAlignment;

  private float line;
  private int lineType;
  private int lineAnchor;
  private float position;
  private int positionAnchor;
  private int textSizeType;
  private float textSize;
  private float verticalType;
  private float shearDegrees;

  private int windowSize;
  private float size;
  private int windowAnchor;

  public CaptionBuilder() {
    text = null;
    bitmap = null;

    textAlignment = null;
    multiRowAlignment = null;

    // -3.4028235E38F (negative Float.MAX_VALUE) and Integer.MIN_VALUE mark float and int fields as
    // unset. size and windowAnchor keep Java's default of 0.
    line = -3.4028235E38F;
    lineType = Integer.MIN_VALUE;
    lineAnchor = Integer.MIN_VALUE;
    position = -3.4028235E38F;
    positionAnchor = Integer.MIN_VALUE;
    textSizeType = Integer.MIN_VALUE;
    textSize = -3.4028235E38F;
    verticalType = -3.4028235E38F;

    shearDegrees = -3.4028235E38F;
    windowSize = Integer.MIN_VALUE;
  }

  /**
   * Copies every field of the cue, so build() with no changes reproduces it.
   */
  CaptionBuilder(TimePoint cue) {
    text = cue.text;
    bitmap = cue.bitmap;

    textAlignment = cue.textAlignment;
    multiRowAlignment = cue.multiRowAlignment;

    line = cue.line;
    lineType = cue.lineType;
    lineAnchor = cue.lineAnchor;
    position = cue.position;
    positionAnchor = cue.positionAnchor;
    textSizeType = cue.textSizeType;
    textSize = cue.textSize;
    verticalType = cue.verticalType;
    shearDegrees = cue.shearDegrees;

    windowSize = cue.windowSize;
    size = cue.size;
    windowAnchor = cue.windowAnchor;
  }

  /**
   * Sets the cue text and clears the image.
   *
   * @return this builder.
   */
  public CaptionBuilder setText(CharSequence text) {
    this.text = text;
    bitmap = null;
    return this;
  }

  /**
   * Returns the cue text.
   */
  @Pure
  @Nullable
  public CharSequence getText() {
    return this.text;
  }

  /**
   * Sets the cue image and clears the text.
   *
   * @return this builder.
   */
  public CaptionBuilder setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    text = null;
    return this;
  }

  /**
   * Sets the alignment of the cue text within its containing box.
   *
   * @return this builder.
   */
  public CaptionBuilder setTextAlignment(@Nullable Layout.Alignment textAlignment) {
    this.textAlignment = textAlignment;
    return this;
  }

  /**
   * Sets the alignment of multiple rows of cue text.
   *
   * @return this builder.
   */
  public CaptionBuilder setMultiRowAlignment(@Nullable Layout.Alignment multiRowAlignment) {
    this.multiRowAlignment = multiRowAlignment;
    return this;
  }

  /**
   * Sets the line for the cue and the type of that line value.
   *
   * @return this builder.
   */
  public CaptionBuilder setLine(float line, int lineType) {
    // Value and type are set together so a line is never read with a stale type.
    this.line = line;
    this.lineType = lineType;
    return this;
  }

  /**
   * Sets the line anchor.
   *
   * @return this builder.
   */
  public CaptionBuilder setLineAnchor(int lineAnchor) {
    this.lineAnchor = lineAnchor;
    return this;
  }

  /**
   * Returns the line anchor.
   */
  @Pure
  public int getLineAnchor() {
    return this.lineAnchor;
  }

  /**
   * Sets the position of the cue box.
   *
   * @param position The position.
   * @return this builder.
   */
  public CaptionBuilder setPosition(float position) {
    this.position = position;
    return this;
  }

  /**
   * Sets the position anchor.
   *
   * @return this builder.
   */
  public CaptionBuilder setPositionAnchor(int positionAnchor) {
    this.positionAnchor = positionAnchor;
    return this;
  }

  /**
   * Returns the position anchor.
   */
  @Pure
  public int getPositionAnchor() {
    return this.positionAnchor;
  }

  /**
   * Sets the size of the cue text.
   */
  public CaptionBuilder setTextSize(float textSize, int textSizeType) {
    // Size and size type are set together for the same reason as setLine.
    this.textSize = textSize;
    this.textSizeType = textSizeType;
    return this;
  }

  /**
   * Sets the vertical value for this cue.
   */
  public CaptionBuilder setVerticalPosition(float vertical) {
    this.verticalType = vertical;
    return this;
  }

  /**
   * Sets the shear orientation of the cue text, in degrees.
   */
  public CaptionBuilder setShearDegrees(float shearDegrees) {
    this.shearDegrees = shearDegrees;
    return this;
  }


  /**
   * Sets the window size.
   */
  public CaptionBuilder setWindowSize(int windowSize) {
    this.windowSize = windowSize;
    return this;
  }

  /**
   * Sets the size.
   */
  public CaptionBuilder setSize(float size) {
    this.size = size;
    return this;
  }

  /**
   * Sets the windowAnchor.
   */
  public CaptionBuilder setWindowAnchor(int anchor) {
    this.windowAnchor = anchor;
    return this;
  }

  /**
   * Build the {@link TimePoint}.
   */
  public TimePoint build() {
    // The argument order must match the TimePoint constructor, where bitmap comes after the
    // alignments. This differs from the field order here. Text and bitmap references are shared
    // with the built cue.
    return new TimePoint(text, textAlignment, multiRowAlignment, bitmap, line,
          lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, verticalType,
          shearDegrees, windowSize, size, windowAnchor);
  }
}
