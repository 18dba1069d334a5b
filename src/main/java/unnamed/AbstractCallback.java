/*
 * Abstract base class that implements BaseCallback without supplying any of its methods.
 */
package unnamed;

public abstract class AbstractCallback implements BaseCallback {}
