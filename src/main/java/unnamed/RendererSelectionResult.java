package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

/** A configuration and a selection for each renderer. */
public final class RendererSelectionResult {
  /** The number of renderers. */
  public final int length;
  /**
   * A {@link EmptyOptions} for each renderer. A null {@link EmptyOptions} indicates the
   * corresponding renderer is disabled.
   */
  public final EmptyOptions[] rendererConfigurations;
  /** A {@link FieldSchemaSource} for each renderer. */
  public final FieldSchemaSource[] selections;
  /** Additional information attached to this result. */
  @Nullable public final Object info;
  /** The {@link TrackGroups} associated with this selection. */
  public final TrackGroups tracks;

  /**
   * @param rendererConfigurations A {@link EmptyOptions} for each renderer.
   * @param selections A {@link FieldSchemaSource} for each renderer; must have the same length as
   *     {@code rendererConfigurations}.
   * @param tracks The {@link TrackGroups} associated with this selection.
   * @param info Additional information attached to this result.
   */
  public RendererSelectionResult(
      EmptyOptions[] rendererConfigurations,
      FieldSchemaSource[] selections,
      TrackGroups tracks,
      @Nullable Object info) {
    // The renderer count comes from rendererConfigurations, and selections must match it or the
    // check fails.
    this.length = rendererConfigurations.length;
    ArgumentChecks.check(length == selections.length);
    this.rendererConfigurations = rendererConfigurations;
    // Only selections is copied, and only shallowly. rendererConfigurations stays shared with the
    // caller, so later writes to that array show here.
    this.selections = selections.clone();
    this.tracks = tracks;
    this.info = info;
  }

  /** Returns whether the renderer is enabled. */
  public final boolean isRendererEnabled(int index) {
    return rendererConfigurations[index] != null;
  }

  /**
   * Returns whether this result is equivalent to {@code other} for the renderer at the given index.
   *
   * <p>Equivalence exists if both results have the same renderer configuration and selection.
   *
   * @param other The other {@link RendererSelectionResult}.
   * @param index The renderer index.
   * @return Whether this result is equivalent for the renderer at the given index.
   */
  public final boolean isEquivalent(@Nullable RendererSelectionResult other, int index) {
    if (other == null) {
      return false;
    }
    // Objects.equals treats two nulls as equal, so two disabled renderers with null selections
    // count as equivalent. index must be valid in both results.
    return Objects.equals(rendererConfigurations[index], other.rendererConfigurations[index])
        && Objects.equals(selections[index], other.selections[index]);
  }
}
