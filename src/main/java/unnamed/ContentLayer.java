/*
 * Describes content that draws itself onto a Canvas under a transform matrix and reports its
 * bounds into a RectF that the caller supplies. It also re-declares the naming and content-setting
 * methods of its parent interface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.a_2;

import java.util.List;

public interface ContentLayer extends TreeNode2 {
    void draw(Canvas canvas, Matrix matrix, int i, @Nullable a_2 options);

    void getBounds(RectF rectF, Matrix matrix, boolean z);

    @Override
    String getName();

    @Override
    void setContents(List list, List list2);
}
