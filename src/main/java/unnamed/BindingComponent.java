package unnamed;

/**
 * The data-binding component that the generated bindings of this app receive and hand on to
 * ViewDataBinding. The layouts bind no instance adapters, so it declares no getters.
 */
public interface BindingComponent {
}
