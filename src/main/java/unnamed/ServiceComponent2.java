/*
 * Abstract component exposing an event store, schema registry, network client and settings store.
 */
package unnamed;

public abstract class ServiceComponent2 extends BaseTable {
    public abstract EventStore getEventStore();

    public abstract SchemaRegistry getSchemaRegistry();

    public abstract NetworkClient getNetworkClient();

    public abstract SettingsStore getSettingsStore();
}
