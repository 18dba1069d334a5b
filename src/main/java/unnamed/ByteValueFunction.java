/*
 * Function adapter that casts its input to AnnotationValue and returns AnnotationUtils.getByte of
 * it.
 */
package unnamed;

import java.util.function.Function;

import javax.lang.model.element.AnnotationValue;

public final class ByteValueFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return AnnotationUtils.getByte((AnnotationValue) obj);
    }
}
