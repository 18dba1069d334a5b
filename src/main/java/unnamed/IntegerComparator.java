package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;

/** An {@link Integer} comparator that treats all values as equal. */
final class IntegerComparator implements Comparator<Integer> {
  IntegerComparator(BufferTable owner, ByteBuffer N2BArray) {
    this.owner = owner;
  }

  @Override
  public int compare(Integer i1, Integer i2) {
    return 0;
  }

  final BufferTable owner;
}
