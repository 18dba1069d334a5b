/*
 * Keys module factories by string: register takes a holder for a key, and lookup returns a factory
 * for a key.
 */
package unnamed;

public interface ServiceRegistry2 {

    void register(String key, ModuleHolder metaModuleFactory);

    ModuleFactory2 lookup(String key);

}
