/*
 * Interpolates between two matrices one element at a time, reusing its arrays and a single result
 * Matrix across calls.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
   private final float[] copy = new float[9];
   private final float[] start = new float[9];
   /**
    * Every call returns this same instance, so a caller that keeps a value must copy it before the
    * next evaluate.
    */
   private final Matrix result = new Matrix();

   @Override
   @NonNull
   public Matrix evaluate(float fraction, @NonNull Matrix startValue, @NonNull Matrix endValue) {
      startValue.getValues(this.copy);
      endValue.getValues(this.start);

      for(int i = 0; i < 9; ++i) {
         // Here copy holds the start values and start holds the end values. Each of the nine
         // entries is blended from the end value, the start value, the fraction and the start
         // value again, and is written back over the end array.
         this.start[i] = ValueBlender.blend(this.start[i], this.copy[i], fraction, this.copy[i]);
      }

      this.result.setValues(this.start);
      return this.result;
   }
}
