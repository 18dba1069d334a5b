/*
 * Abstract type that adds nothing to KeyParams; subclasses inherit its members unchanged.
 */
package unnamed;

public abstract class BaseBindingAdapter extends KeyParams {
}
