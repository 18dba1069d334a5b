/*
 * Empty abstract subtype of KeyParams; subclasses extend it instead of KeyParams directly.
 */
package unnamed;

public abstract class AbstractTaskBase extends KeyParams {
}
