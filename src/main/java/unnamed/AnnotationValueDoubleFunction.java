/*
 * Adapts annotation values to java.util.function.Function: apply casts its argument to
 * AnnotationValue and returns AnnotationUtils.getDouble of it.
 */
package unnamed;

import java.util.function.Function;

import javax.lang.model.element.AnnotationValue;

public final class AnnotationValueDoubleFunction implements Function {
    @Override
    public final Object apply(Object it) {
        return AnnotationUtils.getDouble((AnnotationValue) it);
    }
}
