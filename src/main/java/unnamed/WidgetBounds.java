/*
 * Snapshot of a MotionWidget's edges and rotation, with width and height derived from the edges,
 * e.g. top 10 and bottom 50 give height 40.
 */
package unnamed;

import androidx.constraintlayout.core.motion.MotionWidget;

public class WidgetBounds {
   public int left;
   public int top;
   public int right;
   public int bottom;
   public float rotation;

   public void getState(MotionWidget widget) {
      this.left = widget.getLeft();
      this.top = widget.getTop();
      this.right = widget.getRight();
      this.bottom = widget.getBottom();
      // The cast through int drops the fraction toward zero, so 12.7 becomes 12.0 and -12.7
      // becomes -12.0.
      this.rotation = (float)((int)widget.getRotationZ());
   }

   public int height() {
      return this.bottom - this.top;
   }

   public int width() {
      return this.right - this.left;
   }
}
