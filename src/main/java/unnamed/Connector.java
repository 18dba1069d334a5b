/*
 * Abstract base type that declares only connect and leaves its behavior to subclasses.
 */
package unnamed;

public abstract class Connector {
    public abstract void connect();
}
