/*
 * Keeps a map from alias names to target classes. alias creates an Alias tied to this registry,
 * and registerAlias stores its class only after AnnotationRegistry confirms it is annotated.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ActivityRouteRegistry extends AliasRegistry {
    private HashMap bindings = new HashMap();

    /**
     * A null from obtain means no annotation record, so an IllegalArgumentException is thrown. A
     * repeated name replaces the earlier class.
     */
    final void registerAlias(AliasRegistry.Alias alias) {
        //检查注解
        AnnotationRegistry builder = AnnotationRegistry.builder();
        if (builder.obtain(alias.targetClass) == null) {
            throw new IllegalArgumentException(alias.targetClass.getName() + " cannot be bind without an @ActivityDefine or @FragmentDefine Annotation");
        }
        bindings.put(alias.name, alias.targetClass);
    }

    @Override
    public AliasRegistry.Alias alias(String str) {
        return new AliasRegistry.Alias(this, str);
    }

    public Map<String, Object> getValue() {
        return bindings;
    }

    public boolean isEmpty() {
        return bindings.isEmpty();
    }
}
