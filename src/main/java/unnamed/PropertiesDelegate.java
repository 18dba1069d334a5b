/*
 * Zero-argument function that, on each invoke, calls TypeAliasScope's static propertiesByName
 * delegate lambda with the captured scope and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class PropertiesDelegate implements Function0 {

    private final ReflectClass.TypeAliasScope scope;

    public PropertiesDelegate(ReflectClass.TypeAliasScope typeAliasScope) {
        this.scope = typeAliasScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ReflectClass.TypeAliasScope.propertiesByName_delegate$lambda$10(this.scope);
    }
}
