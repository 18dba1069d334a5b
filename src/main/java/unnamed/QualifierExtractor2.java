/*
 * Singleton Kotlin Function1 that passes invoke's argument unchanged to
 * QualifierUtils.extractDefaultQualifiers$lambda$16 and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class QualifierExtractor2 implements Function1 {
    public static final QualifierExtractor2 INSTANCE = new QualifierExtractor2();

    public QualifierExtractor2() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return QualifierUtils.extractDefaultQualifiers$lambda$16(obj);
    }
}
