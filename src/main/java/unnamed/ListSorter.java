/*
 * Function that sorts the given list in place with the stored comparator and returns that same
 * list, so the input must be mutable.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListSorter<T> implements ThrowingFunction<List<T>, List<T>> {
  final Comparator<? super T> comparator;

  @Override
  public List<T> apply(List<T> input) throws Exception {
    Collections.sort(input, comparator);
    return input;
  }

  public ListSorter(Comparator<? super T> delegate) {
    this.comparator = delegate;
  }
}
