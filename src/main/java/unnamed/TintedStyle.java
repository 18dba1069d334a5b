/*
 * Style holding a color, opaque white by default, and a Border.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public class TintedStyle {
   @Null
   public Color2 color = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
   @Null
   public Border drawable;

   public TintedStyle() {
   }

   public TintedStyle(ShapeValue drawable, Color2 color, @Null Border background) {
      // Copies the given color into the default instance instead of keeping the caller's object.
      this.color.set(color);
      this.drawable = background;
   }

   public TintedStyle(TintedStyle style) {
      if (style.color != null) {
         // The color is duplicated, while the border is shared with the source; a null source
         // color leaves the default white in place.
         this.color = new Color2(style.color);
      }

      this.drawable = style.drawable;
   }
}
