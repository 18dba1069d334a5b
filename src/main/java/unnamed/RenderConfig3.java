package unnamed;

/** Holds renderer-related flags. */
public final class RenderConfig3 {

  /** Whether continuous rendering is enforced. */
  private static volatile boolean enforceContinuousRendering = false;

  /** Returns whether continuous rendering is enforced. */
  public static boolean isEnforceContinuousRendering() {
    return enforceContinuousRendering;
  }

  /**
   * Sets whether continuous rendering is enforced.
   *
   * <p>Can be called on any thread.
   */
  public static void setEnforceContinuousRendering(boolean enforceContinuousRendering) {
    // The field is volatile, so a value written on one thread is seen by the next read on any
    // other. Only plain reads and writes occur, so no locking is needed.
    RenderConfig3.enforceContinuousRendering = enforceContinuousRendering;
  }
}
