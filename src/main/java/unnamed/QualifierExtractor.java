/*
 * Function object that binds an IndexedTransforms owner and an element. On invoke it passes both,
 * plus its argument, to the static extractQualifiersFromAnnotations$lambda$6 and returns that
 * result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class QualifierExtractor implements Function1 {
   private final IndexedTransforms owner;
   private final IndexedTransforms.IndexedElement qualifier;

   public QualifierExtractor(IndexedTransforms owner, IndexedTransforms.IndexedElement qualifier) {
      this.owner = owner;
      this.qualifier = qualifier;
   }

   public Object invoke(Object argument) {
      return IndexedTransforms.extractQualifiersFromAnnotations$lambda$6(this.owner, this.qualifier, argument);
   }
}
