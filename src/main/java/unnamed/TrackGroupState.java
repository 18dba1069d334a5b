package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * A track group and the possible levels of support for the individual tracks within the
 * group.
 */
public final class TrackGroupState {

  /** The length of the group. */
  public final int length;

  private final FieldDescriptor2 trackGroup;
  private final boolean adaptive;
  private final int[] formatSupport;
  private final boolean[] selected;

  static {
    // Reading the constant triggers the initialization of SharedConstants.
    String unused = SharedConstants.DEFAULT_STRING;
    Integer.toString(0, Character.MAX_RADIX);
    Integer.toString(1, Character.MAX_RADIX);
    Integer.toString(3, Character.MAX_RADIX);
    Integer.toString(4, Character.MAX_RADIX);
  }

  /**
   * @param trackGroup See {@link #trackGroup}.
   * @param adaptive See {@link #adaptive}.
   * @param formatSupport See {@link #formatSupport}.
   * @param selected See {@link #selected}.
   */
  public TrackGroupState(
      FieldDescriptor2 trackGroup, boolean adaptive, int[] formatSupport, boolean[] selected) {
    this.length = trackGroup.length;
    // Both arrays must hold exactly one entry per track in the group.
    Assertions.checkArgument(length == formatSupport.length && length == selected.length);
    this.trackGroup = trackGroup;
    // A group with only one track is never reported as adaptive, whatever the caller passes.
    this.adaptive = adaptive && length > 1;
    // The arrays are copied, so later changes to the caller's arrays cannot alter this state or
    // its hash code.
    this.formatSupport = formatSupport.clone();
    this.selected = selected.clone();
  }

  @Override
  public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TrackGroupState other = (TrackGroupState) o;
    // equals and hashCode use the same four fields. length is left out because it comes from
    // trackGroup. Keep both methods in step.
    return adaptive == other.adaptive
        && trackGroup.equals(other.trackGroup)
        && Arrays.equals(formatSupport, other.formatSupport)
        && Arrays.equals(selected, other.selected);
  }

  @Override
  public final int hashCode() {
    int result = trackGroup.hashCode();
    result = 31 * result + (adaptive ? 1 : 0);
    result = 31 * result + Arrays.hashCode(formatSupport);
    result = 31 * result + Arrays.hashCode(selected);
    return result;
  }

  /**
   * Returns the format of an individual track.
   *
   * @param index The index of the track in the group.
   * @return The track's format.
   */
  public final Format2 getFormat(int index)
  {
      return trackGroup.getFormat (index);
  }

  /** Returns whether any tracks in the group are selected. */
  public final boolean isAnySelected() {
    // An empty group has no selected tracks, so this returns false.
    for (boolean selectedElement : selected) {
      if (selectedElement) {
        return true;
      }
    }
    return false;
  }

  /** Returns whether the track at a given index is selected. */
  public final boolean isSelected(int index) {
    // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
    return selected[index];
  }
  
  public final int getLength() {
	return length;
  }

}
