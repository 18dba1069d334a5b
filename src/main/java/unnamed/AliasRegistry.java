/*
 * Hands out named aliases that register themselves with an ActivityRouteRegistry once bound to a
 * target class; how an alias is created is left to subclasses.
 */
package unnamed;

public abstract class AliasRegistry {

    public abstract Alias alias(final String name);

    public final class Alias {

        final ActivityRouteRegistry registry;

        String name;

        Class targetClass;

        Alias(ActivityRouteRegistry registry, String name) {
            super();
            this.registry = registry;
            this.name = name;
        }

        public void bind(Class target) {
            this.targetClass = target;
            registry.registerAlias(this);
        }

    }

}
