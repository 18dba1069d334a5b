/*
 * Forwards an event to a listener: accept casts its argument to Event and reports a canceled load
 * with 0, the dispatcher's mediaPeriodId, and the stored request and data.
 */
package unnamed;

final class ConfigSchemaConsumer implements ValueCallback3 {
    private final EventDispatcher4 schema;
    private final LoadRequest registry;
    private final LoadData extensionSchema;

    ConfigSchemaConsumer(EventDispatcher4 schema2, LoadRequest registry2, LoadData extensionSchema2) {
        this.schema = schema2;
        this.registry = registry2;
        this.extensionSchema = extensionSchema2;
    }

    @Override
    public final void accept(Object obj) {
        PeriodId mediaPeriodId = this.schema.mediaPeriodId;
        ((Event) obj).onLoadCanceled(0, mediaPeriodId, this.registry, this.extensionSchema);
    }
}
