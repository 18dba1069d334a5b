/*
 * Thin wrapper over a platform ViewStructure: each setter forwards to the ViewStructure method of
 * the same name, and toViewStructure returns the wrapped object. Instances come only from
 * toViewStructureCompat, which is marked for API 23, because the constructor is private.
 */
package unnamed;

import android.view.ViewStructure;

import androidx.annotation.RequiresApi;

public class ViewStructureWrapper {
    private final ViewStructure structure;

    private ViewStructureWrapper(ViewStructure structure) {
        this.structure = structure;
    }

    @RequiresApi(23)
    public static ViewStructureWrapper toViewStructureCompat(ViewStructure viewStructure) {
        return new ViewStructureWrapper(viewStructure);
    }

    public void setClassName(String className) {
        this.structure.setClassName(className);
    }

    public void setContentDescription(CharSequence contentDescription) {
        this.structure.setContentDescription(contentDescription);
    }

    public void setDimens(int left, int top, int scrollX, int scrollY, int width, int height) {
        // Values pass through unchanged, in the order left, top, scrollX, scrollY, width, height
        // that ViewStructure.setDimens takes.
        this.structure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    @RequiresApi(23)
    public ViewStructure toViewStructure() {
        return this.structure;
    }

    public void setText(CharSequence text) {
        this.structure.setText(text);
    }
}
