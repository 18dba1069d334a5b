/*
 * Holds the 4-byte size-prefix length and an empty static method.
 */
package unnamed;

public class FlatBuffersVersion {
  // Intentionally empty.
  public static void FLATBUFFERS_1_12_0() {}

  public static final int SIZE_PREFIX_LENGTH = 4;
}
