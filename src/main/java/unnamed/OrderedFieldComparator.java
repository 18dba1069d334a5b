/*
 * Compares two Item objects of the same kind. A switch on the kind plus an offset picks the
 * comparison: Long.compare for numbers, Double.compare for ratios, ByteString2.COMPARATOR for
 * text, and a delegated comparator for nested values. Flags and counts are checked only for
 * equality, and those cases throw unless ascending is set.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzavt;

import java.util.Comparator;

/**
 * A field comparator with a defined ordering.
 */
public final class OrderedFieldComparator implements Comparator {
  private final boolean ascending;

  public OrderedFieldComparator(boolean ascending) {
    this.ascending = ascending;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    // Opaque values that are mixed into the offset of the switch selector below.
    int[] keys = {};
    int equal = 0;
    int first = keys[0];
    int mixed = IntOps.combine(keys[1] & ~first | keys[2], first & keys[3] | keys[4], keys[5], keys[6]);
    int remainder = keys[7] % 496612959;
    final Item left = (Item) o1;
    final Item right = (Item) o2;
    final int kind = left.kind;
    // Items of different kinds throw IllegalArgumentException, and kind 0 throws
    // NullPointerException before any value is read.
    if (kind != right.kind) {
      throw new IllegalArgumentException();
    }
    int offset = remainder ^ mixed;
    if (kind == 0) {
      throw new NullPointerException();
    }
    try {
      switch (kind + offset) {
        case 0:
          return 0;
        case 1:
          if (!ascending) {
            throw new IllegalArgumentException();
          }
          // Returns 1 when the flags differ and equal otherwise, so this case only tells equal
          // from unequal.
          return left.getFlag() != right.getFlag() ? 1 : equal;
        case 2:
          return Long.compare(left.getNumber(), right.getNumber());
        case 3:
          return ByteString2.COMPARATOR.compare(left.getText(), right.getText());
        case 4: {
          Object leftOther = left.getOther();
          Object rightOther = right.getOther();
          return com.google.android.gms.internal.ads.js.zza(this).compare(leftOther, rightOther);
        }
        case 5:
          if (!ascending) {
            throw new IllegalArgumentException();
          }
          return left.getCount() != right.getCount() ? 1 : 0;
        case 6:
          return Double.compare(left.getRatio(), right.getRatio());
        default:
          return equal;
      }
    } catch (zzavt e) {
      throw new AssertionError(MessageUtil.formatMessage(""), e);
    }
  }
}
