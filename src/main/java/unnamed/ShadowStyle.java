/*
 * Mutable settings bean for drawing a shadow: an effect, gradient colors and positions, light
 * colors, resources, a shadow color and a shape. Setters assign without checks or copies, so an
 * array passed in stays shared with the caller and later edits show through the getters. Apart
 * from the shadow color, fields start at 0 or null.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;

public class ShadowStyle {
   private int effect;
   private int[] gradientColors;
   private float[] gradientPositions;
   private int[] lightColors;
   private Resources resources;
   private int shadowColor;
   private Shape shape;

   /**
    * Color.parseColor reads #AARRGGBB, so the default shadow color has alpha 0x33, about 20%
    * opacity.
    */
   public ShadowStyle() {
      this.shadowColor = Color.parseColor("#33256FFF");
   }

   public int getEffect() {
      return this.effect;
   }

   public int[] getGradientColors() {
      return this.gradientColors;
   }

   public float[] getGradientPositions() {
      return this.gradientPositions;
   }

   public int[] getLightColors() {
      return this.lightColors;
   }

   public Resources getResources() {
      return this.resources;
   }

   public int getShadowColor() {
      return this.shadowColor;
   }

   public Shape getShape() {
      return this.shape;
   }

   public void setEffect(int effect) {
      this.effect = effect;
   }

   /**
    * Nothing checks that this array and the gradient positions have matching lengths.
    */
   public void setGradientColors(int[] gradientColors) {
      this.gradientColors = gradientColors;
   }

   public void setGradientPositions(float[] gradientPositions) {
      this.gradientPositions = gradientPositions;
   }

   public void setLightColors(int[] lightColors) {
      this.lightColors = lightColors;
   }

   public void setResources(Resources resources) {
      this.resources = resources;
   }

   public void setShadowColor(int shadowColor) {
      this.shadowColor = shadowColor;
   }

   public void setShape(Shape shape) {
      this.shape = shape;
   }
}
