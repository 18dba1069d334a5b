/*
 * Lets animators read and write an ImageView's image matrix. get copies the view's matrix into one
 * cached Matrix and returns that same object each time, so each call overwrites the last result. A
 * caller that needs to keep a value must copy it.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    private final Matrix matrix = new Matrix();

    @Override
    @NonNull
    public Matrix get(@NonNull ImageView imageView) {
        Matrix matrix2 = this.matrix;
        matrix2.set(imageView.getImageMatrix());
        return matrix2;
    }

    @Override
    public void set(@NonNull ImageView imageView, @NonNull Matrix matrix2) {
        imageView.setImageMatrix(matrix2);
    }

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }
}
