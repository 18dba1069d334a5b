package unnamed;

/**
 * The error consumer of PayedListViewModel's load: kind 0 hands the failure, with the cursor of
 * the page that failed, to PayedListViewModel.handleLoadError.
 */
public final class PayedListConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * owner must match the type that kind expects, or accept throws ClassCastException.
     */
    public PayedListConsumer(final Object owner, final int index, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(final Throwable error) {
        switch (this.kind) {
            default: {
                PayedListViewModel.handleLoadError((PayedListViewModel) this.owner, this.index, error);
                return;
            }
        }
    }
}
