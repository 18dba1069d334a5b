/*
 * Implements mu6; its zza call throws NullPointerException instead of returning.
 */
package unnamed;

final class SegmentProvider implements mu6 {

  public static final int DEFAULT_VALUE = 0;

  @Override
  public final hu6[] zza() {
    throw null;
  }
}
