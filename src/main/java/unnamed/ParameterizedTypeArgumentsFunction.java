/*
 * Stateless Function1, shared through INSTANCE, that casts its argument to ParameterizedType and
 * returns ParameterizedTypeSupport._get_parameterizedTypeArguments_$lambda$4 applied to it; any
 * other argument type raises ClassCastException.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;

import kotlin.jvm.functions.Function1;

class ParameterizedTypeArgumentsFunction implements Function1 {
    public static final ParameterizedTypeArgumentsFunction INSTANCE = new ParameterizedTypeArgumentsFunction();

    public ParameterizedTypeArgumentsFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return ParameterizedTypeSupport._get_parameterizedTypeArguments_$lambda$4((ParameterizedType) obj);
    }
}
