/*
 * Builder contract: withConfig returns the builder for chaining, and build returns a
 * ResultProvider2.
 */
package unnamed;

public interface ComponentBuilder3 {
    ResultProvider2 build();

    ComponentBuilder3 withConfig(RemoteCallback remoteCallback);
}
