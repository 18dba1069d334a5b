/*
 * Supplies the targets list of a SetFilterConfig on each get() call, asking the config again every
 * time.
 */
package unnamed;

public final class ListFactory implements Provider2 {
    private final SetFilterConfig source;

    private ListFactory(SetFilterConfig filterConfig) {
        this.source = filterConfig;
    }

    public static ListFactory create(SetFilterConfig filterConfig) {
        return new ListFactory(filterConfig);
    }

    @Override
    public final Object get() {
        return this.source.getTargets();
    }
}
