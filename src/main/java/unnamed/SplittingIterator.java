/*
 * Lazily splits a CharSequence into strings between separators located by the subclass, with
 * searchPos as the shared cursor and -1 meaning no input remains.
 */
package unnamed;

abstract class SplittingIterator extends StateIterator {
  int searchPos = 0;
  int limit = Integer.MAX_VALUE;
  final CharSequence input;

  SplittingIterator(CharSequence input) {
    this.input = input;
  }

  abstract int separatorStart(int start);

  abstract int separatorEnd(int separatorPosition);

  @Override
  protected final String computeNext() {
    int start = searchPos;
    int end;
    while (true) {
      int offset = searchPos;
      if (offset == -1) {
        endOfData();
        return null;
      }
      end = separatorStart(offset);
      int nextStart;
      if (end == -1) {
        end = input.length();
        searchPos = -1;
        nextStart = -1;
      } else {
        nextStart = separatorEnd(end);
        searchPos = nextStart;
      }
      // A zero-length match at the piece's start would make no progress, so the search restarts
      // one character further on.
      if (nextStart != start) {
        break;
      }
      int next = start + 1;
      searchPos = next;
      if (next > input.length()) {
        searchPos = -1;
      }
    }
    if (start < end) {
      input.charAt(start);
    }
    if (start < end) {
      input.charAt(end - 1);
    }

    // With limit 2 on "a,b,c" split at commas, the first call returns "a" and drops limit to 1, so
    // the second returns "b,c" and ends the iteration.
    if (limit == 1) {
      end = input.length();
      searchPos = -1;
      if (end > start) {
        input.charAt(end - 1);
      }
    } else {
      limit--;
    }

    return input.subSequence(start, end).toString();
  }
}
