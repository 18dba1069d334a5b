/*
 * Abstract subclass of KeyParams that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseProvider extends KeyParams {
}
