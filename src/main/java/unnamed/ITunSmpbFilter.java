/*
 * Matches CommentFrame2 objects whose description equals "iTunSMPB" exactly and case-sensitively.
 */
package unnamed;

final class ITunSmpbFilter implements ObjectFilter {
  static final ITunSmpbFilter INSTANCE = new ITunSmpbFilter();

  private ITunSmpbFilter() {
  }

  @Override
  public final boolean matches(Object obj) {
    // Any object that is not a CommentFrame2 makes this throw ClassCastException.
    return ((CommentFrame2) obj).description.equals("iTunSMPB");
  }
}
