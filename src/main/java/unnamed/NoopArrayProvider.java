package unnamed;

/** Provider whose extractor array is never created; calling it throws. */
final class NoopArrayProvider implements ExtractorArrayProvider {
  public static final int DEFAULT_VALUE = 0;

  @Override
  public final Extractor2[] createExtractors() {
    // Throwing null raises NullPointerException, so no array is ever returned.
    throw null;
  }
}
