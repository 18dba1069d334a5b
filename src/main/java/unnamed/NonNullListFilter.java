/*
 * Copies a list into a new ArrayList with the null entries removed and the rest kept in order.
 * INSTANCE is the only instance that can be created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class NonNullListFilter implements Transformer3 {
  static final NonNullListFilter INSTANCE = new NonNullListFilter();

  private NonNullListFilter() {}

  @Override
  public final Object apply(Object obj) {
    List<ListEntry> input = (List<ListEntry>) obj;

    List<ListEntry> output = new ArrayList<>();
    for (ListEntry current : input) {
      if (current != null) {
        output.add(current);
      }
    }
    return output;
  }
}
