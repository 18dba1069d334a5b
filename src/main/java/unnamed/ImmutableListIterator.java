/*
 * Abstract ListIterator base that throws UnsupportedOperationException for add and set; both are
 * final, so subclasses cannot override them.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator extends ReadOnlyIterator2 implements ListIterator {
   @Override
   @Deprecated
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
