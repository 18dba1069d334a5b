package unnamed;

import java.util.List;

/**
 * kind picks the target: 0 handles a loaded list. The error kind, which nothing of the tree
 * constructs, stands in DispatchConsumer3OtherCases.
 */
public final class DispatchConsumer3 implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * owner must match the type that kind expects, or accept throws ClassCastException.
     */
    public DispatchConsumer3(final Object owner, final int index, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void accept(final Object value) {
        switch (this.kind) {
            case 0: {
                PayedListViewModel.handleLoadResult((PayedListViewModel) this.owner, this.index, (List) value);
                return;
            }
        }
    }
}
