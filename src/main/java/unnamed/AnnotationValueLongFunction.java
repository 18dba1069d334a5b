/*
 * Converts an AnnotationValue into a long through AnnotationValues.getLong; any other input type
 * throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

import javax.lang.model.element.AnnotationValue;

public final class AnnotationValueLongFunction implements Function {
   @Override
   public final Object apply(Object value) {
      AnnotationValue annotationValue = (AnnotationValue)value;
      return AnnotationValues.getLong(annotationValue);
   }
}
