/*
 * On each invoke, passes the captured TypeSubstitutor to
 * DescriptorHolder.substitutor_delegate$lambda$0 and returns its result; nothing is cached here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

class SubstitutorLambda implements Function0 {
    private final TypeSubstitutor substitutor;

    public SubstitutorLambda(TypeSubstitutor substitutor) {
        this.substitutor = substitutor;
    }

    @Override
    public Object invoke() {
        TypeSubstitutor substitutor = this.substitutor;
        return DescriptorHolder.substitutor_delegate$lambda$0(substitutor);
    }
}
