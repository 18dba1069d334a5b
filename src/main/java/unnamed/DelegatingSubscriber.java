/*
 * Routes a subscription to one of three ThemeListFilter static emitters, chosen by kind, and
 * passes along the stored filter, the name and the subscriber.
 */
package unnamed;

public final class DelegatingSubscriber implements EmitterSource {

    public final int kind;

    public final ThemeListFilter filter;

    public final String name;

    public DelegatingSubscriber(ThemeListFilter themeListFilter, String str, int i) {
        this.kind = i;
        this.filter = themeListFilter;
        this.name = str;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        // Kinds 0 and 1 select emitByName and emitMatching; any other kind, negatives included,
        // falls through to emitFiltered.
        switch (this.kind) {
            case 0:
                ThemeListFilter.emitByName(this.filter, this.name, subscriber);
                return;
            case 1:
                ThemeListFilter.emitMatching(this.filter, this.name, subscriber);
                return;
            default:
                ThemeListFilter.emitFiltered(this.filter, this.name, subscriber);
                return;
        }
    }
}
