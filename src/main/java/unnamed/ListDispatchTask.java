/*
 * Task that stores an owner, a target and a list at construction and, when a() runs, hands all
 * three to the static ya3.a.
 */
package unnamed;

import java.util.List;

import yads.ja3;
import yads.sb3;
import yads.ya3;

public final class ListDispatchTask implements sb3 {
   public final ya3 owner;
   public final ja3 target;
   public final List items;

   public ListDispatchTask(ya3 owner, ja3 target, List items) {
      this.owner = owner;
      this.target = target;
      this.items = items;
   }

   @Override
   public final void a() {
      ya3.a(this.owner, this.target, this.items);
   }
}
