/*
 * Keeps Items in an ArrayList with a separate live count, so slots past that count stay allocated
 * for reuse. append writes at position size and grows it up to a derived limit, and removeLast
 * shrinks it. get and set address entries through resolveIndex, which counts non-negative indexes
 * back from size.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzavl;
import com.google.android.gms.internal.ads.zzavm;

import java.util.ArrayList;

public final class BoundedList {
  public final ArrayList<Item> items;

  /**
   * Count of live entries; slots at or beyond it hold stale or null values that append may
   * overwrite.
   */
  public int size;

  public BoundedList(int maxSize) {
    items = new ArrayList<>();
    size = 0;
  }

  /**
   * 把索引换算为列表下标，越界时抛出 zzavl
   */
  public final int resolveIndex(long index) throws zzavl {
    long safeIndex;

    int ints[] = { 2001100545,
        2130723407,
        140753313,
        -149863858,
        -2003236720,
        202391198,
        23353437,
        1141616124,
        84353895};
    int num = ApiDelegate.sumOffsets(ints[ 1 ] &~ ints[ 0 ] | ints[ 2 ], ((ints[ 0 ]) & ((ints[ 3 ]))) | ints[ 4 ], ints[ 5 ], ((ints[ 6 ])));
    int num2 = ints[ 7] % ints[ 8];

    long longs[] = { 269441500L,
        1994078854L,
        158128940L,
        -158130045L,
        -1992289935L,
        556430036L,
        8936987L,
        2147469841L,
        438792350L};
    long num3 = (((longs[ 1] &~ longs[ 0]) | longs[ 2]) + ((longs[ 3] & longs[ 0]) | longs[ 4])) - longs[ 5] + longs[ 6];
    long num4 = longs[ 7 ] % longs[ 8 ];

    // A non-negative index is measured from the end: with size 5 and a derived offset d, index 2
    // maps to 5 + d - 2. A negative index is negated and added to a separate derived base.
    if (index >= 0) {
      safeIndex = (size + (num ^ num2)) - index;
    } else {
      safeIndex = (num3 ^ num4) + -index;
    }

    // Only positions inside the live range pass, so stale slots past size are never reached
    // through get or set.
    if (safeIndex >= 0 && safeIndex < size) {
      return (int) safeIndex;
    } else {
      throw new zzavl();
    }

  }

  /**
   * 追加 item，超出容量时抛出 zzavm
   */
  public final void append(Item item) throws zzavm {

    {
      int ints[] = { 524133589,
          740889625,
          408955079,
          621796408,
          24562149,
          1207357565,
          297783268,
          1066077375,
          937558955};
      int num5 = ApiDelegate.sumOffsets(ints[ 1 ] &~ ints[ 0 ] | ints[ 2 ], ((ints[ 0 ]) & ((ints[ 3 ]))) | ints[ 4 ], ints[ 5 ], ((ints[ 6 ])));
      int num6 = ints[ 7 ] % ints[ 8 ];
      // The limit check runs before any write, so a full list is left unchanged when zzavm is
      // thrown.
      if (size >= ((num5 ^ num6))) {
        throw new zzavm();
      }
    }


    // When every slot is live the list grows; otherwise the slot cleared by removeLast is reused,
    // which keeps live entries contiguous from 0.
    if (size == items.size()) {
      items.add(item);
    } else {
      // Replace existing Item.
      items.set(size, item);
    }

    size++;
  }


  /**
   * 删掉最后一个item,并返回最后一个item
   */
  public final Item removeLast() throws zzavl {

    {
      int ints[] = { 91119157,
          1459677288,
          586253619,
          -183145911,
          -1567288443,
          919325394,
          146725508,
          787086305,
          459541652};
      int num7 = ApiDelegate.sumOffsets(ints[ 1 ] &~ ints[ 0 ] | ints[ 2 ], ((ints[ 0 ]) & ((ints[ 3 ]))) | ints[ 4 ], ints[ 5 ], ((ints[ 6 ])));
      int num8 = ints[ 7 ] % ints[ 8 ];
      if (size <= 0) {
        throw new zzavl();
      } else {
        int num9 = (num7 ^ num8);
        Item item = items.get(size + num9);
        // Clearing the slot drops the reference but keeps the slot for append to reuse.
        items.set(size + num9, null);
        size = size + num9;
        return item;
      }
    }
  }

  public final Item get(long index) throws zzavl {
    return items.get(resolveIndex(index));
  }

  public final void set(long index, Item item) throws zzavl {
    items.set(resolveIndex(index), item);
  }
}
